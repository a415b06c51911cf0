package unnamed;

import android.app.Activity;
import android.view.View;

import com.garlavik.cd.common.account.AccountManager;

/**
 * The code is kept as the account's pre-invite code; a logged-in user has it bound now, others at
 * their next login, which binds the pre-invite code.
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
        }
    }
}
