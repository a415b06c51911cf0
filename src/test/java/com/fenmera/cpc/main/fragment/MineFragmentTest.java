package com.fenmera.cpc.main.fragment;

import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmera.cpc.TestViews;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.mine.SettingActivity;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.TaobaoTradeHelper;

/** The mine tab: logged out it offers the login; the avatar leads to the login guide, and back from it the tab shows the user: an affiliate with its invite code, which 复制 copies, or a normal user with the cart and orders. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Every test class starts the stub backend here; the app's clients and the raw checks in
        // the push tests all talk to it.
        Backend.startOnce();
    }

    @Before
    public void enableTaps() throws Exception {
        TestViews.enableTaps();
    }

    @After
    public void logOut() {
        // The account property, the Taobao login and the app login are all cleared after each
        // test. Each test expects to start logged out, since logInFromMine first asserts that the
        // login entry is shown.
        System.clearProperty(AlibcLogin.ACCOUNT_PROPERTY);
        TaobaoTradeHelper.logoutTaobao();
        LoginHelper.clearLogin();
    }

    @Test
    public void loggedOutOffersLoginAndAfterLoginShowsTheAffiliateWithItsInviteCode() throws Exception {
        // buyer1 is an affiliate in the data file (user type 2, invite code 2468)
        View mine = logInFromMine("buyer1");
        assertFalse(mine.findViewById(R.id.normalUser).isShown());
        assertEquals("buyer1", ((TextView) mine.findViewById(R.id.tvEmbUserName)).getText().toString());
        assertEquals("12.50", ((TextView) mine.findViewById(R.id.tvBalance)).getText().toString());
        TextView code = mine.findViewById(R.id.tvInviteCode);
        assertTrue(code.isShown());
        assertEquals("2468", code.getText().toString());

        // 复制 copies the user's own invite code
        assertTrue(mine.findViewById(R.id.tvCopy).isShown());
        mine.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mine.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2468", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the settings' logout leaves no affiliate behind: mine offers the login again
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This gives the logout time to reach the tab, which is still the view held from before
        // the settings screen opened.
        settle(500);
        assertFalse(AccountManager.instance().isEmbUser());
        // The mine view is the same object as before, so the tab must update itself when the user
        // logs out.
        assertTrue(mine.findViewById(R.id.tvLogin).isShown());
    }

    @Test
    public void aUserWhoIsNoAffiliateGetsTheNormalLayoutWithoutAnInviteCode() throws Exception {
        View mine = logInFromMine("tb_buyer");
        assertTrue(mine.findViewById(R.id.tvUserName).isShown());
        assertEquals("tb_buyer", ((TextView) mine.findViewById(R.id.tvUserName)).getText().toString());
        assertTrue(mine.findViewById(R.id.tvShoppingcart).isShown());
        assertFalse(mine.findViewById(R.id.tvInviteCode).isShown());
    }

    /** Opens the mine tab logged out, taps the avatar and logs in with that Taobao account from the login guide; returns the tab's view once home is back. */
    private View logInFromMine(String account) throws Exception {
        // Tab index 3 opens home on the mine tab, so the current tab tag finds the mine fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbHomeActivity.class).putExtra("extra_tab_index", 3);
        ActivityController<EmbHomeActivity> home = Robolectric.buildActivity(EmbHomeActivity.class, intent).setup();
        settle(500);
        View mine = home.get().getSupportFragmentManager().findFragmentByTag(home.get().mTabHost.getCurrentTabTag()).getView();
        assertTrue(mine.findViewById(R.id.tvLogin).isShown());
        assertEquals(View.GONE, mine.findViewById(R.id.tvUserName).getVisibility());

        mine.findViewById(R.id.civAvatar).performClick();
        Intent guide = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GuideLoginActivity.class.getName(), guide.getComponent().getClassName());
        // Home is paused while the login guide runs, as if the guide covered it. Resuming it below
        // is when the tab is expected to show the logged-in user.
        home.pause();
        // This account must be set before the guide is built; the login button logs in with it.
        // logOut clears it.
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, account);
        GuideLoginActivity login = Robolectric.buildActivity(GuideLoginActivity.class, guide).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // The login round trip gets 1500 ms, and the guide must have finished itself by then.
        settle(1500);
        assertTrue(login.isFinishing());

        home.resume();
        settle(500);
        // Once home is back, the login entry must be gone; each test then checks which layout the
        // user got.
        assertEquals(View.GONE, mine.findViewById(R.id.tvLogin).getVisibility());
        return mine;
    }
}
