/*
 * Tests the flash-sale screen against the stub backend. The first test follows the kujia flashsale
 * link through SchemeInterceptor, which starts LbMainActivity. It then checks that the session
 * indicator shows both session times and that the first session's list holds only its own deals.
 * The second test logs in, opens the screen directly, and toggles the reminder on a coming deal's
 * card twice, checking the card's label and the backend's list of active reminders after each tap.
 */
package com.fenmera.cpc.main.limitbuy;

import static com.fenmera.cpc.TestViews.hasText;
import static com.fenmera.cpc.TestViews.row;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garlavik.cd.common.scheme.SchemeInterceptor;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import stubs.backend.Backend;
import unnamed.ApiClient;
import unnamed.LbSessionFragment;
import unnamed.LoginHelper;
import unnamed.MallApi;

/** The flash-sale link: the limit-buy screen with its sessions and the first session's deals; a coming deal's reminder. */
@RunWith(RobolectricTestRunner.class)
public class LbMainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void flashsaleLinkShowsTheSessionsAndTheFirstOnesDealsFromTheBackend() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kujia://m.kujia.com/mid/flashsale"));
        // SchemeInterceptor handles the link by starting another activity, which is recorded on
        // the application's shadow and read on the next line.
        Robolectric.buildActivity(SchemeInterceptor.class, link).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LbMainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        // Builds the resolved screen with the intent from the link, so it starts exactly as the
        // link would start it.
        LbMainActivity activity = Robolectric.buildActivity(LbMainActivity.class, intent).setup().get();
        settle(3000);
        View indicator = activity.findViewById(R.id.indicator);
        // The indicator must show the time of each session from the data file.
        assertTrue(hasText(indicator, "10:00"));
        assertTrue(hasText(indicator, "20:00"));

        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        // The main fragment holds one child fragment per session; index 0 is the first session.
        LbSessionFragment first = (LbSessionFragment) main.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recycler_view);
        // The list is laid out 2560px tall so that every deal card of the session is created as a
        // child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's first session holds deals 1001 and 2002; 3001 is the second session's
        assertTrue(hasText(list, "Cotton dress"));
        assertTrue(hasText(list, "Dried mango"));
        assertFalse(hasText(list, "Earphones"));
    }

    /** The coming session's deal has not begun, so its card offers 提醒我; a tap sets the reminder, a second cancels it. */
    @Test
    public void comingDealsReminderIsSetAndCancelledFromItsCard() throws Exception {
        MallApi api = ApiClient.getInstance().getMainService();
        LoginHelper.saveLogin(api.bindTaoBao().blockingFirst().getData());
        try {
            // Built without an intent, which shows the screen opens on its defaults as well as
            // from the link.
            LbMainActivity activity = Robolectric.buildActivity(LbMainActivity.class).setup().get();
            settle(3000);
            Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
            // Child fragment 1 is the second session, the one still to come.
            RecyclerView list = main.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2560);
            // Earphones is deal 3001, whose reminder id the backend checks below.
            TextView remind = row(list, "Earphones").findViewById(R.id.remindTv);
            assertEquals("提醒我", remind.getText().toString());

            remind.performClick();
            settle(1000);
            assertEquals("取消提醒", remind.getText().toString());
            // The label changes and the backend now lists 3001 among the active reminders.
            assertTrue(api.getActiveRemindIds().blockingFirst().getResult().contains("3001"));

            remind.performClick();
            settle(1000);
            // A second tap cancels the reminder: the label reverts and the backend drops 3001.
            assertEquals("提醒我", remind.getText().toString());
            assertFalse(api.getActiveRemindIds().blockingFirst().getResult().contains("3001"));
        } finally {
            // Clears the login even when an assertion fails, so later tests start logged out.
            LoginHelper.clearLogin();
        }
    }
}
