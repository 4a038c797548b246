/*
 * Drives AppAdminPlugin only through its channels, using the host helpers from HostExample. Before
 * each test, setUp loads the plug-in with a freshly set-up activity, installs one non-system app
 * and locates the backups directory. Tests then send calls and check the Answer's value or kind
 * and the intents the plug-in asked the device to start. Some tests detach or reattach the
 * activity to show which calls depend on it.
 */
package app.admin;

import static example.HostExample.installApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import channel.PluginHost;
import example.HostExample;
import example.HostExample.Answer;

@RunWith(RobolectricTestRunner.class)
public class AppAdminPluginTest {

    /**
     * Must match the channel names the plug-in opens.
     */
    static final String SCOUTER = "com.heda.apk_admin.apk_scouter";
    static final String CONTROLLER = "com.heda.apk_admin.apk_controller";
    static final String BACKUP = "com.heda.apk_admin.apk_backup";
    static final String EXPORTER = "com.heda.apk_admin.apk_exporter";
    static final String NOTES = "com.example.notes";

    private final Application application = RuntimeEnvironment.getApplication();
    private final PluginHost host = new PluginHost();
    private AppAdminPlugin plugin;
    private File backups;

    @Before
    public void setUp() throws Exception {
        // A null plug-in name selects AppAdminPlugin, so the cast holds.
        plugin = (AppAdminPlugin) HostExample.load(null, host, Robolectric.buildActivity(Activity.class).setup().get());
        installApp(NOTES, "Notes", "1.2.0", false);
        // Only the path is set here; tests that need the directory create it.
        backups = new File(application.getExternalFilesDir(null), "backups");
    }

    /**
     * keysAndValues alternates key and value; an odd count makes the last lookup run past the
     * array.
     */
    private Answer send(String channel, String method, Object... keysAndValues) throws InterruptedException {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return HostExample.send(host, channel, method, arguments);
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns; null once nothing else was started.
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void getInstalledAppsLeavesOutSystemAppsAndIconsUnlessAsked() throws Exception {
        // A system app, present only so the default listing can be shown to leave it out.
        installApp("com.android.settings", "Settings", "15", true);

        List<Map<String, Object>> apps = (List<Map<String, Object>>) send(SCOUTER, "getInstalledApps").value;
        assertEquals(1, apps.size());
        assertEquals(NOTES, apps.get(0).get("packageName"));
        assertEquals("Notes", apps.get(0).get("appName"));
        assertEquals("1.2.0", apps.get(0).get("versionName"));
        assertFalse(apps.get(0).containsKey("appIcon"));

        // Both flags on: both apps are listed, each with an icon string.
        apps = (List<Map<String, Object>>) send(SCOUTER, "getInstalledApps", "includeSystemApps", true, "includeAppIcon", true).value;
        assertEquals(2, apps.size());
        for (Map<String, Object> app : apps)
            assertTrue(((String) app.get("appIcon")).startsWith("iVBORw0KGgo"));

        // Listing still works with no activity attached.
        plugin.detachActivity();
        assertEquals(1, ((List<?>) send(SCOUTER, "getInstalledApps").value).size());
    }

    @Test
    public void getBackupsListsTheBackupFiles() throws Exception {
        backups.mkdirs();
        File backup = new File(backups, "a-1.apk");
        backup.createNewFile();

        // The answer maps each backup's file name to its absolute path.
        assertEquals(Map.of("a-1.apk", backup.getAbsolutePath()), send(SCOUTER, "getBackups").value);
    }

    @Test
    public void launchAppStartsTheAppOrItsStorePage() throws Exception {
        assertEquals(true, send(CONTROLLER, "launchApp", "packageName", NOTES).value);
        assertEquals(NOTES, nextStarted().getComponent().getPackageName());

        // forceAppStore answers false and opens the store page instead of the app.
        assertEquals(false, send(CONTROLLER, "launchApp", "packageName", NOTES, "forceAppStore", true).value);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + NOTES, store.getDataString());
    }

    @Test
    public void uninstallAppStartsTheUninstall() throws Exception {
        // The answer is OK, and a DELETE intent on package:<name> is started.
        assertEquals("OK", send(CONTROLLER, "uninstallApp", "packageName", NOTES).value);
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:" + NOTES), uninstall.getData());
    }

    @Test
    public void makeBackupCopiesTheApk() throws Exception {
        // Granting write storage is what lets the backup proceed; the next test shows the refusal.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals("BackupCompleted", send(BACKUP, "makeBackup", "packageName", NOTES).value);
        File installed = new File(application.getPackageManager().getApplicationInfo(NOTES, 0).publicSourceDir);
        // The backup is named <package>-<version>.apk, here com.example.notes-1.2.0.apk, and must
        // hold the same bytes installApp wrote.
        assertArrayEquals(Files.readAllBytes(installed.toPath()), Files.readAllBytes(new File(backups, NOTES + "-1.2.0.apk").toPath()));
    }

