package unnamed;

import android.webkit.WebStorage;

/**
 * Drops what the web pages stored for the previous user (their local storage and databases).
 */
public class UserCacheHelper {

    public static void clear() {
        // It clears every origin's web storage in this app's WebViews. Cookies are kept.
        WebStorage.getInstance().deleteAllData();
    }
}
