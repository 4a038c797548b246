package plugin.lifecycle;

import android.content.Context;

import channel.PluginHost;

/**
 * Stand-in for the host app's plug-in API (the host is not here): attachment of the engine-style
 * entry to the host.
 */
public interface PluginLifecycle {

    interface Binding {
        Context getApplicationContext();

        PluginHost getBinaryMessenger();
    }

    void onAttachedToEngine(Binding binding);

    void onDetachedFromEngine(Binding binding);
}
