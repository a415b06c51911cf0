/*
 * Keeps one process-wide Android Context in a static field set through setContext, and reads the
 * package name and files directory from it, returning an empty string or null until a context has
 * been set.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class AppContextHolder {
    public static Context sContext;

    public final static Context getContext() {
        if (null == sContext) {
            return null;
        }
        return sContext;
    }

    public final static void setContext(Context context) {
        sContext = context;
    }

    public final static String getPackageName() {
        if (null == sContext) {
            return "";
        }
        return sContext.getPackageName();
    }

    public final static File getFilesDirectory() {
        if (null == sContext) {
            return null;
        }
        return sContext.getFilesDir();
    }
}
