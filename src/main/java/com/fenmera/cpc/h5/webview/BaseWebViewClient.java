/*
 * Re-injects the CommonWebView bridge script on history updates, resource loads, page start and
 * page finish. When a page finishes, it also calls setWebViewFlag in the page and reports a page
 * start to MobclickAgent for URLs ending in /index.html. SSL errors cancel the load, and
 * shouldOverrideUrlLoading only logs, leaving every navigation to the WebView.
 */
package com.fenmera.cpc.h5.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;

import unnamed.LogUtil;

public class BaseWebViewClient extends WebViewClient {

    public Context mContext;

    public BaseWebViewClient(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Calls a global setWebViewFlag that the page must define; on pages without it, the script
        // fails inside the page and nothing comes back to Java.
        view.loadUrl("javascript:setWebViewFlag()");
        if (url != null) {
            // Only URLs ending exactly in /index.html are reported; for example, a/index.html is
            // reported but a/index.html?x=1 is not.
            if (url.endsWith("/index.html")) {
                MobclickAgent.onPageStart("index.html");
            }
        }
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the request that has the certificate error instead of proceeding with
        // it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {
            LogUtil.debug("UMHybrid", "shouldOverrideUrlLoading url:" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
