/*
 * Opens women's wear through openWomensWear, which routes the category_list link and checks that
 * the manifest resolves it to SecondaryListActivity. It then builds that activity and waits 3 s.
 * Each test takes the SecondCategoryFragment in R.id.container as its page. row lays the list out
 * and returns the adapter position of the row showing a text, so tests can compare order. The
 * tests cover the listed order and the end footer, the price sort, the list-to-grid switch and a
 * tag's search.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.containsText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import unnamed.PreferenceHelper;
import unnamed.SchemeRouter;
import unnamed.SearchResultFragment2;
import unnamed.SecondCategoryFragment;

/**
 * The category_list link opens the category's deals, down to the list's end; the price sort puts the
 * cheapest first and closes its loading dialog; the list/grid switch shown turns the list to a grid; a tag
 * searches its word, which finds the category's deals.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started once for the class.
        Backend.startOnce();
    }

    @Test
    public void categoryLinkListsItsDealsAndPriceSortReordersThem() throws Exception {
        ActivityController<SecondaryListActivity> controller = openWomensWear();
        SecondCategoryFragment page = (SecondCategoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // the data file's women's wear, as listed: the dress (59.00) before the tee (29.00)
        assertTrue(row(page.recyclerView, "Cotton dress") < row(page.recyclerView, "Striped tee"));
        // its three deals are one page: the footer ends the list instead of loading more
        View footer = page.recyclerView.getChildAt(page.recyclerView.getChildCount() - 1);
        // A hidden loading view together with a visible no-more-data view marks the end of the
        // list.
        assertEquals(View.GONE, footer.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_nomoredata).getVisibility());

        // The price sort must show its loading dialog at once and close it within 2 s, when the
        // reordered list is back.
        page.sortView.findViewById(R.id.sort_price_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cheapest first: the tee (29.00) now comes before the dress (59.00), and the dress before
        // the skirt.
        assertTrue(row(page.recyclerView, "Striped tee") < row(page.recyclerView, "Cotton dress"));
        assertTrue(row(page.recyclerView, "Cotton dress") < row(page.recyclerView, "Linen skirt"));
        controller.pause().stop().destroy();
    }

    @Test
    public void switchShownTurnsTheListToAGrid() throws Exception {
        ActivityController<SecondaryListActivity> controller = openWomensWear();
        SecondCategoryFragment page = (SecondCategoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            // The switch must be visible before it is tapped.
            View switchView = controller.get().findViewById(R.id.switch_list_grid);
            assertTrue(switchView.isShown());
            switchView.performClick();
            settle(500);
            // After the switch the list uses a staggered grid, and the dress is still among its
            // rows.
            assertTrue(page.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager);
            assertTrue(row(page.recyclerView, "Cotton dress") >= 0);
        } finally {
            // Sets sp_is_grid back to false, so later tests open women's wear as a list.
            PreferenceHelper.getInstance().putBoolean("sp_is_grid", false);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tagTapSearchesItsWordAndListsItsDeals() throws Exception {
        ActivityController<SecondaryListActivity> controller = openWomensWear();
        SecondCategoryFragment page = (SecondCategoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The first tag in the container is expected to carry the word 连衣裙.
        TextView tag = (TextView) page.tagContainer.getChildAt(0);
        assertEquals("连衣裙", tag.getText().toString());
        tag.performClick();
        // The tag's tap records a search intent carrying its word, rather than opening the results
        // screen.
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("连衣裙", search.getStringExtra(SearchResultActivity2.EXTRA_WORD));

        // The results screen is built from that intent, so it searches the tag's word, which must
        // find the dress.
        SearchResultActivity2 results = Robolectric.buildActivity(SearchResultActivity2.class, search).setup().get();
        settle(3000);
        RecyclerView list = ((SearchResultFragment2) results.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        assertTrue(row(list, "Cotton dress") >= 0);
        controller.pause().stop().destroy();
    }

    private static ActivityController<SecondaryListActivity> openWomensWear() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The router only starts an intent; the recorded one is checked and then used to build the
        // activity.
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/category_list?category_name=nvzhuang&title=女装");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager proves the manifest maps the link's intent to
        // SecondaryListActivity.
        assertEquals(SecondaryListActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<SecondaryListActivity> controller = Robolectric.buildActivity(SecondaryListActivity.class, intent).setup();
        // Leaves 3 s for the category's deals to load before any test reads the list.
        settle(3000);
        return controller;
    }

    /** The place among the list's rows of the one showing text. */
    private static int row(RecyclerView list, String text) {
        // Measures and lays the list out first, so its rows exist; this is done on every call
        // because sorting or switching changes them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Checks the laid-out children in order and returns the adapter position of the first one
        // whose views contain the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) return list.getChildAdapterPosition(list.getChildAt(i));
        }
        // A missing row fails the test with its text, rather than returning a position.
        throw new AssertionError(text + " is not shown");
    }

}
