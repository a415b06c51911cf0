/*
 * Wraps the Alibaba Baichuan trade SDK, through static members only, to open Taobao pages, build
 * taoke params and check login state. Every SDK open path builds native show params for the Taobao
 * client, a fresh taoke params object and an empty track map, and passes them with a new trade
 * callback to AlibcTrade. The pid-based paths read the pid from AccountManager. When the Taobao
 * app is missing, cart, order and URL requests fall back to an activity class loaded by
 * reflection. One static loading dialog is shared: openTaobaoUrl and openDetailPage show it, and
 * only dismissLoading closes it.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaobaoTradeHelper {

    /**
     * Patterns that extractMatch tries in list order.
     */
    public static List<Pattern> extractPatterns;
    /**
     * Only one dialog is tracked; showLoading replaces this reference without closing an earlier
     * dialog.
     */
    public static LoadingDialog loadingDialog;
    /**
     * A URL is blocked if any of these patterns finds a match anywhere in it.
     */
    public static List<Pattern> blockPatterns;

    static {
        // Both lists start empty, so until patterns are added, extractMatch returns "" and
        // isBlockedUrl returns false.
        extractPatterns = new ArrayList<Pattern>();
        blockPatterns = new ArrayList<Pattern>();
    }

    /**
     * True only when a Baichuan session exists and its openId is non-empty; isTaobaoLoggedIn uses
     * this to back the Alipay, Weibo and QQ authorization checks.
     */
    public static boolean hasOpenId() {
        if (AlibcLogin.getInstance().getSession() != null && !TextUtils.isEmpty(AlibcLogin.getInstance().getSession().openId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once if either argument is null, so in that case no callback is ever made.
     */
    public static void requireInviteLogin(final Activity activity, final InviteResultCallback inviteResultCallback) {
        if (activity == null || inviteResultCallback == null) {
            return;
        }
        // Three cases: both logins lead straight to the result with accepted false; passport-only
        // runs LoginFlow with the pre-invite code; no passport login first goes through the guide
        // login. Accepted means the bind changed the pid. A login that does not succeed never calls
        // the callback.
        final boolean taobaoLoggedIn = TaobaoTradeHelper.isTaobaoLoggedIn();
        final boolean passportLogin = AccountManager.instance().isPassportLogin();
        if (taobaoLoggedIn && passportLogin) {
            TaobaoTradeHelper.notifyInviteResult(activity, inviteResultCallback, false);
        } else if (!taobaoLoggedIn && passportLogin) {
            final LoginFlow.Builder builder = new LoginFlow.Builder();
            builder.inviteCode(AccountManager.instance().getPreInviteCode());
            builder.login(activity, result -> {
                if (result.isSuccess()) {
                    TaobaoTradeHelper.notifyInviteResult(activity, inviteResultCallback, result == LoginState.STATE_BIND_INVITE_PID_CHANGE);
                }
            }).show();
        } else {
            GuideLoginActivity.start(activity, result -> {
                if (result.isSuccess()) {
                    TaobaoTradeHelper.notifyInviteResult(activity, inviteResultCallback, result == LoginState.STATE_BIND_INVITE_PID_CHANGE);
                }
            });
        }
    }

    /**
     * Calls the callback once with accepted unchanged; when passShowInvite is true, it first
     * records one more invite showing.
     */
    public static void notifyInviteResult(Activity activity, InviteResultCallback inviteResultCallback, boolean accepted) {
        if (AccountManager.instance().passShowInvite()) {
            AccountManager.instance().recordShowInviteCount();
            inviteResultCallback.onResult(accepted);
            return;
        }
        inviteResultCallback.onResult(accepted);
    }

    /**
     * A new callback is built for each open call. Only failure code 10010 shows the pay-fail
     * toast, and other failures stay silent. On success, only a pay result shows a toast.
     */
    public static AlibcTradeCallback createTradeCallback() {
        return new AlibcTradeCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 10010) {
                    ToastUtils.show(R.string.uc_tao_pay_fail);
                }
            }

            @Override
            public void onTradeSuccess(AlibcTradeResult result) {
                if (result.resultType == AlibcResultType.TYPEPAY) {
                    ToastUtils.show(R.string.uc_tao_pay_success);
                }
            }
        };
    }


    /**
     * Built from three empty constructor strings plus the taokeAppkey extra, with no account pid;
     * openTaobaoUrl and openUrlOrFallback use it.
     */
    public static AlibcTaokeParams createTaokeParams() {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.extraParams = new HashMap<String, String>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        return alibcTaokeParams;
    }

    /**
     * Sets the pid and, when it splits on underscores into exactly four parts, uses the last part
     * as the adzone id. For example, "a_b_c_42" gives adzone id "42", while "a_b_c" sets only the
     * pid. A null or empty pid leaves both unset, but the appkey extra is still added.
     */
    public static AlibcTaokeParams createTaokeParamsWithPid(String pid) {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        if (!TextUtils.isEmpty(pid)) {
            alibcTaokeParams.setPid(pid);
            String[] split = pid.split("_");
            if (split.length == 4) {
                alibcTaokeParams.setAdzoneid(split[3]);
            }
        }
        alibcTaokeParams.extraParams = new HashMap<String, String>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        return alibcTaokeParams;
    }

    /**
     * Shows the loading dialog first (only when Taobao is installed and the activity is alive),
     * logs the detail event, then opens the URL natively with pid-less taoke params.
     */
    public static void openTaobaoUrl(final Activity activity, final String targetUrl) {
        TaobaoTradeHelper.showLoadingIfAlive(activity);
        AnalyticsUtils.onEventDetail(activity);
        final AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("kujia://");
        final AlibcTaokeParams taokeParams = createTaokeParams();
        final Map<String, String> trackParams = new HashMap<String, String>();
        AlibcTrade.openByUrl(activity, "", targetUrl, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, createTradeCallback());
    }

    /**
     * Follows the same steps as openTaobaoUrl, but opens the item page for tbId through
     * openByBizCode, and its taoke params carry the account pid.
     */
    public static void openDetailPage(final Activity activity, final String tbId) {
        TaobaoTradeHelper.showLoadingIfAlive(activity);
        AnalyticsUtils.onEventDetail(activity);
        final AlibcBasePage alibcBasePage = new AlibcDetailPage(tbId);
        final AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("kujia://");
        final AlibcTaokeParams alibcTaokeParams = createTaokeParamsWithPid(AccountManager.instance().getPid());
        final Map<String, String> trackParams = new HashMap<String, String>();
        AlibcTrade.openByBizCode(activity, alibcBasePage, null, new WebViewClient(), new WebChromeClient(), "", alibcShowParams, alibcTaokeParams, trackParams, createTradeCallback());
    }

    /**
     * The open methods pass taoke params with each call; this method instead hands the pid-based
     * params to AlibcTradeSDK.setTaokeParams.
     */
    public static void updateTaokeParams(String pid) {
        final AlibcTaokeParams taokeParamsWithPid = createTaokeParamsWithPid(pid);
        AlibcTradeSDK.setTaokeParams(taokeParamsWithPid);
    }

    /**
     * Logs the order event before opening; the type "order" selects the order fallback when Taobao
     * is missing.
     */
    public static void openOrders(final Activity activity) {
        AnalyticsUtils.onEventOrder(activity);
        openTradePage(activity, new AlibcMyOrdersPage(0, true), "order");
    }

    /**
     * With Taobao installed, type becomes the bizCode for openByBizCode with pid-based params, and
     * no loading dialog is shown. Without Taobao, only "cart" and "order" have a fallback; any
     * other type does nothing.
     */
    public static void openTradePage(final Activity activity, final AlibcBasePage alibcBasePage, final String type) {
        if (MessageUtils.isTaobaoInstalled(AppContext.get())) {
            final AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native);
            alibcShowParams.setClientType("taobao");
            alibcShowParams.setBackUrl("kujia://");
            final AlibcTaokeParams alibcTaokeParams = createTaokeParamsWithPid(AccountManager.instance().getPid());
            final Map<String, String> trackParams = new HashMap<String, String>();
            AlibcTrade.openByBizCode(activity, alibcBasePage, null, new WebViewClient(), new WebChromeClient(), type, alibcShowParams, alibcTaokeParams, trackParams, createTradeCallback());
        } else if ("cart".equals(type)) {
            // Without the Taobao app, the page is shown by an in-app activity looked up by reflection
            final String url = AppConstants.CART_URL;
            // Resolves the class by name, creates it through its public no-arg constructor, and
            // calls its invoke(Context, String, String) with the activity, the page URL and a
            // fixed title. Any reflection failure, such as a missing class or method, is printed
            // and swallowed, so the user sees nothing happen.
            try {
                final Constructor<?> constructor = Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getConstructor();
                Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getDeclaredMethod("invoke", Context.class, String.class, String.class).invoke(constructor.newInstance(), activity, url, "\u6dd8\u5b9d\u8d2d\u7269\u8f66");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("order".equals(type)) {
            // Uses the same reflective launch as the cart branch, but with the order URL and its
            // own title.
            final String url2 = AppConstants.ORDER_URL;
            try {
                final Constructor<?> constructor2 = Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getConstructor();
                Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getDeclaredMethod("invoke", Context.class, String.class, String.class).invoke(constructor2.newInstance(), activity, url2, "\u6dd8\u5b9d\u8ba2\u5355");
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Logs the cart event, then opens the cart; the type "cart" selects the cart fallback when
     * Taobao is missing.
     */
    public static void openCart(final Activity activity) {
        AnalyticsUtils.onEventCart(activity);
        openTradePage(activity, new AlibcMyCartsPage(), "cart");
    }

    public static Session getLoginSession() {
        return AlibcLogin.getInstance().getSession();
    }

    /**
     * True when Baichuan reports a login, or when Alipay, Weibo or QQ is authorized and the
     * session also has an openId. An authorization without an openId does not count.
     */
    public static boolean isTaobaoLoggedIn() {
        return (AlibcLogin.getInstance().isLogin() || (MessageUtils.isAlipayAuthorized() && TaobaoTradeHelper.hasOpenId()) || (MessageUtils.isWeiboAuthorized() && TaobaoTradeHelper.hasOpenId())) || (MessageUtils.isQqAuthorized() && TaobaoTradeHelper.hasOpenId());
    }

    /**
     * Requires both the Taobao check and a passport login; requireInviteLogin treats this same
     * pair as its first case.
     */
    public static boolean isFullyLoggedIn() {
        return isTaobaoLoggedIn() && AccountManager.instance().isPassportLogin();
    }

    /**
     * Always creates a new cancelable dialog with a fixed message and stores it in the static
     * field before showing it; a dialog already showing stays open.
     */
    public static void showLoading(final Activity activity) {
        (loadingDialog = new LoadingDialog(activity)).setMessage("\u53bb\u5f80\u6dd8\u5b9d\u4e2d");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Shows nothing when Taobao is not installed. Activity.isDestroyed exists only from API 17, so
     * older devices check isFinishing alone, which avoids showing a dialog on a dead window.
     */
    public static void showLoadingIfAlive(final Activity activity) {
        if (MessageUtils.isTaobaoInstalled(activity)) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    showLoading(activity);
                }
            } else if (!activity.isFinishing()) {
                showLoading(activity);
            }
        }
    }

    /**
     * Dismisses and clears only a dialog that is still showing. If the user already cancelled it,
     * the reference stays until the next showLoading replaces it.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showLoginPage(final AlibcLoginCallback alibcLoginCallback) {
        AlibcLogin.getInstance().showLogin(alibcLoginCallback);
    }

    /**
     * Both logout outcomes are ignored, so callers get no signal of whether logout succeeded.
     */
    public static void logoutTaobao() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onFailure(int arg0, String arg1) {
            }

            @Override
            public void onSuccess(int arg0, String arg1, String arg2) {
            }
        });
    }

    /**
     * With Taobao installed, logs the URL event and opens s natively with pid-less params, without
     * the loading dialog. Otherwise s goes to the reflective activity with an empty title, and any
     * failure is printed and swallowed.
     */
    public static void openUrlOrFallback(final Activity activity, final String s) {
        if (MessageUtils.isTaobaoInstalled(AppContext.get())) {
            AnalyticsUtils.onEventTaobaoUrl(activity);
            final AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native);
            alibcShowParams.setClientType("taobao");
            alibcShowParams.setBackUrl("kujia://");
            final AlibcTaokeParams alibcTaokeParams = createTaokeParams();
            final Map<String, String> trackParams = new HashMap<String, String>();
            AlibcTrade.openByUrl(activity, "", s, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, createTradeCallback());
        } else {
            try {
                final Constructor<?> constructor = Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getConstructor();
                Class.forName("com.fenmera.cpc.main.activity.TaoCartAndOrderActivity").getDeclaredMethod("invoke", Context.class, String.class, String.class).invoke(constructor.newInstance(), activity, s, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty input is never blocked; otherwise patterns are tried in list order, and the
     * first find returns true.
     */
    public static boolean isBlockedUrl(final String s) {
        if (!TextUtils.isEmpty(s)) {
            for (final Pattern pattern : blockPatterns) {
                if (pattern.matcher(s).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the whole matched text from the first pattern that finds a match, or "" when none
     * match or the list is empty.
     */
    public static String extractMatch(final String s) {
        final Iterator<Pattern> iterator = extractPatterns.iterator();
        while (iterator.hasNext()) {
            final Matcher matcher = iterator.next().matcher(s);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }
}
