package com.fenmera.cpc.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenmera.cpc.TestViews;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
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

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.TaobaoTradeHelper;

/** The mine tab: logged out it offers the login; the avatar leads to the login guide, and back from it the tab shows the user, whose invite code 复制 copies. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Before
    public void enableTaps() throws Exception {
        TestViews.enableTaps();
    }

    @After
    public void logOut() {
        System.clearProperty(AlibcLogin.ACCOUNT_PROPERTY);
        TaobaoTradeHelper.logoutTaobao();
        LoginHelper.clearLogin();
    }

    private static void idle(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
    }

    @Test
    public void loggedOutOffersLoginAndAfterLoginShowsTheUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbHomeActivity.class).putExtra("extra_tab_index", 3);
        ActivityController<EmbHomeActivity> home = Robolectric.buildActivity(EmbHomeActivity.class, intent).setup();
        idle(500);
        View mine = home.get().getSupportFragmentManager().findFragmentByTag(home.get().mTabHost.getCurrentTabTag()).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tvUserName).getVisibility());

        mine.findViewById(R.id.civAvatar).performClick();
        Intent guide = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GuideLoginActivity.class.getName(), guide.getComponent().getClassName());
        home.pause();
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "buyer1");
        GuideLoginActivity login = Robolectric.buildActivity(GuideLoginActivity.class, guide).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        idle(1500);
        assertTrue(login.isFinishing());

        home.resume();
        idle(500);
        assertEquals(View.GONE, mine.findViewById(R.id.tvLogin).getVisibility());
        assertEquals("buyer1", ((TextView) mine.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvUserName).getVisibility());

        // 复制 copies the user's own invite code (the data file's, for buyer1)
        mine.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2468", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
