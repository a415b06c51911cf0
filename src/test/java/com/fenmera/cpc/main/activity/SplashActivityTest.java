/*
 * Launches whichever activity the manifest names as the launcher, after prefs has set the privacy
 * flag and the last version for the case. A first run must show the privacy dialog, then the guide
 * after consent, then home from the guide. A later run on the current version must skip both and
 * go to home. launchToAd holds the AsyncTask timer and pauses frames, so the ad can be tested
 * while up; home follows either the countdown or a tap on the ad. started returns the class of the
 * next recorded start, or null.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenmera.cpc.TestViews;
import com.telvodor.tiaotiaoandroid.R;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import unnamed.MessageUtils;
import unnamed.PreferenceHelper;
import unnamed.PrivacyDialog;

/**
 * The launcher's paths: privacy consent, the guide after a version change, home.
 * The launcher is found through the manifest, as a device finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The home activity's class name, compared with started activities' component names.
     */
    private static final String HOME = "com.fenmera.cpc.main.activity.EmbHomeActivity";

    @BeforeClass
    public static void startBackend() throws IOException {
        Backend.startOnce();
    }

    private static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent and its target, then loads that class by
        // name, so the test follows the manifest rather than a fixed class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper forward while the app's background threads answer. */

    private static String started(Activity splash) {
        // Robolectric hands back each recorded start once, so every call moves on to the next one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void prefs(boolean privacyAccepted, String lastVersion) {
        // privacy_dialog_show records consent and last_version the version last seen; a version
        // different from the current one brings the guide.
        PreferenceHelper.getInstance().putBoolean("privacy_dialog_show", privacyAccepted);
        PreferenceHelper.getInstance().putString("last_version", lastVersion);
    }

    @Test
    public void firstRunAsksPrivacyThenShowsTheGuideThenHome() throws Exception {
        // No consent and an empty last version make this a first run.
        prefs(false, "");
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.allowBtn).performClick();
        settle(3000);
        // Consent must be stored, the guide shown, and no activity started while it is up.
        assertTrue(PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false));
        ViewPager guide = splash.findViewById(R.id.viewPager);
        assertTrue(TestViews.shows(guide));
        assertNull(started(splash));

        // Jumps to the second guide page without animation.
        guide.setCurrentItem(1, false);
        settle(100);
        // Taps every page the pager holds that has a click listener; home must be what starts, and
        // the current version is then stored.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        assertEquals(HOME, started(splash));
        assertEquals(MessageUtils.getVersionName(RuntimeEnvironment.getApplication()),
                PreferenceHelper.getInstance().getString("last_version"));
    }

    @Test
    public void laterRunSkipsPrivacyAndGuideAndOpensHome() throws Exception {
        // Consent given and the current version stored, so neither the dialog nor the guide should
        // appear.
        prefs(true, MessageUtils.getVersionName(RuntimeEnvironment.getApplication()));
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was made or it is not showing.
        assertFalse(dialog != null && dialog.isShowing());

        // After 4 s the guide must still be hidden and home started.
        settle(4000);
        assertEquals(View.GONE, splash.findViewById(R.id.viewPager).getVisibility());
        assertEquals(HOME, started(splash));
    }

    /** A later run with splash pictures on the backend: the ad is up before the 2 s timer. */
    private static SplashActivity launchToAd(PausedExecutorService timer) throws Exception {
        prefs(true, MessageUtils.getVersionName(RuntimeEnvironment.getApplication()));
        // Holds InitTask's timer until the ad is up, as on a device where the picture comes quickly.
        ShadowPausedAsyncTask.overrideExecutor(timer);
        // Frames come only as the test moves the clock; else the ad's 3 s progress ring would run it on.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = (SplashActivity) launch();
        // Up to 1000 steps of 50 ms until the ad layout shows.
        for (int i = 0; i < 1000 && splash.mSplashLayout.getVisibility() != View.VISIBLE; i++) {
            settle(50);
        }
        assertEquals(View.VISIBLE, splash.mSplashLayout.getVisibility());
        // Releases the held timer tasks; the ad being up must still keep home from starting.
        timer.runAll();
        settle(100);
        assertNull(started(splash));
        return splash;
    }

    @Test
    public void splashAdCountsDownThenOpensHome() throws Exception {
        SplashActivity splash = launchToAd(new PausedExecutorService());
        // After 2 s more nothing has started, but by 3.5 s home has started and the splash is
        // finishing.
        settle(2000);
        assertNull(started(splash));
        settle(1500);
        assertEquals(HOME, started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensHomeThenItsLink() throws Exception {
        SplashActivity splash = launchToAd(new PausedExecutorService());
        // The ad's tap records two starts: home, and the ad's link on top of it.
        splash.findViewById(R.id.img_start_ad).performClick();
        // Robolectric hands back the latest start first: the ad's link, on top of home.
        Intent link = shadowOf(splash).getNextStartedActivity();
        // The link is a common web action whose extras include an activity page path on the
        // backend.
        assertEquals("com.telvodor.tiaotiaoandroid.ACTION_WEB_COMMON", link.getAction());
        assertTrue(String.valueOf(link.getExtras()).contains("/jxh5/activity/"));
        // The start after the link must be home.
        assertEquals(HOME, started(splash));
    }
}
