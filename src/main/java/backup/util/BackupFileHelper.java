/*
 * Gathers helpers for backing up installed apps, all working through the one held Context: copying
 * a file, looking up an app's base APK path and version name, creating a "backups" folder under
 * the app's external files directory, and turning a backup file into a shareable Uri. The methods
 * share no other state and can be called in any order.
 */
package backup.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class BackupFileHelper {
    Context context;

    public BackupFileHelper(Context context) {
        this.context = context;
    }

    /**
     * Streams src into dst in 1024-byte chunks until read reports end of stream. An existing dst
     * is overwritten, and both streams close even if a read or write throws.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Returns a map whose "baseApk" key holds a File for the app's public source path and whose
     * "versionName" key holds its version string. An unknown package throws NameNotFoundException.
     */
    public Map<String, Object> getPackageApkInfo(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(packageName, 0);
        File baseApk = new File(pi.applicationInfo.publicSourceDir);
        String versionName = pi.versionName;
        Map<String, Object> apkData = new HashMap<String, Object>();
        apkData.put("baseApk", baseApk);
        apkData.put("versionName", versionName);
        return apkData;
    }

    public File getBackupDirectory() {
        String apkDirectory = context.getExternalFilesDir(null).getAbsolutePath();

        File backupDirectory = new File(apkDirectory, "backups");
        // mkdir creates only the final "backups" level. The File is returned whether or not that
        // call succeeded.
        if (!backupDirectory.exists()) {
            backupDirectory.mkdir();
        }
        return backupDirectory;
    }

    public Uri getBackupUri(File backupFile) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context,
                "heda7.provider", backupFile)
                : Uri.fromFile(backupFile);
    }
}
