package apk.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts, opens the store page of, or uninstalls a package; every intent starts from the given
 * context, which may not be an activity, so each adds NEW_TASK.
 */
public class AppLauncher {

    private Context context;

    /**
     * Activities are started from this context, so a non-activity context needs the NEW_TASK flag
     * added below.
     */
    public AppLauncher(Context context) {
        this.context = context;
    }

    /**
     * True when the app itself was started; false when its store page was opened instead, because
     * forceAppStore is set or the package has no launch intent.
     */
    public boolean launch(String packageName, boolean forceAppStore) {
        // With forceAppStore set, the package manager is never asked.
        Intent launchIntent = forceAppStore ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean launched = launchIntent != null;

        // A package without a launch intent, missing ones included, falls back to its store page.
        if (!launched) {
            launchIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        return launched;
    }

    public void uninstall(String packageName) {
        // The package: URI names the package that ACTION_DELETE should remove.
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }
}
