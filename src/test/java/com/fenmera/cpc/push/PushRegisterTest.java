/*
 * Fills the manifest meta-data with a push app id and key, runs ProcessInitializer.init, and
 * expects a non-empty registration id under xiaomi_reg_id plus a started BindService. It then runs
 * that service by hand and gives the main looper and the backend's threads about a second. Last,
 * it reads /tt/user/info from the backend and finds the id among the user's bound accounts.
 */
package com.fenmera.cpc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.backend.Backend;
import unnamed.PreferenceHelper;
import unnamed.ProcessInitializer;

/** The start registers push; the registration id it gets is bound on the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void startRegistersPushAndBindsTheRegIdOnTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest leaves the push app id and key empty; the start reads them from there.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // getInternalMutablePackageInfo returns the package's own meta-data bundle, so these
        // values are what init reads. They must be in place before init runs.
        meta.putString("MIPUSH_APP_ID", "app-id");
        meta.putString("MIPUSH_APP_KEY", "app-key");
        ProcessInitializer.init();
        shadowOf(Looper.getMainLooper()).idle();

        String regId = PreferenceHelper.getInstance().getString("xiaomi_reg_id");
        assertFalse(TextUtils.isEmpty(regId));
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(BindService.class.getName(), bind.getComponent().getClassName());
        // startCommand(0, 1) delivers the recorded bind intent with start id 1, since Robolectric
        // never runs a started service on its own.
        Robolectric.buildService(BindService.class, bind).create().startCommand(0, 1);
        // There is no early exit: all 20 rounds of 50 ms run, giving the bind request time to
        // reach the backend before the check.
        for (int t = 0; t < 1000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }

        HttpURLConnection info = (HttpURLConnection) new URL(Backend.startOnce() + "/tt/user/info").openConnection();
        // The cookie is sent only when there is one. Without a login_token cookie, the backend
        // names the user by uid, then deviceNo, then guest, and that has to be the same user the
        // bind was stored for.
        String cookie = PreferenceHelper.getInstance().getString("cookie_string_v2");
        if (!TextUtils.isEmpty(cookie)) {
            info.setRequestProperty("Cookie", cookie);
        }
        JsonObject user = JsonParser.parseReader(new InputStreamReader(info.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        // The backend's bind_device route stores the reg_id under push_ joined to the push_type it
        // was sent, so push_xm holds what the app bound.
        assertEquals(regId, user.getAsJsonObject("bound").get("push_xm").getAsString());
    }
}
