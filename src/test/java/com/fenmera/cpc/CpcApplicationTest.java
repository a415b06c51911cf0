/*
 * Checks the app's start-up in two tests. In the first, the Application Robolectric builds is
 * CpcApplication and serves as its own singleton; the trade SDK's params stay null until the
 * privacy dialog's confirm listener calls initBaichuanSdk, and the allow tap also stores the shown
 * flag. In the second, a request sent with a stale login cookie leaves the stored cookie empty and
 * starts GuideLoginActivity.
 */
package com.fenmera.cpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import unnamed.ApiClient;
import unnamed.PreferenceHelper;
import unnamed.PrivacyDialog;

/** The manifest's application starts, and the trade SDK starts once the privacy dialog is accepted. */
@RunWith(RobolectricTestRunner.class)
public class CpcApplicationTest {

    @Test
    public void startsAndInitsTradeSdkAfterConsent() {
        // Robolectric creates the Application named in the manifest, so this instance check proves
        // the manifest names CpcApplication.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CpcApplication);
        assertSame(app, CpcApplication.getInstance());
        assertNotNull(CpcApplication.getInstance().getAppComponent().getContext());
        // Before consent onCreate left the trade SDK alone.
        assertNull(AlibcTradeSDK.taokeParams);

        // The privacy dialog needs an activity to show over; setup takes this one through create,
        // start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivacyDialog.Builder(activity)
                .setOnConfirmListener(v -> CpcApplication.getInstance().initBaichuanSdk())
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.allowBtn).performClick();
        // Runs what the tap left queued on the main looper before the checks read its effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false));
        assertNotNull(AlibcTradeSDK.taokeParams);
    }

    @Test
    public void expiredLoginOpensGuideLogin() throws Exception {
        // The request below goes to the stub backend, so it must be running.
        Backend.startOnce();
        // A resumed activity other than the splash screen is current, so a 401 opens the login guide.
        Robolectric.buildActivity(Activity.class).setup();
        // A stored cookie the backend will not accept; the test expects it emptied afterwards.
        PreferenceHelper.getInstance().putString("cookie_string_v2", "login_token=forgotten");
        // blockingSubscribe with empty handlers waits for the call to end and swallows its error,
        // so the checks that follow see only its side effects.
        ApiClient.getInstance().getMainService().getActiveRemindIds().blockingSubscribe(r -> { }, e -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // The next intent the app passed to startActivity, as the shadow application records it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", PreferenceHelper.getInstance().getString("cookie_string_v2"));
    }
}
