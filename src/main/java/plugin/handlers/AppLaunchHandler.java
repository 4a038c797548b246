/*
 * Answers method-channel calls that launch or uninstall the app named by the "packageName"
 * argument, using a new AppLauncher for each call. Unknown method names get notImplemented, and
 * any exception is turned into an error reply through ErrorMapper.
 */
package plugin.handlers;

import android.content.Context;

import apk.tools.AppLauncher;
import backup.util.ErrorMapper;
import callback.FailureInfo;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;

public class AppLaunchHandler implements PluginFeature.Handler {

    public Context context;

    public AppLaunchHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall method, PluginFeature.Result methodChannelResult) {

        final String packageName = (String) method.argument("packageName");
        final AppLauncher appLauncher = new AppLauncher(context);

        try {
            switch (method.method) {
                case "launchApp":
                    // A missing "forceAppStore" counts as false, because the && short-circuit
                    // keeps the cast from running on an absent argument.
                    boolean forceAppStore = method.hasArgument("forceAppStore") && (boolean) method.argument("forceAppStore");
                    methodChannelResult.success(appLauncher.launch(packageName, forceAppStore));
                    break;
                case "uninstallApp":
                    appLauncher.uninstall(packageName);
                    // The reply is "OK" whenever uninstall returns without throwing.
                    methodChannelResult.success("OK");
                    break;
                default:
                    methodChannelResult.notImplemented();
                    break;
            }
        } catch (Exception e) {
            ErrorMapper errorMapper = new ErrorMapper();
            FailureInfo errorInfo = errorMapper.toErrorInfo(e);

            methodChannelResult.error(errorInfo.title, errorInfo.message, errorInfo.cause);
        }

    }
}
