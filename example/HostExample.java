/*
 * Runs a Robolectric test that acts as the host of a plug-in and replays a script of calls against
 * it. run loads the plug-in chosen by the plugin property, then reads the file named by the calls
 * property line by line. An app line installs a package through installApp and a grant line grants
 * a permission. Any other line becomes a call sent with send, whose Answer is printed along with
 * each activity the call asked the device to start. send, installApp and nextStarted are public
 * static so tests can reuse them.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.admin.AppAdminPlugin;
import channel.PluginHost;
import lifecycle.PluginLifecycle;
import plugin.activity.ActivityBinding;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;
import plugin.bridge.PluginBridge;

/**
 * The example host: Robolectric is the device, this class does the host's part. It loads the
 * plug-in (AppAdminPlugin, or PluginBridge with -Dplugin=bridge), attaches an activity, and runs
 * the lines of the file that -Dcalls names.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * The answer a call gets, read through the Result that the host hands the handler.
     */
    public static class Answer implements PluginFeature.Result {
        /**
         * Null until one of the three callbacks runs; send polls it to learn that the call was
         * answered.
         */
        public String kind;
        public Object value;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            value = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            // Example: error("E1", "bad", null) prints as error: E1 bad, and success(true) as
            // success: true.
            return kind.equals("notImplemented") ? kind
                    : kind.equals("error") ? "error: " + value + " " + message
                    : "success: " + value;
        }
    }

    /**
     * Creates the plug-in on the host with the application context, attaches the activity, and
     * returns the plug-in.
     */
    public static Object load(String plugin, final PluginHost host, final Activity activity) {
        final Context context = RuntimeEnvironment.getApplication();
        ActivityBinding activityBinding = () -> activity;

        // Only the exact value bridge picks PluginBridge; null, as when the property is unset, or
        // any other value falls through to AppAdminPlugin.
        if ("bridge".equals(plugin)) {
            PluginBridge bridge = new PluginBridge();
            bridge.onAttachedToEngine(new plugin.lifecycle.PluginLifecycle.Binding() {
                public Context getApplicationContext() { return context; }
                public PluginHost getBinaryMessenger() { return host; }
            });
            bridge.onAttachedToActivity(activityBinding);
            return bridge;
        }
        AppAdminPlugin adminPlugin = new AppAdminPlugin();
        adminPlugin.onCreate(new PluginLifecycle.PluginBinding() {
            public PluginHost getHost() { return host; }
            public Context getContext() { return context; }
        });
        adminPlugin.onActivityAttached(activityBinding);
        return adminPlugin;
    }

    /**
     * Installs a launchable app with a solid-colour icon and a small base APK file.
     */
    public static void installApp(String packageName, String label, String version, boolean system) throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        File apk = new File(application.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The content only needs to be known bytes, so a backup copy can be compared with it
            // byte for byte.
            out.write(("APK of " + packageName).getBytes());
        }

        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM is what marks system apps, which the installed-apps listing leaves out
        // unless asked.
        appInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        appInfo.sourceDir = appInfo.publicSourceDir = apk.getAbsolutePath();

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = version;
        packageInfo.firstInstallTime = 1000L;
        packageInfo.lastUpdateTime = 2000L;
        packageInfo.applicationInfo = appInfo;

        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(packageInfo);

        // An activity with a MAIN/LAUNCHER filter is registered so the package manager can resolve
        // a launch intent for the package; without one, launching falls back to the store page.
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".MainActivity";
        activityInfo.applicationInfo = appInfo;
        packageManager.addOrUpdateActivity(activityInfo);

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activityInfo.name), launcher);

        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(system ? Color.GRAY : Color.BLUE);
        packageManager.setApplicationIcon(packageName, new BitmapDrawable(application.getResources(), icon));
    }

    /**
     * Sends one call through the host and idles the main looper until it is answered.
     */
    public static Answer send(PluginHost host, String channel, String method, Map<String, Object> arguments) throws InterruptedException {
        Answer answer = new Answer();
        host.send(channel, new MethodCall(method, arguments), answer);
        // Waits at most 1000 rounds of about 10 ms, roughly ten seconds; if nothing answers, the
        // Answer comes back with kind still null. Idling runs whatever was posted to the main
        // looper, and the sleep leaves time for work on other threads.
        for (int wait = 0; answer.kind == null && wait < 1000; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    /**
     * The next activity that the device was asked to start, as a line; null when there is none.
     */
    public static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // intents in order until null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null)
            return null;
        String line = intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType();
        // A chooser carries the real intent in EXTRA_INTENT; its action, package, text and stream
        // are appended after an arrow.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null)
            line += " -> " + inner.getAction() + " package=" + inner.getPackage()
                    + " text=" + inner.getStringExtra(Intent.EXTRA_TEXT) + " stream=" + inner.getParcelableExtra(Intent.EXTRA_STREAM);
        return line;
    }

    @Test
    public void run() throws Exception {
        PluginHost host = new PluginHost();
        // The path that {backups} in a script argument stands for: backups under the app's
        // external files dir.
        String backups = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "backups").getPath();
        load(System.getProperty("plugin"), host, Robolectric.buildActivity(Activity.class).setup().get());

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits the trimmed line on runs of whitespace; a blank line yields one empty word
            // and is skipped like a # comment.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#"))
                continue;
            System.out.println("> " + line.trim());

            if (words[0].equals("app")) {
                installApp(words[1], words[2], words[3], words.length > 4 && words[4].equals("system"));
            } else if (words[0].equals("grant")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(words[1]);
            } else {
                Map<String, Object> arguments = new HashMap<>();
                // Words from the third on are key=value arguments; the split limit of 2 keeps any
                // further = in the value, and a word without = maps its key to the empty string.
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    String value = pair.length > 1 ? pair[1].replace("{backups}", backups) : "";
                    // Only the exact words true and false become Booleans; numbers and everything
                    // else stay strings. Example: apkPath={backups}/a.apk becomes apkPath set to
                    // the backups path plus /a.apk, as a String.
                    arguments.put(pair[0], value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
                }
                System.out.println(send(host, words[0], words[1], arguments));
                // Drains every intent the call started, so none carries over into the output of
                // the next line.
                for (String started = nextStarted(); started != null; started = nextStarted())
                    System.out.println("started: " + started);
            }
        }
    }
}
