package unnamed;

import android.app.Activity;
import android.view.View;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.framework.model.event.EventInviteCodeResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The code is kept as the account's pre-invite code; a logged-in user has it bound now, others at
 * their next login, which binds the pre-invite code. The bind's outcome goes out as
 * EventInviteCodeResult, which the H5 page that gave the code hears.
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
        // The code is saved before the login check, so a user who is not logged in still has it
        // bound at the next login.
        AccountManager.instance().savePreInviteCode(inviteCode);
        if (AccountManager.instance().isPassportLogin()) {
            LoginBinder binder = new LoginBinder();
            // Both bind-invite states count as accepted. Every other state is posted as not
            // accepted.
            binder.listener = state -> EventBus.getDefault().post(new EventInviteCodeResult(
                    state == LoginState.STATE_BIND_INVITE || state == LoginState.STATE_BIND_INVITE_PID_CHANGE));
            // Nothing is posted unless the user is logged in, because the bind happens only then.
            binder.bindUser(inviteCode);
        }
    }
}
