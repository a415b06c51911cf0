package unnamed;

import android.app.Activity;

/**
 * The login with the invite code, for the H5: LoginFlow's dialog, its end state told as success or
 * as an error code (1 nothing kept, 2 only the Taobao login, 3 any other end).
 */
public class InviteLoginDialog {
    public final Activity activity;
    public final LoginResultListener listener;

    public InviteLoginDialog(Activity activity, LoginResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new LoginFlow.Builder().login(activity, state -> {
            // Success is checked first, so a successful state never produces an error code. Each
            // failed login yields exactly one code.
            if (state.isSuccess()) {
                listener.onLoginSuccess(true);
            } else if (state == LoginState.STATE_NONE) {
                listener.onLoginFail(1);
            } else if (state == LoginState.STATE_TAOBAO) {
                listener.onLoginFail(2);
            } else {
                listener.onLoginFail(3);
            }
        }).show();
    }
}
