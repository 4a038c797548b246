package plugin.api;

import channel.PluginHost;

/**
 * Stand-in for the host app's plug-in API (the host is not here): a named channel on a PluginHost
 * whose calls go to the handler it is given.
 */
public class PluginFeature {

    public interface Handler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final PluginHost host;
    private final String name;

    public PluginFeature(PluginHost host, String name) {
        this.host = host;
        this.name = name;
    }

    /**
     * A null handler takes the channel off the host.
     */
    public void setHandler(Handler handler) {
        host.setHandler(name, handler);
    }
}
