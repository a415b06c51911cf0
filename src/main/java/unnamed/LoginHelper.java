package unnamed;

import com.garlavik.cd.common.account.AccountManager;

/**
 * The saved login of the account.
 */
public class LoginHelper {
    /**
     * Drops the saved user, its cookies and everything bound to its pid, so the app runs as a
     * guest until the next login.
     */
    public static void clearLogin() {
        AccountManager accountManager = AccountManager.instance();
        accountManager.removeSavedUserInfo();
        accountManager.clearUser();
        accountManager.removePidRelatedInfo();
        accountManager.removeAccountInfo();
    }
}
