/*
 * Checks that toggling a deal's reminder while the app's notifications are turned off sends the
 * user to the system notification settings, and that the backend holds the reminder only after
 * that screen returns. The test logs in against the shared stub backend, builds the home activity,
 * and picks the first deal on the first home fragment whose id is not empty. Login is cleared in a
 * finally block so that later tests start logged out.
 */
package com.fenmera.cpc.main.fragment;

import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.model.ItemDeal;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import unnamed.ApiClient;
import unnamed.LoginHelper;
import unnamed.MallApi;

/** A deal card's reminder with notifications off: the settings open, and once back the reminder is set. */
@RunWith(RobolectricTestRunner.class)
public class DealReminderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the stub backend before any test in this class; the app's API client talks to it.
        Backend.startOnce();
    }

    @Test
    public void reminderWithNotificationsOffOpensTheSettingsAndIsSetAfterTheResult() throws Exception {
        MallApi api = ApiClient.getInstance().getMainService();
        // Saves the login from the backend's bind response, so the reminder calls below are made
        // as a logged-in user.
        LoginHelper.saveLogin(api.bindTaoBao().blockingFirst().getData());
        try {
            // Notifications must be disabled before the toggle: this is what makes onAlarmToggle
            // ask first instead of setting the reminder at once.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                    .setNotificationsEnabled(false);
            EmbHomeActivity activity = Robolectric.buildActivity(EmbHomeActivity.class).setup().get();
            // Gives the backend's deal replies time to reach the home fragment before its deals
            // are read.
            settle(3000);
            HomeFragment home = (HomeFragment) activity.getHomeTabFragment().getChildFragmentManager().getFragments().get(0);
            // Deals with an empty id are skipped. If no deal qualifies, get() throws
            // NoSuchElementException and the test fails here.
            ItemDeal deal = home.dealProvider.getDeals().stream().filter(d -> !d.getId().isEmpty()).findFirst().get();

            home.onAlarmToggle(deal, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // The settings screen is started for a result, which the test delivers back below.
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            // While the user is still in settings, the backend must not hold the reminder yet.
            assertFalse(api.getActiveRemindIds().blockingFirst().getResult().contains(deal.getId()));

            // The result is delivered as cancelled. The assertions that follow show the reminder
            // is set on return whatever the result code.
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            settle(1000);
            assertTrue(api.getActiveRemindIds().blockingFirst().getResult().contains(deal.getId()));
            // Checks both the backend's list and the local deal object, so the card's state
            // matches the server's.
            assertTrue(deal.isRemindSet());
        } finally {
            LoginHelper.clearLogin();
        }
    }

}
