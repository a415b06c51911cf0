package com.fenmera.cpc.h5.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.fenmera.cpc.h5.WebViewHeadSetting;
import com.fenmera.cpc.model.TaoBaoCookie;

import unnamed.LogUtil;
import unnamed.ShareReporter;
import unnamed.StringUtil;

public class CommonWebView extends BaseCommonWebView {
    /**
     * Set only by reLoad when acuClient is true and the argument is non-null; a later null
     * argument keeps the previous value.
     */
    public TaoBaoCookie taoBaoCookie;


    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadWebUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        loadUrl(url);
    }

    /**
     * @param taoBaoCookie 客户端保存的taobao cookie
     */
    public void reLoad(String url, boolean acuClient, TaoBaoCookie taoBaoCookie) {
        if (!StringUtil.isEmpty(url) && -1 != url.toLowerCase().indexOf("file://") && -1 == url.toLowerCase().indexOf("file:///android_asset")) {
            LogUtil.debug("web-test", "url direciton to local file");
            ShareReporter.showAlertDialog(mContext, "报警", "不允许读取本地文件，请退出！");
            return;
        }
        LogUtil.debug("web-test", "url not contains file://");
        if (acuClient) {
            if (taoBaoCookie != null) {
                this.taoBaoCookie = taoBaoCookie;
            }
            // checkCookieTimeOut has an empty body, so only checkCookies does any work.
            checkCookieTimeOut();
            checkCookies();
        }
        loadWebUrl(url);
    }

    public void reLoad(String url, boolean acuClient) {

        // Same file check as above, but a blocked URL is only logged and no alert is shown.
        if (!StringUtil.isEmpty(url) && -1 != url.toLowerCase().indexOf("file://") && -1 == url.toLowerCase().indexOf("file:///android_asset")) {
            LogUtil.info("web-test", "url direciton to local file");
            return;
        }
        loadWebUrl(url);

    }


    public void checkCookieTimeOut() {

    }


    private void checkCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes expired cookies from the process-wide CookieManager, which affects every WebView
        // in the app.
        cookieManager.removeExpiredCookie();
    }


    @Override
    public void loadUrl(String url) {
        // Every load passes through here, including the bridge javascript: URL from the base
        // class. Empty or null URLs are ignored, and exceptions are swallowed.
        try {
            if (!TextUtils.isEmpty(url)) {
                super.loadUrl(url, WebViewHeadSetting.headMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openBrowserSchema(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Only ActivityNotFoundException is caught, for the case where no installed app
            // handles the URL's scheme.
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
