package unnamed;

import android.app.Activity;
import android.view.View;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;

/**
 * A logged-in user has the code bound to the account now; otherwise the code stays saved as the
 * pre-invite code, which the next login binds, and with needLogin the login guide opens.
 */
public class InviteCodePresenterImpl implements InviteCodePresenter {
    public Activity activity;
    public View view;

    public InviteCodePresenterImpl(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void handleInviteCode(String inviteCode, boolean needLogin) {
        AccountManager.instance().savePreInviteCode(inviteCode);
        if (AccountManager.instance().isPassportLogin()) {
            new LoginBinder().bindUser(inviteCode);
        } else if (needLogin && activity != null) {
            GuideLoginActivity.start(activity, null);
        }
    }
}
