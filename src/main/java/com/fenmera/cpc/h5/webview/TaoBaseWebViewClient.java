/*
 * After the base page-finish work, injects a script read from PreferenceHelper, falling back to
 * JsInjector.defaultJs. Only http- and umeng-prefixed URLs are left for the WebView to load.
 */
package com.fenmera.cpc.h5.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import unnamed.JsInjector;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;

public class TaoBaseWebViewClient extends BaseWebViewClient {

    public TaoBaseWebViewClient(Context context) {
        super(context);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        LogUtil.debug("zoz", "CWA onPageFinished -- url=" + url);
        super.onPageFinished(view, url);
        if (view != null) {
            // Injection runs after super.onPageFinished, so it follows the setWebViewFlag call and
            // the bridge injection.
            JsInjector.injectJs(view, PreferenceHelper.getInstance().getString("taobao_js", JsInjector.defaultJs));
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.debug("zoz", "CWA onPageStarted -- url=" + url);
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        LogUtil.debug("zoz", "CWA shouldOverrideUrlLoading -- url=" + url);

        // 非 http / umeng 链接不交给 WebView 加载
        if (!url.startsWith("http") && !url.startsWith("umeng")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }
}
