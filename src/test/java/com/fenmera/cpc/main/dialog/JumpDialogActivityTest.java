/*
 * Robolectric test in which a plain activity stands in for a results screen and launches the JD
 * and PDD jump screens for one detail URL. Each jump runs in the jump helper until it finishes,
 * and the started web intent must carry the converted link. For this URL the conversion gives back
 * the same URL.
 */
package com.fenmera.cpc.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenmera.cpc.main.activity.CommonWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.UrlConstants;

/** A JD or PDD result's jump: the link goes through the backend's conversion and the page it gives opens. */
@RunWith(RobolectricTestRunner.class)
public class JumpDialogActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void jdAndPddJumpsOpenTheConvertedLink() throws Exception {
        // A bare Activity is enough as the launcher; the jump screens are started from it and read
        // from its started-activity queue.
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        String url = System.getProperty(UrlConstants.BASE_URL_SETTING) + "/jxh5/detail/3001";

        JumpJdDialogActivity.launch(results, url);
        Intent web = jump(JumpJdDialogActivity.class, shadowOf(results).getNextStartedActivity());
        // The JD jump starts the web screen through an action; the PDD jump below names the
        // component, and both pass the URL as extra_url.
        assertEquals("com.telvodor.tiaotiaoandroid.ACTION_WEB_COMMON", web.getAction());
        assertEquals(url, web.getStringExtra("extra_url"));

        // The third argument is passed as given; the check is only on what the PDD jump opens.
        JumpPddDialogActivity.launch(results, url, "search_1");
        web = jump(JumpPddDialogActivity.class, shadowOf(results).getNextStartedActivity());
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("extra_url"));
    }

    /** Runs the jump screen until it closes; gives what it started. */
    private static Intent jump(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Stops as soon as the screen is finishing, or after 3000 ms of looper time.
        for (int t = 0; t < 3000 && !activity.isFinishing(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        // If the jump never finished within the wait, this fails before an unrelated started
        // intent is returned.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
