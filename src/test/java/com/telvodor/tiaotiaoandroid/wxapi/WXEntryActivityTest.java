package com.telvodor.tiaotiaoandroid.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PreferenceHelper;

/** WeChat's answer to an auth request: its code goes to the backend, and the profile is kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        // the client's login cookie outlives this test: the others run as the guest
        LoginHelper.clearLogin();
    }

    @Test
    public void successfulAuthKeepsTheWechatProfileOfTheLoggedInUser() throws Exception {
        // Logs in through the backend first, so the profile is stored under a real user id instead
        // of the guest's.
        BindTaoBaoResp login = new LoginRepository().bindTaoBao().blockingFirst();
        LoginHelper.saveLogin(login.getData());
        String userId = AccountManager.instance().getBaseUser().getId();

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // the response as the SDK delivers it: read back from the bundle WeChat sends
        SendAuth.Resp sent = new SendAuth.Resp();
        sent.errCode = 0;
        sent.code = "c0de";
        Bundle bundle = new Bundle();
        // The response goes through a bundle and back, as the SDK delivers it. Fields the bundle
        // does not carry would be lost here as well.
        sent.toBundle(bundle);
        activity.onResp(new SendAuth.Resp(bundle));
        assertTrue(activity.isFinishing());

        String nick = PreferenceHelper.WX_NICK_NAME_PREFIX + userId;
        // The profile arrives asynchronously. This polls for at most about 5 s (100 steps of 50
        // ms) until a nickname is stored for this user.
        for (int t = 0; t < 5000 && PreferenceHelper.getInstance().getString(nick).isEmpty(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        // The backend answers code "c0de" with nickname "wx_c0de" and openId "openid_c0de".
        assertEquals("wx_c0de", PreferenceHelper.getInstance().getString(nick));
        assertTrue(PreferenceHelper.getInstance().getString(PreferenceHelper.WX_AUTH_DATA_PREFIX + userId).contains("openid_c0de"));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }
}
