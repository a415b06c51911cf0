package com.fenmera.cpc.main.msgcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;

/** The message groups show their unread counts; a group read in its flow counts none on return, and home gets the rest. */
@RunWith(RobolectricTestRunner.class)
public class MsgGroupActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The stub backend keeps the unread counts per user.
        Backend.startOnce();
    }

    @After
    public void logOut() {
        LoginHelper.clearLogin();
    }

    @Test
    public void groupsShowUnreadAndAReadGroupDropsItsCount() throws Exception {
        // A freshly bound user has every message unread, so the counts match the data file.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());   // a new user: all unread
        ActivityController<MsgGroupActivity> groups = Robolectric.buildActivity(MsgGroupActivity.class).setup();
        RecyclerView list = groups.get().findViewById(R.id.recycler_view);
        run(list, 1500);
        // the data file's groups in order: System 1, Sales 2, Orders 1, Recommended 1, Earnings 1
        View sales = list.getChildAt(1);
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) sales.findViewById(R.id.tv_num)).getText().toString());

        sales.performClick();
        Intent flow = shadowOf(groups.get()).getNextStartedActivity();
        assertEquals(MsgFlowActivity.class.getName(), groups.get().getPackageManager().resolveActivity(flow, 0).activityInfo.name);
        // Building the flow is what lists the sales messages. The groups screen should then find
        // that group read.
        Robolectric.buildActivity(MsgFlowActivity.class, flow).setup();
        run(list, 1500);   // the flow lists the sales messages
        // This walks the groups screen through stop and restart, as a return from the flow would,
        // so it reloads its counts.
        groups.pause().stop().restart().resume();
        run(list, 1500);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_num).getVisibility());

        groups.get().finish();   // back: the system finishes it (Robolectric's back press leaves a task root open)
        assertEquals(Activity.RESULT_OK, shadowOf(groups.get()).getResultCode());
        // 4 is the unread left after Sales is read: 1 + 2 + 1 + 1 + 1 = 6, minus Sales' 2.
        assertEquals(4, shadowOf(groups.get()).getResultIntent().getIntExtra("extra_unread_msg_num", 0));
    }

    /**
     * This runs ms / 50 rounds (1500 ms gives 30), each idling 50 ms and sleeping 10 ms. It then
     * lays the list out so its rows exist.
     */
    private static void run(RecyclerView list, int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
    }
}
