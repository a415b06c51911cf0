// Stand-in for the Alibaba login SDK's service locator (com.ali.auth.third.core.MemberSDK): serves the
// LoginService, whose callback hears of each login made through AlibcLogin.
package com.ali.auth.third.core;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;

public class MemberSDK {
    private static volatile LoginCallback loginCallback;

    private static final LoginService LOGIN_SERVICE = new LoginService() {
        @Override
        public void setLoginCallback(LoginCallback callback) {
            loginCallback = callback;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == LoginService.class ? (T) LOGIN_SERVICE : null;
    }

    /** Called by the AlibcLogin stand-in after a login. */
    public static void notifyLogin(Session session) {
        LoginCallback callback = loginCallback;
        if (callback != null) {
            callback.onSuccess(session);
        }
    }
}
