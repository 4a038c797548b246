package channel;

import java.util.HashMap;
import java.util.Map;

import plugin.api.MethodCall;
import plugin.api.PluginFeature;

/**
 * Stand-in for the host app (not here): keeps each channel's handler and delivers calls to it.
 */
public class PluginHost {

    private final Map<String, PluginFeature.Handler> handlers = new HashMap<>();

    public void setHandler(String channel, PluginFeature.Handler handler) {
        if (handler == null)
            handlers.remove(channel);
        else
            handlers.put(channel, handler);
    }

    /**
     * A channel with no handler answers notImplemented.
     */
    public void send(String channel, MethodCall call, PluginFeature.Result result) {
        PluginFeature.Handler handler = handlers.get(channel);
        if (handler == null)
            result.notImplemented();
        else
            handler.onMethodCall(call, result);
    }
}
