/*
 * Wraps android.util.Log so that each call first checks the app's debuggable flag. The flag is
 * read again on every call from AppContext's context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * android.util.Log behind one switch: messages are written only in a debuggable build.
 */
public class LogUtil {
    /**
     * The tag used by debug(msg).
     */
    private static final String DEFAULT_TAG = "cpc";

    public static boolean isLogEnabled() {
        Context context = AppContext.get();
        // A null context gives false, so nothing is logged before AppContext has one.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isLogEnabled()) {
            // String.valueOf writes a null message as the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (isLogEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isLogEnabled()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isLogEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLogEnabled()) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
