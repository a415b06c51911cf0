/*
 * Robolectric test that puts a deal into the cart with a direct POST to the backend, opens the
 * cart screen, waits for its load, then lays out the list and checks that the deal's title
 * appears.
 */
package com.fenmera.cpc.main.cart;

import static com.fenmera.cpc.TestViews.containsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.backend.Backend;

/** The cart screen lists the deals the backend keeps in the user's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void listsTheCartItemsFromTheBackend() throws Exception {
        // The deal is added before the activity starts, so the screen's first load already
        // includes it.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.base.url") + "/api/shopping_cart/save").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"deal_id\":\"1003\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, and 200 confirms the backend stored the
        // item.
        assertEquals(200, c.getResponseCode());

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Unlike an await, this loop has no early exit: it always runs 60 rounds, 3000 ms of
        // looper time with 10 ms real sleeps.
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without an exact measure and layout, the RecyclerView binds no rows, so the text search
        // would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's deal 1003, a Tmall one, behind its source prefix
        assertTrue(containsText(list, "Linen skirt"));
    }
}
