/*
 * Shares an app in one of two ways: as a store link through the system share sheet, or as its base
 * APK through the Bluetooth app. It is built with a context and an activity, and the activity asks
 * for Bluetooth permission with request code 2. The answer lands in permissionGranted through
 * onRequestPermissionsResult, so hasBluetoothPermission returns false until a later call after the
 * grant.
 */
package apk.tools;

import android.Manifest.permission;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import backup.util.BackupFileHelper;

import java.io.File;
import java.util.Map;

public class BluetoothShareActivity extends Activity {

    boolean permissionGranted;

    Context context;
    Activity activity;
    /**
     * Used for both the request and the result check, so the two always match.
     */
    private static int bluetoothRequestCode = 2;

    private BackupFileHelper apkManager;

    public BluetoothShareActivity(Context context, Activity activity) {
        this.activity = activity;
        this.context = context;
        apkManager = new BackupFileHelper(context);
    }

    private boolean hasBluetoothPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            
            if (context.checkSelfPermission(permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED)
                return true;

            activity.requestPermissions(new String[] { permission.BLUETOOTH }, bluetoothRequestCode);
            return permissionGranted;

        } else
            return true;
    }

    /**
     * A null default adapter means the device has no Bluetooth hardware.
     */
    private boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void shareStoreLink(String packageName) {

        if (packageName == null || packageName.isEmpty())
            throw new IllegalArgumentException("Non-empty packageName expected");

        // The package name becomes the id query value of the store details page address.
        String url = "https://play.google.com/store/apps/details?id=" + packageName;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        // Started from the activity, so no new-task flag is added here, unlike the APK share.
        activity.startActivity(shareIntent);
    }

    /**
     * The APK lookup and URI work happen before the permission check, so they still run when the
     * answer is BluetoothPermissionDenied.
     */
    public String shareApk(String packageName) throws PackageManager.NameNotFoundException {

        Map<String, Object> packageApkInfo = apkManager.getPackageApkInfo(packageName);
        File baseApk = (File) packageApkInfo.get("baseApk");

        Uri apkUri = apkManager.getBackupUri(baseApk);
        boolean bluetoothAvailable = isBluetoothAvailable();

        // permission check
        // Permission is checked before the adapter result is used, so a device with no adapter can
        // still report the permission as denied.
        if (!hasBluetoothPermission()) {
            return "BluetoothPermissionDenied";
        }

        if (bluetoothAvailable) {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");

            // intent filtroche associa la scelta a bluetooth
            sendIntent.setPackage("com.android.bluetooth");
            sendIntent.putExtra(Intent.EXTRA_STREAM, apkUri);

            // The chooser offers only the Bluetooth package set above. It is started from context,
            // so FLAG_ACTIVITY_NEW_TASK is added.
            Intent chooserIntent = Intent.createChooser(sendIntent, "Share app");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(chooserIntent);
            return "CalledSuccessfully";

        } else {
            return "BluetoothNotSupported";
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other code is passed to the superclass untouched.
        if (requestCode == bluetoothRequestCode) {
            permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
