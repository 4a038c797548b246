/*
 * Loads a PluginBridge onto a PluginHost under Robolectric and sends shareAppLink on one channel
 * at each lifecycle stage. The answer is OK while an activity is attached, an error after the
 * activity detaches, OK again after reattaching, and notImplemented once the engine detaches.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import channel.PluginHost;
import example.HostExample;

@RunWith(RobolectricTestRunner.class)
public class PluginBridgeTest {

    private static final String EXPORTER = "com.heda.apk_admin.apk_exporter";

    @Test
    public void callsReachTheHandlersFromAttachToDetach() throws Exception {
        PluginHost host = new PluginHost();
        PluginBridge bridge = (PluginBridge) HostExample.load("bridge", host, Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, Object> arguments = Map.of("packageName", "com.example.notes");

        assertEquals("OK", HostExample.send(host, EXPORTER, "shareAppLink", arguments).value);

        bridge.onDetachedFromActivity();
        assertEquals("error", HostExample.send(host, EXPORTER, "shareAppLink", arguments).kind);

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityBinding has one method, so a lambda supplies the new activity.
        bridge.onReattachedToActivityForConfigChanges(() -> activity);
        assertEquals("OK", HostExample.send(host, EXPORTER, "shareAppLink", arguments).value);

        bridge.onDetachedFromEngine(null);
        // PluginHost answers notImplemented for a channel that has no handler.
        assertEquals("notImplemented", HostExample.send(host, EXPORTER, "shareAppLink", arguments).kind);
    }
}
