/*
 * Wires one PluginController and its ChannelHandler into the engine and activity lifecycle.
 * Attaching to the engine gives the controller the application context and starts listening on the
 * binary messenger. The activity callbacks set or clear the controller's activity. Detaching from
 * the engine clears both and stops listening. A first activity attach and a config-change reattach
 * share one path, and so do the two activity detach callbacks.
 */
package plugin.bridge;

import plugin.activity.ActivityAware;
import plugin.activity.ActivityBinding;
import plugin.lifecycle.PluginLifecycle;

public final class PluginBridge implements PluginLifecycle, ActivityAware {
    private final PluginController controller = new PluginController(null,null);

    private final ChannelHandler channelHandler = new ChannelHandler(controller);

    @Override
    public void onAttachedToActivity(ActivityBinding binding) {
        onReattachedToActivityForConfigChanges(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        controller.setActivity(null);
    }

    @Override
    public void onDetachedFromEngine(PluginLifecycle.Binding binding) {
        controller.setContext(null);
        controller.setActivity(null);
        channelHandler.stopListening();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
        controller.setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onAttachedToEngine(PluginLifecycle.Binding binding) {
        controller.setContext(binding.getApplicationContext());
        controller.setActivity(null);

        channelHandler.startListening(binding.getBinaryMessenger());
    }
}
