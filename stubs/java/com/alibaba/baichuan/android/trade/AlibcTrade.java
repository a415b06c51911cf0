// Stand-in for the Baichuan trade SDK's page opener (com.alibaba.baichuan.android.trade.AlibcTrade).
// There is no Taobao client here: each call logs and keeps the page or URL it was asked to open,
// readable by tests in lastOpenedPage / lastOpenedUrl / lastBizCode, with the affiliate parameters in lastTaokeParams.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static volatile AlibcBasePage lastOpenedPage;
    public static volatile String lastOpenedUrl;
    public static volatile String lastBizCode;
    public static volatile AlibcTaokeParams lastTaokeParams;

    /**
     * Neither open method ever calls the AlibcTradeCallback, unlike the Baichuan SDK, which
     * reports the trade outcome through it.
     */
    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastOpenedPage = null;
        lastBizCode = null;
        lastOpenedUrl = url;
        lastTaokeParams = taokeParams;
        Log.i("AlibcTrade", "open url " + url);
    }

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                     Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastOpenedUrl = null;
        lastOpenedPage = page;
        lastBizCode = bizCode;
        lastTaokeParams = taokeParams;
        Log.i("AlibcTrade", "open page " + page + " bizCode=" + bizCode);
    }
}
