/*
 * Opens the message flow through SchemeRouter with type 2 and a title, then builds the activity
 * that was started. It advances the main looper in steps until the backend's messages arrive, and
 * lays out the list. It then checks that only that type's messages are shown and that tapping the
 * first one starts another activity.
 */
package com.fenmera.cpc.main.msgcenter.activity;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.SchemeRouter;

/** The message flow: the msg_flow scheme opens it for one type, whose messages come from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MsgFlowActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void msgFlowSchemeShowsThatTypesMessagesAndATapOpensItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The query gives the type whose messages are listed (2) and the screen's title.
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/msg_flow?type=2&title=Sales");
        // The router starts the flow on the application, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MsgFlowActivity activity = Robolectric.buildActivity(MsgFlowActivity.class, intent).setup().get();
        // Runs 40 steps of 50ms, 2000ms of looper time in all. Each step also sleeps 10ms of real
        // time, about 400ms overall.
        for (int t = 0; t < 2000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Layout creates the rows; without it hasText would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's two sales messages, and not its system one
        assertTrue(hasText(list, "Sale starts"));
        assertTrue(hasText(list, "Flash sale"));
        assertFalse(hasText(list, "Welcome"));

        list.getChildAt(0).performClick();   // hit 1: its detail page opens
        // Only checks that some activity was started, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
