package unnamed;

import android.app.Application;

import com.garlavik.cd.common.account.AccountManager;

/**
 * Starts the user center: the framework's context holder is set, and the saved account (pid,
 * invite code, user) is loaded.
 */
public class UserCenterInitializer {
    public static void init(Application application) {
        // The context holder is set first so it is in place when instance() loads the saved
        // account.
        AppContextHolder.setContext(application);
        AccountManager.instance();
    }
}
