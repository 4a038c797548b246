package plugin.bridge;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the context and activity that the lifecycle callbacks supply, for the channel handlers to
 * read at each call.
 */
public class PluginController {

    private Context context;
    private Activity activity;

    /**
     * Either value may be replaced later through the setters.
     */
    public PluginController(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Applies from the next channel call, since handlers read it at each call.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Applies from the next channel call, since handlers read it at each call.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
