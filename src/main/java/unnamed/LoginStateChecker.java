package unnamed;

import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.common.account.EmbUser;

/**
 * Whether the saved passport login can still be used: the user it names must carry its rid and
 * sid.
 */
public class LoginStateChecker {

    public static boolean isValid() {
        EmbUser user = AccountManager.instance().getNormalUser();
        // No saved user, or a null or empty rid or sid, counts as invalid.
        return user != null && !TextUtils.isEmpty(user.getRid()) && !TextUtils.isEmpty(user.getSid());
    }
}
