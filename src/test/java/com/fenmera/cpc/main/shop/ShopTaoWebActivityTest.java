/*
 * Tests the shop web page: it loads the URL it was started with, and on a goods page the rebate
 * query shows the backend's rebate. The test starts the screen from a plain host activity and
 * checks the WebView's loaded URL. It then adds patterns to TaobaoTradeHelper's static lists and
 * reports a finished goods page through the WebView client. Next it taps the rebate query and lets
 * the backend reply. The static patterns are cleared in a finally block so they cannot affect
 * other tests.
 */
package com.fenmera.cpc.main.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;

import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import unnamed.TaobaoTradeHelper;

/** The shop page: it opens its URL, and on a goods page the rebate query shows the backend's rebate. */
@RunWith(RobolectricTestRunner.class)
public class ShopTaoWebActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void opensTheShopAndAGoodsPageShowsTheRebateFromTheBackend() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The backend's base URL comes from the app.base.url system property.
        String shopUrl = System.getProperty("app.base.url") + "/jxh5/shop/501";
        ShopTaoWebActivity.start(host, shopUrl, "501", "Flower Shop");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShopTaoWebActivity activity = Robolectric.buildActivity(ShopTaoWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL handed to the WebView, so this checks the screen loaded
        // the shop URL it was given.
        assertEquals(shopUrl, shadowOf(webView).getLastLoadedUrl());

        TaobaoTradeHelper.blockPatterns.add(Pattern.compile("item\\.htm"));
        // The lookbehind takes the digits right after "id=": in item.htm?id=4242 it matches 4242.
        TaobaoTradeHelper.extractPatterns.add(Pattern.compile("(?<=id=)\\d+"));
        try {
            // Reports a finished load of a goods page, which is what enables the rebate query in
            // this test.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, System.getProperty("app.base.url") + "/jxh5/shop/item.htm?id=4242");
            activity.findViewById(R.id.queryRebateTv).performClick();
            // Steps the main looper through 2000ms in 50ms steps, sleeping briefly in real time so
            // the backend's reply can arrive.
            for (int t = 0; t < 2000; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);   // the backend answers on other threads
            }
        } finally {
            TaobaoTradeHelper.blockPatterns.clear();
            TaobaoTradeHelper.extractPatterns.clear();
        }
        // The share area becomes visible only once the rebate reply has been applied.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareLayout).getVisibility());
        // data.json's rebate_info
        assertEquals(activity.getString(R.string.shop_rebate_share, "3.5"),
                ((TextView) activity.findViewById(R.id.shareTv)).getText().toString());
    }
}
