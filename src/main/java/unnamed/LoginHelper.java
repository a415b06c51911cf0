package unnamed;

import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.google.gson.Gson;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;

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
        accountManager.removePidRelatedInfo();
        accountManager.clearUser();   // reads the user and inviter back from the settings just cleared
        accountManager.removeAccountInfo();
    }

    /**
     * Keeps the user and the inviter of a successful invite-code answer; any other answer changes
     * nothing.
     */
    public static void saveInviteCode(GetInviteCodeResp resp) {
        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            return;
        }
        AccountManager accountManager = AccountManager.instance();
        accountManager.saveNormalUser(resp.getData().getUser());
        accountManager.saveInviterUser(resp.getData().getInviter());
    }

    /**
     * Drops a saved login that can no longer be used; the user logs in again from the login
     * guide.
     */
    public static void reLogin() {
        clearLogin();
    }

    /**
     * Keeps a successful invite-code answer (saveInviteCode) and its user's pid; true when that pid
     * is new and replaced the account's pid.
     */
    public static boolean isPidChanged(GetInviteCodeResp resp) {
        saveInviteCode(resp);
        // saveInviteCode has already run. The same checks plus a user are needed before the pid
        // can be read.
        if (resp == null || !resp.isSuccess() || resp.getData() == null || resp.getData().getUser() == null) {
            return false;
        }
        String pid = resp.getData().getUser().getPid();
        // An empty pid, or the one already saved, leaves both the account and the trade params
        // unchanged.
        if (TextUtils.isEmpty(pid) || pid.equals(AccountManager.instance().getPid())) {
            return false;
        }
        AccountManager.instance().savePid(pid);
        // The trade params are updated to the new pid as well as the account.
        TaobaoTradeHelper.updateTaokeParams(pid);
        return true;
    }

    /**
     * Keeps the user of a Taobao login as the account's saved user.
     */
    public static void saveLogin(BindTaoBaoResp.Result data) {
        // data must hold a login result with a user; if either is missing this throws.
        AccountManager.instance().updateUser(new Gson().toJson(data.getLoginResult().getUser().toBaseUser()));
    }
}
