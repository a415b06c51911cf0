package com.fenmera.cpc.main.baoyou;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenmera.cpc.main.fragment.BaoYouCateFragment;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.BaoYouFragment;
import unnamed.SchemeRouter;

/** The 9.9 baoyou link: its own screen with the baoyou categories from the backend; its deals under the banner; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BaoYouActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void baoyouLinkShowsTheCategoriesAndBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/ninedotnine/baoyou");
        // The router starts the screen through the application, so the intent is read from the
        // application's shadow, not an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaoYouActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        BaoYouActivity activity = Robolectric.buildActivity(BaoYouActivity.class, intent).setup().get();
        // No early exit: 60 rounds of 50 ms real sleep give about 3 s of wall time, more than the
        // list's one-second wait.
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);   // the backend answers on other threads; the list's first request waits a real second
        }
        assertTrue(hasText(activity.findViewById(R.id.content_view), "女装"));
        assertTrue(hasText(activity.findViewById(R.id.content_view), "Cotton dress"));
        // the first deal lies below the banner and the tab bar (the list's first row is a spacer as tall), not behind them
        BaoYouCateFragment page = ((BaoYouFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_view)).mAdapter.fragments.get(0);
        // Position getHeaderCount() is the first deal after the header rows; findViewByPosition
        // gives null if that row was not laid out.
        View deal = page.mRecyclerView.getLayoutManager().findViewByPosition(page.adapter.getHeaderCount());
        View tabBar = activity.findViewById(R.id.mTabBar);
        int[] dealAt = new int[2];
        int[] tabBarAt = new int[2];
        deal.getLocationInWindow(dealAt);
        tabBar.getLocationInWindow(tabBarAt);
        // Index 1 holds y; the deal's top must be at or below the tab bar's bottom edge.
        assertTrue(dealAt[1] >= tabBarAt[1] + tabBar.getHeight());
        // a category tab's name (id 2, under its icon) has its full height in the tab bar
        TextView name = ((BaoyouSlidingIndicator) activity.findViewById(R.id.mIndicator)).tabsContainer.getChildAt(0).findViewById(2);
        assertTrue(name.getHeight() >= name.getMinHeight());
        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }
}
