/*
 * Drives the H5 page's bridge against the stub backend: openPage routes a scheme link to
 * CommonWebActivity, takes the JSHandler registered on its WebView, and each test calls
 * callHandler with a method name, JSON params and the callback name cb. Replies arrive as a
 * "javascript: cb('...')" URL loaded into the WebView, which answer() polls for while pumping the
 * main looper, because backend replies come back on other threads. The tests share process-wide
 * state (system properties, the account manager, the Taobao session and the saved login), which
 * logOut resets after each one. Each test sets that state before openPage, then calls the bridge,
 * then waits for the reply.
 */
package com.fenmera.cpc.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.dialog.CustomDialog;
import com.garlavik.cd.common.account.AccountManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.telvodor.tiaotiaoandroid.R;
import com.telvodor.tiaotiaoandroid.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.backend.Backend;
import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.SchemeRouter;
import unnamed.TaobaoTradeHelper;
import unnamed.UrlConstants;

/** The H5 page's bridge calls, made as the page makes them, with what the page hears back. */
@RunWith(RobolectricTestRunner.class)
public class JSHandlerTest {
    /**
     * Robolectric's application, used to catch started activities, fake installed packages and
     * grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPage; every test must call openPage before using activity, webView or bridge.
     */
    private CommonWebActivity activity;
    private WebView webView;
    private JSHandler bridge;

    /**
     * The backend is started in a class hook; the tests below reach it through ApiClient,
     * LoginRepository and UrlConstants.baseUrl.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    /**
     * Undoes everything a test may have set, so the next test starts logged out with no Taobao
     * account and no pre-invite code.
     */
    @After
    public void logOut() {
        // The Taobao account name the tests set here is what auth_by_taobao later reports as the
        // user's openid and nickname.
        System.clearProperty(AlibcLogin.ACCOUNT_PROPERTY);
        TaobaoTradeHelper.logoutTaobao();
        AccountManager.instance().savePreInviteCode("");
        LoginHelper.clearLogin();
    }

