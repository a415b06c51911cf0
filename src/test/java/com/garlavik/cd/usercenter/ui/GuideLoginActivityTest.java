/*
 * Exercises GuideLoginActivity against the shared backend. The Taobao account used for login comes
 * from the system property AlibcLogin.ACCOUNT_PROPERTY: tapLogin sets it to tb_buyer, and
 * tapLoginAs leaves it as it is, which after logOut means unset. logOut clears it after every
 * test, together with the Taobao login, the pending invite code and the saved login.
 * loginAtTheGuide taps the login button and waits for the guide to finish. loginAtTheGate checks
 * that a gated screen sent the user to the guide, logs in there, and reports what that screen
 * started next.
 */
package com.garlavik.cd.usercenter.ui;

import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.fenmera.cpc.TestViews;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.mine.FavoriteActivity;
import com.fenmera.cpc.main.msgcenter.activity.MsgGroupActivity;
import com.fenmera.cpc.main.shop.ShopActivity;
import com.fenmera.cpc.main.shop.ShopTaoWebActivity;
import com.garlavik.cd.common.account.AccountManager;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginState;
import unnamed.ShopGridLayout;
import unnamed.TaobaoTradeHelper;

/** The login guide's button: Taobao login, then the server's login and bind; the account keeps the user, and the gate that asked goes on. */
@RunWith(RobolectricTestRunner.class)
public class GuideLoginActivityTest {
    /**
     * Collects every LoginState handed to the callback given to GuideLoginActivity.start. JUnit
     * makes a new test instance for each test, so each test begins with an empty list.
     */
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
        // start is called from a throwaway Activity to hand over the callback. loginAtTheGuide
        // then builds its own GuideLoginActivity without the intent that start made.
        GuideLoginActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), results::add);
        return loginAtTheGuide();
    }

    private static GuideLoginActivity loginAtTheGuide() throws InterruptedException {
        GuideLoginActivity activity = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        activity.findViewById(R.id.login_btn).performClick();
        // Calls settle(50) up to 100 times and stops once the guide finishes. Callers assert on
        // isFinishing, so a login that never ends shows as a failed check, not a hang.
        for (int t = 0; t < 5000 && !activity.isFinishing(); t += 50) {
            settle(50);
        }
        return activity;
    }

    /** The gate sent the user to the login guide; logged in there, it goes on to the screen it names, then logs out. */
    private static String loginAtTheGate(ShadowActivity gate) throws InterruptedException {
        assertEquals(GuideLoginActivity.class.getName(), gate.getNextStartedActivity().getComponent().getClassName());
        loginAtTheGuide();
        // The gate's next start is read before logging out. The logout makes the next gate in the
        // same test ask for a login again.
        Intent next = gate.getNextStartedActivity();
        TaobaoTradeHelper.logoutTaobao();
        LoginHelper.clearLogin();
        // Returns null when the gate started nothing after the login, which the caller's
        // assertEquals then reports.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loginSavesTheUserFromTheBackend() throws Exception {
        GuideLoginActivity activity = tapLogin();
        // logged in, with no invite code bound yet
        assertEquals(List.of(LoginState.STATE_OAUTH), results);
        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.instance().isPassportLogin());
        assertFalse(AccountManager.instance().isBound());
        // The backend's user info gives sid as sid_ plus the user name, so this ties the saved
        // account to the user the backend knows.
        assertEquals("sid_" + AccountManager.instance().getBaseUser().getName(),
                AccountManager.instance().getNormalUser().getSid());
    }

    @Test
    public void loginWithAPendingInviteCodeBindsIt() throws Exception {
        // as the H5's set_official_invitecode keeps it for the next login
        AccountManager.instance().savePreInviteCode("5566");
        tapLogin();
        // results.toString() is the failure message, so a failed login shows which states arrived.
        assertTrue(results.toString(), results.get(0).isSuccess());
        assertTrue(AccountManager.instance().isBound());
        // The backend's bind route stores a type 1 code under invite, and user info returns it as
        // the inviter's inviteCode, which the account reads back here.
        assertEquals("5566", AccountManager.instance().getInviterUser().getInviteCode());
    }

    @Test
    public void aGateGoesOnAfterItsLogin() throws Exception {
        TestViews.enableTaps();
        // a new user: logged in with no invite code bound (STATE_OAUTH)
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "tb_buyer");
        EmbHomeActivity home = Robolectric.buildActivity(EmbHomeActivity.class).setup().get();
        settle(2000);
        // The message icon on the home tab is gated: with no login it opens the guide, and after
        // the login there it goes on to MsgGroupActivity.
        home.getHomeTabFragment().mIvMsg.performClick();
        assertEquals(MsgGroupActivity.class.getName(), loginAtTheGate(shadowOf(home)));

        // After switching to tab index 3, tvFavorite is looked up from the whole activity and
        // tapped. That entry is gated the same way and leads to FavoriteActivity.
        home.mTabHost.setCurrentTab(3);
        settle(500);
        home.findViewById(R.id.tvFavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), loginAtTheGate(shadowOf(home)));

        Intent shops = new Intent(Intent.ACTION_VIEW, Uri.parse("kujia://m.kujia.com/mid/brandshoplist"));
        ShopActivity shopList = Robolectric.buildActivity(ShopActivity.class, shops).setup().get();
        settle(2000);
        ViewGroup grid = shopGrid(shopList.getWindow().getDecorView());
        // The first cell of the shop grid built from the brandshoplist link is gated too, and
        // after the login it goes on to ShopTaoWebActivity.
        grid.getChildAt(0).performClick();
        assertEquals(ShopTaoWebActivity.class.getName(), loginAtTheGate(shadowOf(shopList)));
    }

    /**
     * Depth-first search of the view tree for the first ShopGridLayout. A view that is not a
     * ViewGroup ends the loop at once, and null means none was found below v.
     */
    private static ShopGridLayout shopGrid(View v) {
        if (v instanceof ShopGridLayout) return (ShopGridLayout) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ShopGridLayout found = shopGrid(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void refusedTaobaoLoginOrCloseEndsWithNoLogin() throws Exception {
        // no Taobao account: the Taobao login fails, and the caller hears STATE_NONE
        GuideLoginActivity activity = tapLoginAs();
        assertEquals(List.of(LoginState.STATE_NONE), results);
        assertTrue(activity.isFinishing());
        assertFalse(AccountManager.instance().isPassportLogin());

        // Cleared so that only the report from closing the guide is checked.
        results.clear();
        // The finished guide from the first half serves as the caller of start. The new guide is
        // then closed with its close button, which must also report STATE_NONE and finish.
        GuideLoginActivity.start(activity, results::add);
        GuideLoginActivity closed = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        closed.findViewById(R.id.close).performClick();
        assertEquals(List.of(LoginState.STATE_NONE), results);
        assertTrue(closed.isFinishing());
    }
}