    @Test
    public void makeBackupNeedsThePermissionAndAKnownPackage() throws Exception {
        // Without the permission even a known package is refused.
        assertEquals("ExternalStoragePermissionRequired", send(BACKUP, "makeBackup", "packageName", NOTES).value);

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission, an unknown package gives UnexpectedError.
        assertEquals("UnexpectedError", send(BACKUP, "makeBackup", "packageName", "com.example.missing").value);

        // Both answers repeat with the activity detached, so neither check needs it.
        plugin.detachActivity();
        assertEquals("UnexpectedError", send(BACKUP, "makeBackup", "packageName", "com.example.missing").value);
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("ExternalStoragePermissionRequired", send(BACKUP, "makeBackup", "packageName", NOTES).value);
    }

    @Test
    public void restoreAppFromBackupStartsTheInstallerOnTheFile() throws Exception {
        backups.mkdirs();
        File backup = new File(backups, NOTES + "-1.2.0.apk");
        backup.createNewFile();

        assertEquals(true, send(BACKUP, "restoreAppFromBackup", "apkPath", backup.getPath()).value);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer receives a content URI built from the file's canonical path, typed as an
        // APK archive.
        assertEquals("content://heda7.provider/root" + backup.getCanonicalPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void restoreAppFromBackupRefusesAMissingFile() throws Exception {
        // A missing file answers false and starts nothing.
        assertEquals(false, send(BACKUP, "restoreAppFromBackup", "apkPath", new File(backups, "none.apk").getPath()).value);
        assertNull(nextStarted());
    }

    @Test
    public void shareAppViaBluetoothStartsTheBluetoothChooser() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH);

        assertEquals("CalledSuccessfully", send(EXPORTER, "shareAppViaBluetooth", "packageName", NOTES).value);
        // The started intent is a chooser; the send intent it wraps targets the Bluetooth package
        // and streams a content URI ending in the package's apk name.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.bluetooth", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://heda7.provider/root/"));
        assertTrue(stream.toString().endsWith(NOTES + ".apk"));
    }

    @Test
    public void shareAppViaBluetoothNeedsThePermissionAnAdapterAndAKnownPackage() throws Exception {
        // Without the Bluetooth permission the share is refused.
        assertEquals("BluetoothPermissionDenied", send(EXPORTER, "shareAppViaBluetooth", "packageName", NOTES).value);

        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH);
        // An unknown package becomes an error answer, not a status value.
        assertEquals("error", send(EXPORTER, "shareAppViaBluetooth", "packageName", "com.example.missing").kind);

        // With Bluetooth reported as unsupported, even a known package gets BluetoothNotSupported.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals("BluetoothNotSupported", send(EXPORTER, "shareAppViaBluetooth", "packageName", NOTES).value);
    }

    @Test
    public void shareAppLinkSharesTheStoreLink() throws Exception {
        assertEquals("OK", send(EXPORTER, "shareAppLink", "packageName", NOTES).value);
        // The text extra of the wrapped intent is the store link for the package.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + NOTES, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppLinkRefusesAnEmptyPackageName() throws Exception {
        // An empty packageName is an error with this message, and nothing is started.
        Answer answer = send(EXPORTER, "shareAppLink", "packageName", "");
        assertEquals("error", answer.kind);
        assertEquals("Non-empty packageName expected", answer.message);
        assertNull(nextStarted());
    }

    @Test
    public void shareAppLinkNeedsAnAttachedActivity() throws Exception {
        // Sharing a link needs an activity; attaching a new one through a lambda binding makes the
        // same call succeed.
        plugin.detachActivity();
        assertEquals("error", send(EXPORTER, "shareAppLink", "packageName", NOTES).kind);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.attachActivity(() -> activity);
        assertEquals("OK", send(EXPORTER, "shareAppLink", "packageName", NOTES).value);
    }

    @Test
    public void everyChannelAnswersNotImplementedForAnUnknownMethod() throws Exception {
        // The channel name is the assertion message, so a failure names the channel.
        for (String channel : new String[] { SCOUTER, CONTROLLER, BACKUP, EXPORTER })
            assertEquals(channel, "notImplemented", send(channel, "renameApp", "packageName", NOTES).kind);
    }

    @Test
    public void aFlagThatIsNotABooleanIsAnError() throws Exception {
        // A flag sent as the string yes instead of a Boolean is an error on both channels.
        assertEquals("error", send(SCOUTER, "getInstalledApps", "includeSystemApps", "yes").kind);
        assertEquals("error", send(CONTROLLER, "launchApp", "packageName", NOTES, "forceAppStore", "yes").kind);
    }
}