    /**
     * The page URL is passed encoded as the url query value so that its own colon and slashes stay
     * inside that one parameter.
     */
    private void openPage() {
        SchemeRouter.open(app, "kujia://m.kujia.com/h5/page?title=H5&url=" + Uri.encode(UrlConstants.baseUrl + "/jxh5/help/1"));
        // The router starts the activity from the application, so the intent is taken from the
        // application's shadow and then built through create, start and resume.
        activity = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.common_webview);
        // as the page calls it: window.WebViewJavascriptBridge.callHandler(method, params, 'cb')
        bridge = (JSHandler) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
    }

    /** What the page's callback cb got, once it has been called (the backend answers on other threads). */
    private String answer() throws InterruptedException {
        // Gives the replies up to 5000 ms of simulated time in 50 ms steps (100 rounds); the 10 ms
        // real sleep lets backend threads post their results. String.valueOf turns a null URL into
        // "null", so the check cannot throw before anything is loaded.
        for (int t = 0; t < 5000 && !String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript: cb("); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // This returns as soon as the last loaded URL is any cb call, so after several bridge
        // calls on one page it reads whichever reply was loaded last.
        String js = shadowOf(webView).getLastLoadedUrl();
        // The URL itself is the failure message, so a wrong reply shows what the page was sent.
        assertTrue(js, js.startsWith("javascript: cb('") && js.endsWith("')"));
        // Cuts the prefix and the trailing "')" without unescaping: "javascript:
        // cb('{\"result\":\"0\"}')" yields {"result":"0"}.
        return js.substring("javascript: cb('".length(), js.length() - 2);
    }

    /**
     * A bare PackageInfo is enough for the package manager to report the app as installed; the
     * share and QQ tests rely on this.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Image download and saving need both storage permissions granted first.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void saleReminderLogsInAsksForNotificationsAndSetsTheReminder() throws Exception {
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "tb_buyer");
        AccountManager.instance().savePreInviteCode("5566");
        // Notifications are turned off so that the reminder flow has to show its dialog asking the
        // user to enable them.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        openPage();
        bridge.callHandler("sale_reminder", "{\"cmd\":\"set_deal_alarm\",\"id\":\"1001\"}", "cb");
        // Waits up to 5000 ms of simulated time for the CustomDialog; the login the handler
        // performs first runs through the backend.
        for (int t = 0; t < 5000 && !(ShadowDialog.getLatestDialog() instanceof CustomDialog); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(AccountManager.instance().isPassportLogin());

        // Confirming the dialog opens the app's notification settings for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // A cancelled result stands for a user who leaves settings without enabling notifications;
        // the page is still told code 1.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertEquals("{\"code\": \"1\", \"msg\": \"1\"}", answer());
        // The reminder is checked on the backend itself, not only in the reply to the page.
        assertTrue(ApiClient.getInstance().getMainService().getActiveRemindIds().blockingFirst().getResult().contains("1001"));
    }

    /**
     * The main looper's idle() only runs tasks that are already posted; that is enough here
     * because neither call waits for the backend.
     */
    @Test
    public void loginKeepsTheSessionUnlessThePageAsksToClearIt() throws Exception {
        // Logs in with the session that the backend's bindTaoBao returns.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        openPage();
        bridge.callHandler("login", "{}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountManager.instance().isPassportLogin());
        bridge.callHandler("login", "{\"clearSessionInforBeforLogin\":1}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.instance().isPassportLogin());
    }

    /**
     * The expose keeps the page's clickseq plus Analytics.pageExchangeCount: with a count of 2,
     * "3" becomes "5".
     */
    @Test
    public void tracklogsKeepsThePagesClickSequenceOffsetByThePageChanges() throws Exception {
        openPage();
        bridge.callHandler("tracklogs", "{\"pos_type\":\"h5_test\",\"clickseq\":\"3\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h5_test", Analytics.getCurrentExpose().posType);
        assertEquals(String.valueOf(3 + Analytics.pageExchangeCount), Analytics.getCurrentExpose().clickseq);
    }

    @Test
    public void weixinAuthorizationGivesThePageTheStoredAuth() throws Exception {
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        openPage();
        // With returnInforWithoutAuth set to "0", the reply waits for WeChat's answer, which is
        // delivered below.
        bridge.callHandler("weixin_authorization", "{\"returnInforWithoutAuth\":\"0\"}", "cb");
        // WeChat's answer to the auth request, as the SDK delivers it
        SendAuth.Resp sent = new SendAuth.Resp();
        sent.errCode = 0;
        sent.code = "h5c0de";
        Bundle bundle = new Bundle();
        // Round-tripping the response through a Bundle matches how the SDK hands it to
        // WXEntryActivity.
        sent.toBundle(bundle);
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendAuth.Resp(bundle));

        // The expected openId and nickName are the auth code with the prefixes that the stub
        // backend answers with.
        JSONObject auth = new JSONObject(answer());
        assertEquals("openid_h5c0de", auth.getString("openId"));
        assertEquals("wx_h5c0de", auth.getString("nickName"));
    }

    @Test
    public void authByTaobaoLogsInAndGivesThePageTheTaobaoUser() throws Exception {
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "tb_buyer");
        openPage();
        bridge.callHandler("auth_by_taobao", "{}", "cb");

        JSONObject json = new JSONObject(answer());
        assertEquals("1", json.getString("result"));
        JSONObject user = json.getJSONObject("authinfor");
        assertEquals("tb_buyer", user.getString("tb_openid"));
        assertEquals("tb_buyer", user.getString("tb_nickname"));
        // The token is expected to be 32 lowercase hex characters.
        assertTrue(user.getString("token").matches("[0-9a-f]{32}"));
    }

    @Test
    public void setStatusLogsTheH5UserInAndANewPidGoesToTaobao() throws Exception {
        openPage();
        // A "login" _ptype with an id, a name and an access token logs the H5 user in; the page
        // activity then finishes with RESULT_OK.
        bridge.callHandler("set_status", "{\"_ptype\":\"login\",\"id\":\"77\",\"name\":\"h5user\",\"accessToken\":\"tok77\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountManager.instance().isPassportLogin());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A new pid goes both to the account and to the Taobao trade SDK's taoke params; the empty
        // inviteCode is sent along with it.
        bridge.callHandler("update_role_infor", "{\"user\":{\"pid\":\"mm_9_9_99\",\"inviteCode\":\"\"}}", "cb");
        assertEquals("mm_9_9_99", AccountManager.instance().getPid());
        assertEquals("mm_9_9_99", AlibcTradeSDK.taokeParams.pid);
        // get_userinfo must be the latest reply, since answer() reads the last cb call loaded.
        bridge.callHandler("get_userinfo", "{}", "cb");
        assertEquals("77", new JSONObject(answer()).getString("userid"));
    }

    @Test
    public void officialInviteCodeIsBoundAndThePageHearsIt() throws Exception {
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        // the home screen under the page takes the code to the account
        Robolectric.buildActivity(EmbHomeActivity.class).setup();
        openPage();
        bridge.callHandler("set_official_invitecode", "{\"invitecode\":\"7788\"}", "cb");

        assertEquals("{\"result\":\"0\"}", answer());
        assertEquals("7788", AccountManager.instance().getInviterUser().getInviteCode());
    }

    @Test
    public void partnerUpgradeCheckLogsInAndAnswersThePage() throws Exception {
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "tb_buyer");
        // The pre-invite code is what lets the check bind the account, and isBound is asserted
        // below.
        AccountManager.instance().savePreInviteCode("5566");
        openPage();
        bridge.callHandler("prepare_for_update_to_partner", "{}", "cb");

        assertEquals("{\"result\":\"0\"}", answer());
        assertTrue(AccountManager.instance().isPassportLogin());
        assertTrue(AccountManager.instance().isBound());
    }

    @Test
    public void shareWithChannelSendsTheDownloadedImagesToQzone() throws Exception {
        // The share target is made to look installed and storage is granted, so the images can be
        // downloaded and handed over.
        install("com.qzone");
        grantStorage();
        openPage();
        bridge.callHandler("shareWithChannel", "{\"content\":\"Two dresses\",\"pic_urls\":[\"" + UrlConstants.baseUrl + "/img/f48fb1.png\",\""
                + UrlConstants.baseUrl + "/img/81d4fa.png\"],\"share_platform\":5,\"id\":\"1001\",\"source\":\"28\"}", "cb");
        // Every answer() call itself waits for a cb reply and checks its format; the loop keeps
        // pumping until the progress report for the second image arrives.
        for (int t = 0; t < 5000 && !answer().contains("\"progress\":2"); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The last report reads status 1 with progress 2 of a total of 2 images.
        assertEquals("{\"status\":\"1\",\"progress\":2,\"total\":2}", answer());

        // The share intent is started from the page activity; it names QZone's package and carries
        // both image URIs and the content text.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qzone", share.getComponent().getPackageName());
        List<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        assertEquals("Two dresses", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savePictureSavesTheImageToTheGallery() throws Exception {
        grantStorage();
        openPage();
        bridge.callHandler("save_picture", "{\"url\":\"" + UrlConstants.baseUrl + "/img/4caf50.png\"}", "cb");

        assertEquals("{\"result\":\"0\"}", answer());
        // Saving is checked through the content resolver's recorded inserts: exactly one, into
        // external images.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
    }

    @Test
    public void wechatShareResultGoesBackToThePage() throws Exception {
        openPage();
        bridge.callHandler("openShareDialog", "{\"title\":\"Cotton dress\",\"content\":\"59 with coupon\",\"out_url\":\"" + UrlConstants.baseUrl
                + "/jxh5/detail/1001\",\"pic_url\":\"" + UrlConstants.baseUrl + "/img/f48fb1.png\",\"share_platform\":\"1,2\"}", "cb");
        // WeChat's answer to the share, as the SDK delivers it
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = 0;
        Bundle bundle = new Bundle();
        sent.toBundle(bundle);
        // A share response with errCode 0 makes the page hear "0".
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendMessageToWX.Resp(bundle));

        assertEquals("0", answer());
    }

    @Test
    public void qqContactOpensTheChatOrSaysQqIsMissing() throws Exception {
        openPage();
        // the page's QQ link, with no QQ app
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "kujia://m.kujia.com/forward/qq?qq=10001");
        assertEquals(activity.getString(R.string.framework_contact_qq_not_install), ShadowToast.getTextOfLatestToast());

        install("com.tencent.mobileqq");
        bridge.callHandler("open_tencent_qq", "{\"qq\":\"10001\"}", "cb");
        // Once QQ is installed, the bridge call opens an mqqwpa chat URI with the number as its
        // uin parameter.
        Uri chat = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("mqqwpa", chat.getScheme());
        assertEquals("10001", chat.getQueryParameter("uin"));
        assertEquals("{\"result\":\"0\"}", answer());
    }
}
