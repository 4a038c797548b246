/*
 * Answers the "makeBackup" and "restoreAppFromBackup" channel calls through an ApkBackupActivity
 * built on each call from the context and the current activity. A backup reports through a
 * callback, which hands the success reply to the UI thread. A restore replies directly with
 * whatever installApk returns. Unknown names get notImplemented, and exceptions thrown inside
 * onMethodCall become error replies through ErrorMapper.
 */
package plugin.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import apk.tools.ApkBackupActivity;
import backup.util.ErrorMapper;
import callback.FailureInfo;
import callback.ResultCallback;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;

public class BackupMethodHandler implements PluginFeature.Handler {

    private Context context;

    /**
     * Public, and read both when each call starts and inside the callback, so whoever assigns it
     * decides which activity hosts the backup and how the reply is delivered.
     */
    public Activity activity;

    public BackupMethodHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall method, PluginFeature.Result methodChannelResult) {

        final ApkBackupActivity backupRestoreUtil = new ApkBackupActivity(context, activity);

        try {
            switch (method.method) {
                case "makeBackup":
                    String packageName = (String) method.argument("packageName");
                    backupRestoreUtil.backupApk(
                            packageName,
                            new ResultCallback() {
                                @Override
                                public void onResult(final Object result) {
                                    // With no activity the reply goes through the main looper.
                                    if (activity == null)
                                        new Handler(Looper.getMainLooper()).post(() -> methodChannelResult.success(result));
                                    else if(!activity.isFinishing()) {
                                        // When the activity is finishing, nothing is posted and
                                        // this call gets no reply.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                methodChannelResult.success(result);
                                            }
                                        });
                                    }
                                }
                            }
                    );
                    break;
                case "restoreAppFromBackup":
                    String backupPath = (String) method.argument("apkPath");
                    methodChannelResult.success(backupRestoreUtil.installApk(backupPath));
                    break;
                default:
                    methodChannelResult.notImplemented();
            }
        } catch (Exception e) {
            // Only exceptions thrown before onMethodCall returns land here. The reply that the
            // callback posts runs later, on the UI thread, outside this block.
            ErrorMapper errorMapper = new ErrorMapper();
            FailureInfo errorInfo = errorMapper.toErrorInfo(e);

            methodChannelResult.error(errorInfo.title, errorInfo.message, errorInfo.cause);
        }
    }
}
