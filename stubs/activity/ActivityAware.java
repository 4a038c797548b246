package activity;

import plugin.activity.ActivityBinding;

/**
 * Stand-in for the host app's plug-in API (the host is not here): a plug-in that is handed the
 * host's activity.
 */
public interface ActivityAware {

    void onActivityAttached(ActivityBinding binding);

    void attachActivity(ActivityBinding binding);

    void detachActivity();

    void onPause();
}
