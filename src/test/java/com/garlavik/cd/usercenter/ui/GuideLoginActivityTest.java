package com.garlavik.cd.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.garlavik.cd.common.account.AccountManager;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginState;
import unnamed.TaobaoTradeHelper;

/** The login guide's button: Taobao login, then the server's login and bind; the account keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class GuideLoginActivityTest {
    private final List<LoginState> results = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        System.clearProperty(AlibcLogin.ACCOUNT_PROPERTY);
        TaobaoTradeHelper.logoutTaobao();
        AccountManager.instance().savePreInviteCode("");
        LoginHelper.clearLogin();
    }

    private GuideLoginActivity tapLogin() throws InterruptedException {
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "tb_buyer");
        return tapLoginAs();
    }

    private GuideLoginActivity tapLoginAs() throws InterruptedException {
        GuideLoginActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), results::add);
        GuideLoginActivity activity = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        activity.findViewById(R.id.login_btn).performClick();
        for (int t = 0; t < 5000 && results.isEmpty(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        return activity;
    }

    @Test
    public void loginSavesTheUserFromTheBackend() throws Exception {
        GuideLoginActivity activity = tapLogin();
        // logged in, with no invite code bound yet
        assertEquals(List.of(LoginState.STATE_OAUTH), results);
        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.instance().isPassportLogin());
        assertFalse(AccountManager.instance().isBound());
        assertEquals("sid_" + AccountManager.instance().getBaseUser().getName(),
                AccountManager.instance().getNormalUser().getSid());
    }

    @Test
    public void loginWithAPendingInviteCodeBindsIt() throws Exception {
        // as the H5's set_official_invitecode keeps it for the next login
        AccountManager.instance().savePreInviteCode("5566");
        tapLogin();
        assertTrue(results.toString(), results.get(0).isSuccess());
        assertTrue(AccountManager.instance().isBound());
        assertEquals("5566", AccountManager.instance().getInviterUser().getInviteCode());
    }

    @Test
    public void refusedTaobaoLoginOrCloseEndsWithNoLogin() throws Exception {
        // no Taobao account: the Taobao login fails, and the caller hears STATE_NONE
        GuideLoginActivity activity = tapLoginAs();
        assertEquals(List.of(LoginState.STATE_NONE), results);
        assertTrue(activity.isFinishing());
        assertFalse(AccountManager.instance().isPassportLogin());

        results.clear();
        GuideLoginActivity.start(activity, results::add);
        GuideLoginActivity closed = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        closed.findViewById(R.id.close).performClick();
        assertEquals(List.of(LoginState.STATE_NONE), results);
        assertTrue(closed.isFinishing());
    }
}
