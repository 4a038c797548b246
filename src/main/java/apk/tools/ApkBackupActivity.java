/*
 * Backs up an installed package's base APK into the backup directory, and opens the system
 * installer on a saved APK. The constructor takes a context and an optional activity. The activity
 * is used only to ask for storage permission, and the answer arrives later through
 * onRequestPermissionsResult. backupApk does its file work on the single-thread executor and
 * reports a status string to the callback. installApk runs on the caller's thread.
 */
package apk.tools;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import backup.util.BackupFileHelper;
import backup.util.SingleThreadExecutor;
import callback.ResultCallback;

import java.io.File;
import java.util.Map;

public class ApkBackupActivity extends Activity {

    Context context;

    Activity activity;
    SingleThreadExecutor executor;
    /**
     * Set only by the request-code-1 branch of onRequestPermissionsResult and false until then, so
     * permission counts as missing until a grant is recorded.
     */
    private boolean permissionGranted;
    private BackupFileHelper apkManager;

    public ApkBackupActivity(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        executor = new SingleThreadExecutor();
        apkManager = new BackupFileHelper(context);
    }

    private boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;

            // The request returns before the user answers, so the first call gives the old flag,
            // false, and a later call sees the result. With no activity nothing is asked.
            if (activity != null)
                activity.requestPermissions(new String[] { permission.WRITE_EXTERNAL_STORAGE }, 1);
            return permissionGranted;
        } else
            return true;
    }

    public void backupApk(final String packageName, final ResultCallback callback) {

        Runnable code = new Runnable() {
            @Override
            public void run() {

                String result = null;
                // The callback always gets a non-null string: the permission branch sets
                // UnexpectedError before any work, and the else branch sets
                // ExternalStoragePermissionRequired.
                if (hasStoragePermission()) {
                    result = "UnexpectedError";
                    try {
                        Map<String, Object> packageApkInfo = apkManager.getPackageApkInfo(packageName);

                        File baseApk = (File) packageApkInfo.get("baseApk");

                        File backupDir = apkManager.getBackupDirectory();
                        // creazione file
                        String fileName = packageName + "-" + packageApkInfo.get("versionName") + ".apk";
                        // Example: package com.example.app with versionName 1.2 gives
                        // com.example.app-1.2.apk, while a null versionName becomes the text null
                        // in the name.
                        File backupFile = new File(backupDir.getPath() + "/" + fileName);

                        // A file already present under this name is kept and passed to copyFile as
                        // the target, so a repeat backup of the same version reuses that path.
                        if (!backupFile.exists())
                            backupFile.createNewFile();

                        apkManager.copyFile(baseApk, backupFile);
                        result = "BackupCompleted";

                    } catch (Exception e) {

                    }

                } else
                    result = "ExternalStoragePermissionRequired";

                if (callback != null)
                    callback.onResult(result);
            }
        };

        executor.execute(code);
        executor.shutdown();
    }

    public boolean installApk(String fileName) {
        File apk = new File(fileName);
        Uri downloadedApk = apkManager.getBackupUri(apk);
        boolean fileExists = apk.exists();

        if (fileExists) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            // The read grant lets the installer open the content behind the URI, and the new-task
            // flag is needed because context need not be an activity.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(installIntent);
        }

        // Returns false without starting anything when the path does not exist; true means only
        // that the installer intent was sent.
        return fileExists;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
