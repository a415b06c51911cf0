package unnamed;

import android.app.Activity;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import java.io.Serializable;

/**
 * The login of the login guide: the Taobao login first when there is none, then the bind on the
 * app's server (LoginBinder) with the option's invite code. A failed Taobao login ends in
 * STATE_NONE.
 */
public class LoginLauncher {
    public Activity activity;
    public Option option;
    public LoginListener2 listener;

    public LoginLauncher(Activity activity, Option option, LoginListener2 listener) {
        this.activity = activity;
        this.option = option;
        this.listener = listener;
    }

    public void start() {
        // An existing Taobao session skips the login page and goes straight to the bind.
        if (TaobaoTradeHelper.isTaobaoLoggedIn()) {
            bind();
            return;
        }
        TaobaoTradeHelper.showLoginPage(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String openId, String nick) {
                bind();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The listener is called without a null check, so one must always be given.
                listener.onLoginResult(LoginState.STATE_NONE);
            }
        });
    }

    public final void bind() {
        // option.inviteCode is null when no code was set, and LoginBinder gets it as it is.
        new LoginBinder().start(option.inviteCode, listener);
    }

    /**
     * What a login starts with; passed to the login guide as an intent extra.
     */
    public static class Option implements Serializable {
        public String inviteCode;
    }

    public static class Builder {
        public Option option = new Option();

        public Builder option(Option option) {
            // A null option keeps the default one, so option is never null.
            if (option != null) {
                this.option = option;
            }
            return this;
        }

        public Builder inviteCode(String inviteCode) {
            // This writes into the current option, so a later call to option(...) drops this code.
            option.inviteCode = inviteCode;
            return this;
        }

        public Option build() {
            return option;
        }

        public LoginLauncher create(Activity activity, LoginListener2 listener) {
            return new LoginLauncher(activity, option, listener);
        }
    }
}
