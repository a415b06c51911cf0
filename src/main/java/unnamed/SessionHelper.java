/*
 * Static shortcuts that read login state and the session token from the context's SessionStore
 * instance.
 */
package unnamed;

import android.content.Context;

public class SessionHelper {
    public static boolean isLoggedIn(Context context) {
        return SessionStore.getInstance(context).isLoggedIn();
    }

    public static String getSessionToken(Context context) {
        return SessionStore.getInstance(context).getToken();
    }
}
