/*
 * Registers one PluginFeature per channel name on the host and routes each call to a handler built
 * fresh by handlerFor. Because that handler reads the controller on every call, a changed context
 * or activity applies to the next call without registering again. stopListening removes the
 * handlers and forgets the features; startListening must run first for any call to arrive.
 */
package plugin.bridge;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import channel.PluginHost;
import plugin.api.MethodCall;
import plugin.api.PluginFeature;
import plugin.handlers.AppLaunchHandler;
import plugin.handlers.BackupMethodHandler;
import plugin.handlers.InstalledAppsHandler;
import plugin.handlers.ShareHandler;

/**
 * Opens the plug-in's four channels on a host and answers each call with the matching handler,
 * built with the controller's context and activity as they are at that call.
 */
public class ChannelHandler {

    /**
     * Channel names the host sends to; they must match the names callers use.
     */
    private static final String SCOUTER = "com.heda.apk_admin.apk_scouter";
    private static final String CONTROLLER = "com.heda.apk_admin.apk_controller";
    private static final String BACKUP = "com.heda.apk_admin.apk_backup";
    private static final String EXPORTER = "com.heda.apk_admin.apk_exporter";

    private final PluginController controller;
    private final List<PluginFeature> features = new ArrayList<PluginFeature>();

    public ChannelHandler(PluginController controller) {
        this.controller = controller;
    }

    public void startListening(PluginHost messenger) {
        // name is final so the anonymous handler can capture it and choose its handler per call.
        for (final String name : new String[] { SCOUTER, CONTROLLER, BACKUP, EXPORTER }) {
            PluginFeature feature = new PluginFeature(messenger, name);
            feature.setHandler(new PluginFeature.Handler() {
                @Override
                public void onMethodCall(MethodCall call, PluginFeature.Result result) {
                    handlerFor(name).onMethodCall(call, result);
                }
            });
            features.add(feature);
        }
    }

    public void stopListening() {
        for (PluginFeature feature : features)
            feature.setHandler(null);
        features.clear();
    }

    private PluginFeature.Handler handlerFor(String name) {
        Context context = controller.getContext();
        Activity activity = controller.getActivity();

        switch (name) {
            case SCOUTER:
                InstalledAppsHandler scouterUi = new InstalledAppsHandler(context);
                // The activity is whatever the controller holds at this call, null included.
                scouterUi.activity = activity;
                return scouterUi;
            case BACKUP:
                BackupMethodHandler backupUi = new BackupMethodHandler(context);
                backupUi.activity = activity;
                return backupUi;
            case EXPORTER:
                ShareHandler exporterUi = new ShareHandler(context);
                exporterUi.activity = activity;
                return exporterUi;
            // CONTROLLER, and any other name, gets an AppLaunchHandler, which receives no
            // activity.
            default:
                return new AppLaunchHandler(context);
        }
    }
}
