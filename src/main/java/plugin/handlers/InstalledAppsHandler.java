/*
 * Answers method-channel calls that list installed apps or backup files, using a new AppScanner
 * for each call. The app scan takes three optional boolean filters and reports through a callback,
 * whose result is handed to the UI thread before the reply is sent. The backup listing replies
 * directly with the return value of listBackupFiles. Unknown names get notImplemented, and
 * exceptions thrown within onMethodCall become error replies through ErrorMapper.
 */
package plugin.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import apk.tools.AppScanner;
import backup.util.ErrorMapper;
import callback.FailureInfo;
import callback.ResultCallback;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;

public class InstalledAppsHandler implements PluginFeature.Handler {

    private Context context;

    /**
     * Public, and read only when the scan's callback fires, so the activity set at that moment,
     * not at call time, decides how the reply is delivered.
     */
    public Activity activity;

    public InstalledAppsHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall method, PluginFeature.Result methodChannelResult) {
        final AppScanner appScanner = new AppScanner(context);

        try{
            switch (method.method) {
                case "getInstalledApps":
                    // Each flag is false when its argument is missing. Note that the channel name
                    // for the launch filter is "onlyIncludeAppsWithLaunchIntent".
                    boolean includeSystemApps = method.hasArgument("includeSystemApps") && (boolean) method.argument("includeSystemApps");
                    boolean onlyLaunchableApps = method.hasArgument("onlyIncludeAppsWithLaunchIntent") && (boolean) method.argument("onlyIncludeAppsWithLaunchIntent");
                    boolean includeAppIcon = method.hasArgument("includeAppIcon") && (boolean) method.argument("includeAppIcon");

                    // This branch sends no reply itself; the reply comes only through onResult.
                    appScanner.scanInstalledApps(
                            includeSystemApps,
                            onlyLaunchableApps,
                            includeAppIcon,
                            new ResultCallback() {
                                @Override
                                public void onResult(final Object result) {
                                    // With no activity the reply goes through the main looper; a
                                    // finishing activity means the call never gets a reply.
                                    if (activity == null)
                                        new Handler(Looper.getMainLooper()).post(() -> methodChannelResult.success(result));
                                    else if(!activity.isFinishing()) {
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

                case "getBackups":
                    methodChannelResult.success(appScanner.listBackupFiles());
                    break;
                default:
                    methodChannelResult.notImplemented();
                    break;
            }
        } catch (Exception e) {
            // This also catches a ClassCastException from a flag argument that is not a boolean
            // and answers it as an error.
            ErrorMapper errorMapper = new ErrorMapper();
            FailureInfo errorInfo = errorMapper.toErrorInfo(e);

            methodChannelResult.error(errorInfo.title, errorInfo.message, errorInfo.cause);
        }
    }
}
