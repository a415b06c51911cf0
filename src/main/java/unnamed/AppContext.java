package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application base: holds the running instance for code that has no Context of its own, and
 * a few process-wide flags.
 */
public class AppContext extends Application {
    private static AppContext sInstance;

    /** Whether this device can give an OAID; splash waits for it only when it can. */
    public static boolean supportOaid;
    /** True while the OAID request is still running. */
    public static boolean waitingOaid;
    /** Today's click count, kept by ClickCountStore and reset on a date change. */
    public static int clickCount;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the application's onCreate, so get() works from the earliest application
        // code; before this it returns null.
        sInstance = this;
    }

    public static AppContext getInstance() {
        return sInstance;
    }

    public static Context get() {
        return sInstance;
    }
}
