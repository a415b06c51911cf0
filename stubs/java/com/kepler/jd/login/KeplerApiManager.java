// Stand-in for the JD Kepler SDK's service (com.kepler.jd.login.KeplerApiManager). There is no JD client here:
// each open call logs and keeps the page and argument it was asked to open (lastOpenedPage, lastOpenedArg).
// Login succeeds for the account named by the system property "stubs.jd.account" and fails when it is unset.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Imitates the login and page-opening service with one shared instance: login ignores its
 * activity, checkLoginState reports the account that login keeps and cancelAuth clears, and every
 * open call ignores its context, customer info, callback and timeout, never calls the
 * OpenAppAction, and only records the page and argument in the static fields.
 */
public class KeplerApiManager {
    public static final String ACCOUNT_PROPERTY = "stubs.jd.account";
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();
    public static volatile String lastOpenedPage;
    public static volatile String lastOpenedArg;
    private volatile String account;

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void checkLoginState(ActionCallBck callBack) {
        String current = account;
        if (current == null) {
            callBack.onErrCall(-1, "not logged in");
        } else {
            callBack.onDateCall(0, current);
        }
    }

    public void login(Activity activity, LoginListener listener) {
        String name = System.getProperty(ACCOUNT_PROPERTY);
        if (TextUtils.isEmpty(name)) {
            listener.authFailed(-1);
            return;
        }
        account = name;
        listener.authSuccess();
    }

    public void cancelAuth(Context context) {
        account = null;
    }

    public void openItemDetailsPage(String url, String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("itemDetails", url);
    }

    public void openJDUrlPage(String url, String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("url", url);
    }

    public void openCartPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("cart", null);
    }

    public void openNavigationPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("navigation", null);
    }

    public void openOrderListPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("orderList", null);
    }

    public void openSearchPage(String keyword, String customerInfo, Context context, OpenAppAction action, int timeout) {
        opened("search", keyword);
    }

    public void openItemDetailsWebViewPage(String skuId, KeplerAttachParameter parameter) {
        opened("itemDetailsWebView", skuId);
    }

    public void openNavigationWebViewPage(KeplerAttachParameter parameter) {
        opened("navigationWebView", null);
    }

    public void openSearchWebViewPage(String keyword, KeplerAttachParameter parameter) {
        opened("searchWebView", keyword);
    }

    private static void opened(String page, String arg) {
        lastOpenedPage = page;
        lastOpenedArg = arg;
        Log.i("KeplerApiManager", "open " + page + (arg != null ? " " + arg : ""));
    }
}
