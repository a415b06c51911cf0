/*
 * Routes page dialogs for WebViews in this package. Alert and confirm are logged and left to the
 * platform. A prompt is first offered to CommonWebView.handleJsInterface as a bridge call, then
 * checked against URL and message prefixes that are cancelled silently, and only then passed to
 * the default handling. Progress and title updates re-run the interface injection.
 */
package com.fenmera.cpc.h5.webview;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import unnamed.LogUtil;

public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Prompts from pages whose URL starts with any of these prefixes are cancelled without showing
     * a dialog.
     */
    public static final String[] sSkipUrls = {
            "https://fuwu.m.tmall.com"
    };

    /**
     * Prompt messages that start with any of these prefixes are cancelled and reported as handled.
     */
    public static final String[] sSkipMsgHeads = {
            "hybrid://"
    };

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil.debug("zoz", "BaseWebChromeClient onJsAlert url=" + url + " message=" + message + " result=" + result);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtil.debug("zoz", "BaseWebChromeClient onJsConfirm url=" + url + " message=" + message + " result=" + result);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil.debug("zoz", "BaseWebChromeClient onJsPrompt url=" + url + " message=" + message + " result=" + result + " defaultValue=" + defaultValue);
        // Bridge calls are tried first; a message without the bridge prefix returns false and
        // continues to the skip checks below.
        if (view instanceof CommonWebView) {
            if (((CommonWebView) view).handleJsInterface(view, url, message, defaultValue, result)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            for (String skipUrl : sSkipUrls) {
                if (url.startsWith(skipUrl)) {
                    result.cancel();
                    return true;
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            for (String head : sSkipMsgHeads) {
                if (message.startsWith(head)) {
                    result.cancel();
                    return true;
                }
            }
        }

        // Anything left unmatched falls back to the platform's default prompt handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Injection runs before the superclass callback on every progress step, so the script is
        // loaded many times per page.
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Here injection runs after the superclass callback rather than before it.
        super.onReceivedTitle(view, title);
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
    }
}
