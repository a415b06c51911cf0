/*
 * Runs the report flow end to end against the stub backend. A saved login comes first. A scheme
 * link then opens the deal screen, and its right-hand text opens the report screen for that deal.
 * The test taps the list's second reason and submits. Finally it reads the backend's user info
 * with the saved cookie to check what was recorded. The login is cleared after each test, so later
 * tests start without it.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenmera.cpc.TestViews;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PreferenceHelper;
import unnamed.SchemeRouter;

/** A deal's "report" opens the report screen for it; the chosen reason reaches the backend and the user is thanked. */
@RunWith(RobolectricTestRunner.class)
public class CorrectDealDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Besides starting the backend, startOnce returns its base address, which the test reuses
        // at the end to query it.
        Backend.startOnce();
    }

    @Before
    public void enableTaps() throws Exception {
        TestViews.enableTaps();
    }

    @After
    public void logOut() {
        // Without this the saved login would carry into whichever test runs next in the same
        // process.
        LoginHelper.clearLogin();
    }

    @Test
    public void chosenReasonReachesTheBackend() throws Exception {
        // Binds through the repository and blocks for its first answer, so the login is saved
        // before any screen opens.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        Application app = RuntimeEnvironment.getApplication();
        // The router only starts an intent; Robolectric records it rather than launching it, so
        // the next line builds the deal screen from that recorded intent.
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/tbdetail?dealid=1001&dealType=0&taobao_id=6001");
        TaoCouponFloatActivity deal = Robolectric.buildActivity(TaoCouponFloatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        deal.mRightTv.performClick();
        // Lets the work posted by the click run, so the report screen's intent is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        CorrectDealDetailActivity report = Robolectric.buildActivity(CorrectDealDetailActivity.class,
                shadowOf(deal).getNextStartedActivity()).setup().get();
        // Gives the backend time to answer, so the deal's name is filled in before it is checked.
        settle(1500);
        assertEquals("Cotton dress", report.mTvName.getText().toString());

        // A RecyclerView has no child rows until it is measured and laid out; without this,
        // getChildAt(1) would find nothing to tap.
        report.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        report.mRecyclerView.layout(0, 0, 720, 600);
        View coupon = report.mRecyclerView.getChildAt(1);   // 优惠券失效, the coupon no longer works
        long now = SystemClock.uptimeMillis();
        // A down and then an up, sharing one timestamp and one point 5 px inside the row's
        // top-left corner, go through the list's own touch dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            report.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, coupon.getLeft() + 5, coupon.getTop() + 5, 0));
        }
        report.findViewById(R.id.btn_submit).performClick();
        settle(1500);

        // A successful submit must both show the success toast and close the report screen.
        assertEquals(report.getString(R.string.correct_submit_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // The same cookie identifies the user to the backend, whose data.bound.report_1001 holds
        // what it stored for dealid 1001 from the link.
        HttpURLConnection info = (HttpURLConnection) new URL(Backend.startOnce() + "/tt/user/info").openConnection();
        info.setRequestProperty("Cookie", PreferenceHelper.getInstance().getString("cookie_string_v2"));
        JsonObject bound = JsonParser.parseReader(new InputStreamReader(info.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("bound");
        assertEquals("1:", bound.get("report_1001").getAsString());
    }

}
