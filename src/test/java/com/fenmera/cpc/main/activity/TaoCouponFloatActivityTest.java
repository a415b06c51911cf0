/*
 * Robolectric test that follows a Taobao coupon link from the scheme router to the activity it
 * resolves to. It checks the deal page and coupon URLs the activity loads, then taps close, the
 * bottom bar and the right-hand text in turn. The main looper is idled between taps, and the last
 * tap's started intent carries the deal id.
 */
package com.fenmera.cpc.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import unnamed.SchemeRouter;
import unnamed.UrlConstants;

/** The Taobao coupon link: the deal's page with its coupon floating over it; the bar opens the coupon through Taobao. */
@RunWith(RobolectricTestRunner.class)
public class TaoCouponFloatActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before this class's test, so the backend is up before the activity loads its
        // pages.
        Backend.startOnce();
    }

    @Test
    public void couponLinkShowsTheDealWithItsCouponAndTheBarOpensTheCoupon() {
        Application app = RuntimeEnvironment.getApplication();
        String coupon = UrlConstants.baseUrl + "/coupon/1001";
        // The link's taobao_id becomes taobaoid in the detail URL checked below, while uland_url
        // is the coupon page itself.
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/tbuland?dealid=1001&dealType=0&taobao_id=6001&uland_url=" + coupon);
        // The router only starts an intent; resolving it through the package manager proves that
        // the manifest maps the link to this activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TaoCouponFloatActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        TaoCouponFloatActivity activity = Robolectric.buildActivity(TaoCouponFloatActivity.class, intent).setup().get();
        String page = shadowOf(activity.mWebView).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints the page that was actually loaded.
        assertTrue(page, page.startsWith(UrlConstants.baseUrl + "/jxh5/detail?") && page.contains("dealid=1001&taobaoid=6001"));
        assertEquals(View.VISIBLE, activity.mCouponLayout.getVisibility());
        assertEquals(coupon, shadowOf(activity.mCouponWebView).getLastLoadedUrl());

        activity.findViewById(R.id.btn_close).performClick();
        // Closing hides only the floating coupon; the bar below still opens the same coupon URL.
        assertEquals(View.GONE, activity.mCouponLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one tap per frame
        activity.mBottomBar.performClick();
        // The Taobao SDK records the URL it was asked to open, which shows that the bar used the
        // coupon from the link.
        assertEquals(coupon, AlibcTrade.lastOpenedUrl);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mRightTv.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorrectDealDetailActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the dealid from the link, 1001, as a string extra.
        assertEquals("1001", report.getStringExtra("extra_id"));
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take taps again, for the tests after this one
    }
}
