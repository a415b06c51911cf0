/*
 * Drives the app's push-click path under Robolectric. Each test saves a login from
 * LoginRepository, puts a fresh MiPushReceiver.ExtraHandler into the static
 * CpcApplication.pushReceiver, and broadcasts a clicked MiPush message through clickPush. The
 * first test checks the screen that opens and the SetReadService work the click queued, runs that
 * work by hand, and polls the backend's message groups until the sales count drops. The second
 * test checks that a push whose data has no url lands on EmbHomeActivity. The first test patches
 * JobIntentService's static enqueuer map and restores it in its finally block.
 */
package com.fenmera.cpc.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.limitbuy.LbMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PreferenceHelper;

/** A clicked push opens its scheme's screen and marks its message read on the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        // Called after every test, failed ones included, because each test saves its own login
        // before it clicks.
        LoginHelper.clearLogin();
    }

    @Test
    public void clickedPushOpensItsSchemeAndMarksTheMessageRead() throws Exception {
        // Read marks are kept per user on the backend, which keys users by the login_token cookie.
        // unreadSales sends the cookie stored under cookie_string_v2 so that it asks about this
        // same user and not the uid or guest user.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        Application app = RuntimeEnvironment.getApplication();
        // the app makes its push handler once a process, with the first application; the tests share one process
        CpcApplication.pushReceiver = new MiPushReceiver.ExtraHandler(app);
        // JobIntentService looks in this static map for a component's enqueuer before it creates
        // one, so an entry put here decides how SetReadService's work is delivered.
        Map<ComponentName, Object> enqueuers = workEnqueuers();
        ComponentName setRead = new ComponentName(app, SetReadService.class);
        // JobScheduler here keeps a job but drops its work; the pre-26 enqueuer hands the work over as a started service.
        Constructor<?> compat = Class.forName("androidx.core.app.JobIntentService$CompatWorkEnqueuer")
                .getDeclaredConstructor(Context.class, ComponentName.class);
        compat.setAccessible(true);
        // With this entry, enqueueWork for SetReadService becomes a startService call. Robolectric
        // records that call without running it, so the test can pick up the work intent below.
        enqueuers.put(setRead, compat.newInstance(app, setRead));
        try {
            // The data field is a JSON object serialised into a string, hence the doubled escapes.
            // It carries the url the click should open.
            String push = "{\"id\":\"m4\",\"type\":\"2\",\"data\":\"{\\\"hit\\\":3,\\\"url\\\":\\\"kujia://m.kujia.com/mid/flashsale\\\"}\"}";
            clickPush(app, push);

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(LbMainActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
            Intent work = shadowOf(app).getNextStartedService();
            assertEquals(setRead, work.getComponent());
            // Before the queued work runs, the sales group still shows 2 unread, so the drop
            // checked below comes from SetReadService and not from the click.
            assertEquals(2, unreadSales());
            // The work intent goes straight to onHandleWork, because the recorded start never runs
            // the service on its own.
            Robolectric.buildService(SetReadService.class).create().get().onHandleWork(work);
            // Runs at most 40 rounds of 50 ms of main-looper time and leaves as soon as the count
            // moves off 2, so a slow backend fails the assertion below instead of hanging.
            for (int t = 0; t < 2000 && unreadSales() == 2; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);   // the backend answers on other threads
            }
            assertEquals(1, unreadSales());   // the other sales message stays unread
        } finally {
            // The map is static and shared by the whole test process, so the patched enqueuer is
            // removed even when an assertion fails.
            enqueuers.remove(setRead);
        }
    }

    @Test
    public void aLoggedInUserTappingAPushWithNothingToOpenGetsTheHomeScreen() {
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        Application app = RuntimeEnvironment.getApplication();
        CpcApplication.pushReceiver = new MiPushReceiver.ExtraHandler(app);
        String push = "{\"id\":\"m5\",\"type\":\"2\",\"data\":\"{\\\"hit\\\":0}\"}";
        clickPush(app, push);
        assertEquals(EmbHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push as MiPush hands a clicked one to the app. */
    private static void clickPush(Application app, String push) {
        // setPackage limits the broadcast to this app's receivers. The push text is URL-encoded
        // with Uri.encode before it becomes the MiPushMessage content.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("key_message", new MiPushMessage(Uri.encode(push), 0)));
        // Receivers of sendBroadcast run from the main looper, so idling it delivers the push and
        // runs whatever the handler posts there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sales group's unread count the backend gives the user. */
    private static int unreadSales() throws Exception {
        // The backend's messageGroups answers one group per message type, with num counting that
        // user's messages whose id is not yet in the read set.
        HttpURLConnection groups = (HttpURLConnection) new URL(Backend.startOnce() + "/cn/api/message/my").openConnection();
        groups.setRequestProperty("Cookie", PreferenceHelper.getInstance().getString("cookie_string_v2"));
        for (JsonElement g : JsonParser.parseReader(new InputStreamReader(groups.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (g.getAsJsonObject().get("message_type").getAsInt() == 2) return g.getAsJsonObject().get("num").getAsInt();
        }
        // When there is no sales group this returns -1, which fails the equality checks instead of
        // throwing.
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static Map<ComponentName, Object> workEnqueuers() throws Exception {
        // sClassWorkEnqueuer is private in JobIntentService, so it is read by reflection. The map
        // returned is the live static object, so writes to it change every later lookup.
        Field f = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        f.setAccessible(true);
        return (Map<ComponentName, Object>) f.get(null);
    }
}
