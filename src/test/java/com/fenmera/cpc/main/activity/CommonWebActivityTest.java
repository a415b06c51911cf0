/*
 * Drives the H5 screen as an app link opens it. openPage routes a kujia link through SchemeRouter,
 * checks that the manifest resolves it to CommonWebActivity, then builds that activity from the
 * intent. The second test logs in through the backend, calls the page's logout bridge twice
 * (cancel, then confirm), and checks the login state, the toast, the next screen and the callback
 * the page receives.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.fenmera.cpc.h5.JSHandler;
import com.garlavik.cd.common.account.AccountManager;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.SchemeRouter;
import unnamed.UrlConstants;

/** The H5 screen: a page link opens it on the page under its title; the page's bridge logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Both tests need the backend: the page URL points at it, and bindTaoBao fetches the login
        // from it.
        Backend.startOnce();
    }

    /**
     * Robolectric only records started activities, so the routed intent is built into an activity
     * here.
     */
    private static CommonWebActivity openPage(String page) {
        Application app = RuntimeEnvironment.getApplication();
        // Uri.encode keeps the page URL's own slashes and colon inside the url parameter instead
        // of in the link.
        SchemeRouter.open(app, "kujia://m.kujia.com/h5/page?title=Help&url=" + Uri.encode(page));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Matches the intent against the manifest's filters, so the route must reach this activity
        // by its declaration.
        assertEquals(CommonWebActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    @Test
    public void pageLinkLoadsThePageUnderItsTitle() {
        String page = UrlConstants.baseUrl + "/jxh5/help/1";
        CommonWebActivity activity = openPage(page);
        // The shadow WebView fetches nothing; it records each URL passed to loadUrl.
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.common_webview)).getLastLoadedUrl());
        assertTrue(hasText(activity.findViewById(R.id.topBar), "Help"));
    }

    @Test
    public void bridgeLogoutAsksThenLogsOutAndAnswersThePage() {
        // Logs in first, so logout has a session to end.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        CommonWebActivity activity = openPage(UrlConstants.baseUrl + "/jxh5/help/1");
        WebView webView = activity.findViewById(R.id.common_webview);
        // as the page calls it: window.WebViewJavascriptBridge.callHandler(...)
        JSHandler bridge = (JSHandler) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        // The handler name, its JSON arguments, and the page function the answer is sent to.
        bridge.callHandler("logout", "{}", "onLogout");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // cancelled: still logged in, and the page hears 1
        assertTrue(AccountManager.instance().isPassportLogin());
        // The answer reaches the page as a javascript: URL loaded into the WebView, so it shows as
        // the last loaded URL.
        assertEquals("javascript: onLogout('1')", shadowOf(webView).getLastLoadedUrl());

        bridge.callHandler("logout", "{}", "onLogout");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirming, the login is gone and the app starts over at the splash screen.
        assertFalse(AccountManager.instance().isPassportLogin());
        assertEquals(activity.getString(R.string.logging_out_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("javascript: onLogout('0')", shadowOf(webView).getLastLoadedUrl());
    }
}
