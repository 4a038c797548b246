package plugin.activity;

/**
 * Stand-in for the host app's plug-in API (the host is not here): the activity callbacks of the
 * engine-style entry.
 */
public interface ActivityAware {

    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivity();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();
}
