/*
 * Follows the brand-shop list scheme to ShopActivity and checks that the list shows the first
 * batch, category and shop from the stub backend's data. It also checks that destroying the
 * activity leaves the first fragment's view model, which is used as a coroutine scope, inactive.
 */
package com.fenmera.cpc.main.shop;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import kotlinx.coroutines.CoroutineScopeKt;

import stubs.backend.Backend;
import unnamed.SchemeRouter;
import unnamed.ShopFragment;

/** The brand shop list scheme opens ShopActivity, which lists the shop batches from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void brandShopListSchemeShowsTheShopsFromTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/brandshoplist");
        // The router starts the activity from the application, so the intent is taken from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // resolveActivity reports the activity the intent matches, which confirms that the scheme
        // leads to ShopActivity.
        assertEquals(ShopActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // Runs a fixed 3000 ms of simulated time in 50 ms steps with no early exit, giving the
        // backend replies time to arrive.
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at 720 by 2560 makes the list attach its rows before the text
        // checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's first batch, its first category and that category's shop
        assertTrue(hasText(list, "Fashion"));
        assertTrue(hasText(list, "Dresses"));
        assertTrue(hasText(list, "Flower Shop"));
    }

    @Test
    public void closingTheShopListEndsItsRequests() {
        // No intent and no wait are needed here; only the scope's state after destruction is
        // checked.
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        ShopFragment fragment = (ShopFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        controller.destroy();
        // isActive is false once the view model's coroutine job has been cancelled by the
        // activity's destruction.
        assertFalse(CoroutineScopeKt.isActive(fragment.getViewModel()));
    }
}
