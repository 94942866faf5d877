/*
 * Keeps one process-wide instance that holds the page and timeout settings its caller assigns.
 * start only marks the instance as started, and attach does nothing with the activity.
 */
package splash;

import android.app.Activity;
import android.content.Context;

/**
 * Set up by MainActivity.onStart with its settings, then started and attached, the way the rating
 * prompt before it is. The library this start-up block came from is not identified and nothing
 * reads its result, so it keeps its settings and shows nothing.
 */
public final class SplashAdTracker {

    public static SplashAdTracker instance;

    public final Context context;
    public int pageFrequency;
    public int maxPagesBeforeSkip;
    public boolean skipAfterTimeout;
    public boolean started = false;

    public SplashAdTracker(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls share one instance. It stores the application
     * context, so the static field holds no activity.
     */
    public static synchronized SplashAdTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SplashAdTracker(context.getApplicationContext());
        }
        return instance;
    }

    public final void start() {
        started = true;
    }

    public static void attach(Activity activity) {
    }
}
