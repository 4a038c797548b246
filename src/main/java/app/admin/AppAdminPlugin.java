/*
 * Wires four plugin features to their handlers and keeps three of those handlers pointed at the
 * current activity. onCreate must run first, because it creates the features, their channel names
 * and the handlers. setActivity and detachActivity only touch handlers that already exist, so an
 * activity attached earlier is not recorded. onPause and detachActivity clear the activity
 * reference, and onDestroy drops every feature and handler.
 */
package app.admin;

import android.app.Activity;
import android.content.Context;

import activity.ActivityAware;
import plugin.activity.ActivityBinding;
import lifecycle.PluginLifecycle;

import plugin.api.PluginFeature;
import channel.PluginHost;

import plugin.handlers.AppLaunchHandler;
import plugin.handlers.BackupMethodHandler;
import plugin.handlers.InstalledAppsHandler;
import plugin.handlers.ShareHandler;

public class AppAdminPlugin implements PluginLifecycle, ActivityAware {

    private PluginFeature scouter;
    private PluginFeature controller;
    private PluginFeature backup;
    private PluginFeature exporter;

    private InstalledAppsHandler scouterUi;
    private AppLaunchHandler controllerUi;
    private BackupMethodHandler backupUi;
    private ShareHandler exporterUi;

    private void initFeatures(PluginHost host, Context context) {
        this.scouter = new PluginFeature(host, "com.heda.apk_admin.apk_scouter");
        this.controller = new PluginFeature(host, "com.heda.apk_admin.apk_controller");
        this.backup = new PluginFeature(host, "com.heda.apk_admin.apk_backup");
        this.exporter = new PluginFeature(host, "com.heda.apk_admin.apk_exporter");

        this.scouterUi = new InstalledAppsHandler(context);
        this.controllerUi = new AppLaunchHandler(context);
        this.backupUi = new BackupMethodHandler(context);
        this.exporterUi = new ShareHandler(context);

        // Register handlers
        this.scouter.setHandler(scouterUi);
        this.controller.setHandler(controllerUi);
        this.backup.setHandler(backupUi);
        this.exporter.setHandler(exporterUi);
    }

    /**
     * The launch handler is left out here and in detachActivity, so it never holds an activity.
     */
    private void setActivity(Activity activity) {
        if (scouterUi != null) scouterUi.activity = activity;

        if (backupUi != null) backupUi.activity = activity;

        if (exporterUi != null) exporterUi.activity = activity;
    }

    @Override
    public void onActivityAttached(ActivityBinding binding) {
        // Delegates to attachActivity so both entry points share one path.
        attachActivity(binding);
    }

    @Override
    public void detachActivity() {
        if (scouterUi != null) scouterUi.activity = null;

        if (backupUi != null) backupUi.activity = null;

        if (exporterUi != null) exporterUi.activity = null;
    }

    @Override
    public void onDestroy(PluginBinding binding) {
        // After this, attach and detach calls do nothing because every handler is null.
        scouter = controller = backup = exporter = null;
        scouterUi = null;
        controllerUi = null;
        backupUi = null;
        exporterUi = null;
    }

    @Override
    public void attachActivity(ActivityBinding binding) {
        setActivity(binding.getActivity());
    }

    @Override
    public void onPause() {
        // Pausing clears the handlers' activity fields, which stay null until the next attach.
        detachActivity();
    }

    @Override
    public void onCreate(PluginBinding binding) {
        initFeatures(binding.getHost(), binding.getContext());
    }

}
