package plugin.activity;

import android.app.Activity;

/**
 * Stand-in for the host app's plug-in API (the host is not here): the activity that the host
 * attaches.
 */
public interface ActivityBinding {

    Activity getActivity();
}
