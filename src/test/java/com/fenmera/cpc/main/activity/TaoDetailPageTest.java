/*
 * Robolectric test that logs a user in the way the login binder does and then opens a Taobao item
 * link. The item's bar should hand the Taobao SDK a detail page for the item id, together with
 * affiliate params built from the user's pid. Taps are enabled before each test and the login is
 * cleared after it, so no state carries over.
 */
package com.fenmera.cpc.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenmera.cpc.TestViews;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.garlavik.cd.common.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.SchemeRouter;
import unnamed.UserRepository;

/** The Taobao item link: the bar opens the item in Taobao with the user's affiliate pid and its adzone. */
@RunWith(RobolectricTestRunner.class)
public class TaoDetailPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Before
    public void enableTaps() throws Exception {
        // Runs before each test so that the bar tap below is taken.
        TestViews.enableTaps();
    }

    @After
    public void logOut() {
        // The login is stored outside this instance, so clearing it keeps later tests logged out.
        LoginHelper.clearLogin();
    }

    @Test
    public void itemOpensInTaobaoWithTheUsersPid() {
        // logged in as the login binder does it: the user, then its account with the pid the backend gives
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        // The return value is ignored; the call is here for the pid it stores, which the next line
        // reads.
        LoginHelper.isPidChanged(new UserRepository().getInviteCode().blockingFirst());
        String pid = AccountManager.instance().getPid();
        // The pid is checked first, so the adzone split at the end works on a known
        // underscore-separated shape.
        assertTrue(pid, pid.startsWith("mm_1_2_"));

        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/tbdetail?dealid=1001&dealType=0&taobao_id=6001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TaoCouponFloatActivity activity = Robolectric.buildActivity(TaoCouponFloatActivity.class, intent).setup().get();
        activity.mBottomBar.performClick();
        // Lets the work posted by the click run before the SDK's recorded page and params are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast fails if the bar opened some other kind of page instead of the item detail.
        assertEquals("6001", ((AlibcDetailPage) AlibcTrade.lastOpenedPage).itemId);
        assertEquals(pid, AlibcTrade.lastTaokeParams.pid);
        // The adzone is the pid's last underscore segment; for a pid like mm_1_2_345,
        // lastIndexOf('_') points before 345, so adzoneid must be "345".
        assertEquals(pid.substring(pid.lastIndexOf('_') + 1), AlibcTrade.lastTaokeParams.adzoneid);
    }
}
