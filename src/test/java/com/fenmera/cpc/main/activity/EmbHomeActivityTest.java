/*
 * Tests the home screen in two ways. The first test builds it with the tab index extra, then
 * checks the four tab labels and which fragment the current tab holds. It repeats that after
 * onNewIntent, and checks that back only finishes on the second press. The second test lets the
 * home tab load categories and deals from the stub backend, then looks into the first category's
 * page. currentFragment finds the shown fragment by the current tab's tag.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fenmera.cpc.main.fragment.HomeFragment;
import com.fenmera.cpc.main.fragment.HomeTabFragment;
import com.fenmera.cpc.main.fragment.MineFragment;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.UrlConstants;
import unnamed.WebTabFragment;

/** The home screen: its four bottom tabs, the tab index extra, and back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class EmbHomeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves every test in the class, since startOnce is shared.
        Backend.startOnce();
    }

    @Test
    public void fourTabsTabIndexExtraAndBackTwiceExits() {
        // Index 1 selects the second tab at start, which is expected to hold the web tab fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmbHomeActivity.class)
                .putExtra("extra_tab_index", 1);
        EmbHomeActivity activity = Robolectric.buildActivity(EmbHomeActivity.class, intent).setup().get();
        // Runs pending main-thread work so the selected tab's fragment is committed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = activity.mTabHost.getTabWidget();
        // The expected labels in tab order; titles[i] is compared with tab i.
        int[] titles = {R.string.bottom_tab_home, R.string.bottom_tab_operate,
                R.string.bottom_tab_newdailymoments, R.string.bottom_tab_mine};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView text = tabs.getChildTabViewAt(i).findViewById(R.id.tab_text);
            assertEquals(activity.getString(titles[i]), text.getText().toString());
        }
        assertEquals(1, activity.mTabHost.getCurrentTab());
        assertTrue(currentFragment(activity) instanceof WebTabFragment);

        // Called directly with a new extra; index 3 is the fourth tab, expected to hold the mine
        // fragment.
        activity.onNewIntent(new Intent().putExtra("extra_tab_index", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mTabHost.getCurrentTab());
        assertTrue(currentFragment(activity) instanceof MineFragment);

        // No time passes between the two presses, so the first only arms the exit and the second
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeTabShowsTheCategoriesAndTheFirstOnesDealsFromTheBackend() throws Exception {
        EmbHomeActivity activity = Robolectric.buildActivity(EmbHomeActivity.class).setup().get();
        // Sixty steps of 50 ms of main-looper time, each with 10 ms of real sleep, let backend
        // replies from other threads post back and run.
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        HomeTabFragment home = activity.getHomeTabFragment();
        // The indicator's first child holds the category tab views, so its child 0 is the first
        // category's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.page_indicator)).getChildAt(0);
        assertEquals("女装", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The child fragment manager's first fragment is taken to be the first category's page.
        HomeFragment first = (HomeFragment) home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recycler_view);
        // A tall exact size lays out enough rows for the text search to reach the first deal.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's first women's-wear deal
        assertTrue(hasText(list, "Cotton dress"));
    }

    /**
     * Fragments are added under their tab's tag, so looking up the current tab's tag gives the
     * shown fragment, or null if none was added.
     */
    private static Object currentFragment(EmbHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(activity.mTabHost.getCurrentTabTag());
    }
}
