package unnamed;

import android.app.Activity;

import com.garlavik.cd.common.account.AccountManager;

/**
 * The login as a dialog over the current screen: a loading dialog stays up while LoginLauncher
 * runs the Taobao login and the bind with the invite code (the pending pre-invite code unless one
 * is given), and goes away when the flow reports its state to the listener.
 */
public class LoginFlow {

    public static class Builder {
        public Activity activity;
        public LoginListener2 listener;
        /**
         * The code is read when the builder is made; the pre-invite code of that moment is used
         * unless inviteCode replaces it.
         */
        public String inviteCode = AccountManager.instance().getPreInviteCode();

        public Builder login(Activity activity, LoginListener2 listener) {
            this.activity = activity;
            this.listener = listener;
            return this;
        }

        public Builder inviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
            return this;
        }

        public void show() {
            // login must have set the activity before show is called.
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            // The dialog can't be cancelled, so only the login's result takes it away.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            new LoginLauncher.Builder().inviteCode(inviteCode).create(activity, state -> {
                // Dismiss only a dialog that is still on screen.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (listener != null) {
                    listener.onLoginResult(state);
                }
            }).start();
        }
    }
}
