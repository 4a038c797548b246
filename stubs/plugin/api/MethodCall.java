package plugin.api;

import java.util.Map;

/**
 * Stand-in for the host app's plug-in API (the host is not here): one call on a channel, a method
 * name and a map of arguments.
 */
public final class MethodCall {

    public final String method;
    private final Map<String, Object> arguments;

    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments.get(key);
    }

    public boolean hasArgument(String key) {
        return arguments.containsKey(key);
    }
}
