/*
 * Tests the home tab against the stub backend. A category tab switches the pager to that
 * category's list, which fetches its next page when scrolled to the end. Banner and subject rows
 * in that list open their target screens. The search box opens the search entry, and the message
 * icon opens the login guide when logged out and the message groups when logged in. The helpers
 * find a row by its ViewHolder class, resolve an intent's target activity, and lay out a list so
 * that its rows exist.
 */
package com.fenmera.cpc.main.fragment;

import static com.fenmera.cpc.TestViews.hasText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.SearchEntryActivity;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.baoyou.BaoYouActivity;
import com.fenmera.cpc.main.limitbuy.LbMainActivity;
import com.fenmera.cpc.main.msgcenter.activity.MsgGroupActivity;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;
import unnamed.ApiClient;
import unnamed.LoginHelper;

/** The home tab: a category tab shows that category's deals, page after page, and its banner and subject open their links; the search box and the message icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void tappingACategoryShowsItsDealsAndTheNextPageFollowsAtTheEnd() throws Exception {
        HomeTabFragment home = startHome();
        ViewGroup tabs = home.mIndicator.tabsContainer;
        // Tab child 1 is expected to be the food category, 食品; the tests below use that index for
        // it.
        assertEquals("食品", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Tapping the tab moves the pager to the matching page, which the next assertions check as
        // item 1.
        tabs.getChildAt(1).performClick();
        settle(3000);

        assertEquals(1, home.mPager.getCurrentItem());
        // The food list is the fragment the pager adapter holds for page 1.
        RecyclerView list = home.pagerAdapter.findFragment(home.mPager, 1).getView().findViewById(R.id.recycler_view);
        lay(list);
        // the data file's food deals, and none of the women's wear, nor the PDD goods (PDD search's, which this list can't open)
        assertTrue(hasText(list, "Nuts box"));
        assertFalse(hasText(list, "Cotton dress"));
        assertFalse(hasText(list, "Dried mango"));

        // scrolled to the end, the list fetches the next page and adds it: the 21st food deal
        list.scrollBy(0, 100_000);
        settle(2000);
        // The steps are repeated: a layout binds the rows that just arrived, a second scroll
        // brings them into view, and a final layout creates them as children so hasText can see
        // them.
        lay(list);
        list.scrollBy(0, 100_000);
        lay(list);
        assertTrue(hasText(list, "Crackers 22"));
    }

    @Test
    public void aBannerAndASubjectInTheListOpenTheirLinks() throws Exception {
        HomeTabFragment home = startHome();
        home.mIndicator.tabsContainer.getChildAt(1).performClick();
        settle(3000);
        RecyclerView list = home.pagerAdapter.findFragment(home.mPager, 1).getView().findViewById(R.id.recycler_view);
        lay(list);
        ShadowActivity shadow = shadowOf(home.getActivity());
        // Clearing the started-activity queue drops any intents sent during setup, so
        // getNextStartedActivity returns only what the taps start.
        shadow.clearNextStartedActivities();

        // the data file's food list holds a banner (view type 2) to the flash sale and a subject (4) to the 9.9 screen
        row(list, CategoryListAdapter.BannerHolder.class).performClick();
        // Each tap is checked right after it, so each intent is read in the same order it was
        // queued.
        assertEquals(LbMainActivity.class.getName(), target(shadow.getNextStartedActivity()));
        row(list, CategoryListAdapter.SubjectHolder.class).performClick();
        assertEquals(BaoYouActivity.class.getName(), target(shadow.getNextStartedActivity()));
    }

    /**
     * Returns the first laid-out child whose ViewHolder is an instance of the given class. Only
     * rows inside the laid-out viewport are children, so an off-screen row fails with an
     * AssertionError that names the holder.
     */
    private static View row(RecyclerView list, Class<?> holder) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holder.isInstance(list.getChildViewHolder(list.getChildAt(i)))) return list.getChildAt(i);
        }
        throw new AssertionError(holder.getSimpleName() + " is not shown");
    }

    private static String target(Intent intent) {
        // Resolves the intent to the class name of the activity that would handle it, through the
        // application's package manager.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * Lays the list out in a 720x1280 viewport. Only rows that fit in this height become children,
     * and rows below it do not.
     */
    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void searchBoxOpensTheSearchEntryAndTheMessageIconAsksForALoginFirst() throws Exception {
        HomeTabFragment home = startHome();
        ShadowActivity shadow = shadowOf(home.getActivity());
        shadow.clearNextStartedActivities();

        home.mSearchTv.performClick();
        // Reads the component directly, which assumes the search box starts an explicit intent.
        assertEquals(SearchEntryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.mIvMsg.performClick();
        // Logged out, the message icon must lead to the login guide and not to the messages.
        assertEquals(GuideLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Logs in through the backend's bind call, so the same tap now goes on to the message
        // groups.
        LoginHelper.saveLogin(ApiClient.getInstance().getMainService().bindTaoBao().blockingFirst().getData());
        try {
            home.mIvMsg.performClick();
            // Once logged in, the message groups are started for a result, not with a plain start.
            assertEquals(MsgGroupActivity.class.getName(),
                    shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            LoginHelper.clearLogin();
        }
    }

    /**
     * Same as the helper in the other home tests: build through setup, wait 3s for the backend,
     * then return the home tab fragment.
     */
    private static HomeTabFragment startHome() throws InterruptedException {
        EmbHomeActivity activity = Robolectric.buildActivity(EmbHomeActivity.class).setup().get();
        settle(3000);
        return activity.getHomeTabFragment();
    }

}
