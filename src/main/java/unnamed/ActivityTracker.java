package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the last resumed activity. The reference is weak, so a finished activity can still be
 * collected.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the previous activity and nothing clears it. The getter returns null
        // once the activity is collected.
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
