/*
 * Routes the "shareAppViaBluetooth" and "shareAppLink" channel calls, each keyed by a
 * "packageName" argument, to a BluetoothShareActivity built on every call from the context and the
 * current activity. Unknown names get notImplemented, and exceptions become error replies through
 * ErrorMapper.
 */
package plugin.handlers;

import android.app.Activity;
import android.content.Context;

import apk.tools.BluetoothShareActivity;
import backup.util.ErrorMapper;
import callback.FailureInfo;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;

public class ShareHandler implements PluginFeature.Handler {

    private Context context;

    public Activity activity;

    public ShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall method, PluginFeature.Result methodChannelResult) {

        final BluetoothShareActivity bluetoothShareActivity = new BluetoothShareActivity(context, activity);

        try {
            switch (method.method) {
                case "shareAppViaBluetooth":
                    String packageName = (String) method.argument("packageName");
                    // Replies with whatever shareApk returns, while the link branch below always
                    // replies "OK" once shareStoreLink returns.
                    methodChannelResult.success(bluetoothShareActivity.shareApk(packageName));
                    break;
                case "shareAppLink":
                    String shareLinkForPackage = (String) method.argument("packageName");
                    bluetoothShareActivity.shareStoreLink(shareLinkForPackage);
                    methodChannelResult.success("OK");
                    break;

                default:
                    // No break is needed because this is the last case.
                    methodChannelResult.notImplemented();
            }
        } catch (Exception e) {
            ErrorMapper errorMapper = new ErrorMapper();
            FailureInfo errorInfo = errorMapper.toErrorInfo(e);

            methodChannelResult.error(errorInfo.title, errorInfo.message, errorInfo.cause);
        }
    }
}
