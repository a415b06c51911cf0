// Stand-in for the Baichuan login entry (com.alibaba.baichuan.trade.biz.login.AlibcLogin). Login hands back a
// Session for the account named by the system property "stubs.taobao.account"; with it unset, login fails
// and there is no session. A successful login is also passed to the LoginService callback (MemberSDK).
package com.alibaba.baichuan.trade.biz.login;

import android.text.TextUtils;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    public static final String ACCOUNT_PROPERTY = "stubs.taobao.account";
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public synchronized Session getSession() {
        return session;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (TextUtils.isEmpty(account)) {
            callback.onFailure(-1, "no account");
            return;
        }
        Session newSession = new Session();
        newSession.openId = account;
        newSession.nick = account;
        synchronized (this) {
            session = newSession;
        }
        MemberSDK.notifyLogin(newSession);
        callback.onSuccess(0, newSession.openId, newSession.nick);
    }

    public void logout(AlibcLoginCallback callback) {
        synchronized (this) {
            session = null;
        }
        callback.onSuccess(0, null, null);
    }
}
