/*
 * Robolectric test of the update check. The service is started, and the test waits for the
 * activity the backend's newer version makes it launch. It then checks the dialog title against
 * version 2.0 and taps update, expecting a VIEW intent to the apk URL and the activity to finish.
 */
package com.fenmera.cpc.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garlavik.cd.update.service.CheckUpdateService;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.Backend;

/** The update check: the backend's newer version opens the global dialog, whose "now" opens the update url. */
@RunWith(RobolectricTestRunner.class)
public class GlobalDialogActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndNowOpensTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand with flags 0 and start id 1 runs the service's check the way a real start
        // would.
        Robolectric.buildService(CheckUpdateService.class, new Intent()).create().startCommand(0, 1);
        Intent intent = null;
        // Stops once the service has started an activity, or after 3000 ms of looper time.
        for (int t = 0; t < 3000 && intent == null; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(GlobalDialogActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        GlobalDialogActivity activity = Robolectric.buildActivity(GlobalDialogActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is the app's own string formatted with the backend's version, "2.0".
        assertEquals(activity.getString(R.string.update_have_new, "2.0"),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.btnUpdate).performClick();
        // The update click's work is posted, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/download/app-2.0.apk"));
        // After sending the user to the download, the dialog activity closes itself.
        assertTrue(activity.isFinishing());
    }
}
