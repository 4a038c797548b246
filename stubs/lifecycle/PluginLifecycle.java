package lifecycle;

import android.content.Context;

import channel.PluginHost;

/**
 * Stand-in for the host app's plug-in API (the host is not here): creation and destruction of a
 * plug-in on a host.
 */
public interface PluginLifecycle {

    interface PluginBinding {
        PluginHost getHost();

        Context getContext();
    }

    void onCreate(PluginBinding binding);

    void onDestroy(PluginBinding binding);
}
