/*
 * Lists installed apps and the files in the backup directory. For each app it builds a map of
 * package name, label, version, install and update times, and optionally a Base64 PNG icon.
 * scanInstalledApps queries launcher activities and filters them by the caller's flags, then hands
 * the whole list to the callback from a task on the single-thread executor. drawableToBitmap and
 * encodeBitmap form the icon path, turning the app's drawable into a bitmap and then into a
 * one-line string. listBackupFiles runs synchronously on the caller's thread.
 */
package apk.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import backup.util.BackupFileHelper;
import backup.util.SingleThreadExecutor;
import callback.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppScanner {

    private Context context;
    private SingleThreadExecutor executor;

    public AppScanner(Context context) {
        this.context = context;
        executor = new SingleThreadExecutor();
    }

    /**
     * PNG is lossless, so the quality argument does not change the bytes; NO_WRAP keeps the Base64
     * text free of line breaks.
     */
    private String encodeBitmap(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();

        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * Draws at the drawable's intrinsic size. A drawable without one reports -1, so createBitmap
     * throws and the scan's catch leaves the icon as NotFound.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean isSystemApp(ApplicationInfo appInfo) {
        // 0x00000080 indica un'app di sistema aggiornata
        // 0x00000001 è il flag effettivo dell'applicazione e indica che si tratta di un app di sistema

        return (appInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) != 0;

    }

    /**
     * Maps each file name in the backup directory to its absolute path. listFiles gives null when
     * the directory is missing or unreadable, and the map then stays empty.
     */
    public HashMap<String, String> listBackupFiles() {

        HashMap<String, String> backupFiles = new HashMap<String, String>();

        BackupFileHelper apkManager = new BackupFileHelper(context);
        File backupDir = apkManager.getBackupDirectory();

        File[] fileList = backupDir.listFiles();

        if (fileList != null && fileList.length > 0) {

            for (File file : fileList)
                backupFiles.put(file.getName(), file.getAbsolutePath());
        }

        return backupFiles;
    }

    /*
     *
     * includeSystemApps: verrà incluso anche le app di sistema
     *
     * onlyLaunchable: verranno mostrate solo le app lanciabile
     *
     * includeIcons: è possibile non includere le icone dell'app
     *
     * */
    public void scanInstalledApps(final boolean includeSystemApps, final boolean onlyLaunchable,
            final boolean includeIcons, final ResultCallback callback) {

        Runnable code = new Runnable() {
            @Override
            public void run() {

                final PackageManager pm = context.getPackageManager();
                List<Map<String, Object>> installedApps = new ArrayList<Map<String, Object>>();

                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
    
                // restituisce tutte le app che potrebbero funzionare in intent implicito
                List<ResolveInfo> untreatedList = pm.queryIntentActivities(intent, 0);

                // No de-duplication is done, so a package with two launcher activities produces
                // two entries in the result.
                for (ResolveInfo ri : untreatedList) {

                    ActivityInfo ai = ri.activityInfo;
                    // app info activity + nome pacchetto
                    ApplicationInfo appInfo = ai.applicationInfo;

                    String appPackageName = appInfo.packageName;
                    // ottengo il nome dell'app
                    String appName = pm.getApplicationLabel(appInfo).toString();
                    Intent launchIntent = pm.getLaunchIntentForPackage(appInfo.packageName);

                    // Example: with includeSystemApps false, an updated system app is skipped;
                    // with onlyLaunchable true, a package whose launch intent is null is skipped.
                    // Both checks run before any version or date lookup.
                    boolean ignoreSystemApp = !includeSystemApps && isSystemApp(appInfo);
                    boolean ignoreUnlaunchable = onlyLaunchable && launchIntent == null;

                    if (ignoreSystemApp || ignoreUnlaunchable)
                        continue;

                    // Unknown survives only when the package cannot be found; a found package with
                    // a null versionName stores null instead.
                    String versionName = "Unknown";
                    try {
                        PackageInfo info = pm.getPackageInfo(appPackageName, 0);
                        versionName = info.versionName;

                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    // Both times stay 0 when the package is no longer found, which is what callers
                    // see for an app removed during the scan.
                    long installDate = 0;
                    long updateDate = 0;
                    try {
                        PackageInfo info = pm.getPackageInfo(appPackageName, 0);
                        installDate = info.firstInstallTime;
                        updateDate = info.lastUpdateTime;

                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    Map<String, Object> appDetails = new HashMap<String, Object>();
                    appDetails.put("packageName", appPackageName);
                    appDetails.put("appName", appName);
                    appDetails.put("versionName", versionName);
                    appDetails.put("installDate", installDate);
                    appDetails.put("lastUpdateDate", updateDate);
                    
                    // The map is added before the icon step, but the list holds this same map, so
                    // the later appIcon entry still shows in the result.
                    installedApps.add(appDetails);

                    if (includeIcons) {

                        Drawable icon;
                        String base64 = "NotFound";

                        // Any failure here, such as a missing package or a drawable with no size,
                        // leaves the icon as NotFound instead of dropping the app.
                        try {
                            icon = pm.getApplicationIcon(appPackageName);
                            Bitmap bitmap = drawableToBitmap(icon);

                            base64 = encodeBitmap(bitmap);

                        } catch (Exception e) {
                        }

                        appDetails.put("appIcon", base64);
                    }

                }

                // Without a callback the list is built and then discarded.
                if (callback != null)
                    callback.onResult(installedApps);

            }
        };

        executor.execute(code);
        executor.shutdown();
    }

}
