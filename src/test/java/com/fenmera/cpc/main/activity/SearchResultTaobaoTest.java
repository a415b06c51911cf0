/*
 * Searches "cotton" and checks the Taobao list, held by the first fragment's recyclerView. The
 * first test waits for the backend, then checks which deals appear and that a pull refresh ends.
 * The second test checks several things in turn: the one-page footer, a sales sort's loading
 * dialog, and the filter panel's coupon choice narrowing the list. Its finally block destroys the
 * activity and resets the static click time by reflection, so the next test's taps are not held
 * back. layOut gives the list a fixed size before its rows are read.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.containsText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.backend.Backend;
import unnamed.MessageUtils;
import unnamed.SearchResultFragment2;

/**
 * The search results open on the Taobao list: the deals the backend finds for the word, no others;
 * a sort closes its loading dialog; 筛选 opens the filter panel, whose 有券 narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTaobaoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started once for the class.
        Backend.startOnce();
    }

    @Test
    public void taobaoListShowsTheDealsForTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "cotton");
        SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
        // Sixty steps of 50 ms of main-looper time, each with 10 ms of real sleep, let the
        // backend's replies post back.
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        // The fragment at index 0 of the activity's manager is taken as the Taobao results.
        RecyclerView list = ((SearchResultFragment2) activity.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // the data file's cotton deals
        assertTrue(containsText(list, "Cotton dress"));
        assertTrue(containsText(list, "Phone pouch"));
        assertFalse(containsText(list, "Earphones"));

        // a pull refresh ends once the list is back
        MaterialRefreshLayout refresh = ((SearchResultFragment2) activity.getSupportFragmentManager().getFragments().get(0)).refreshLayout;
        // Starts a refresh as if pulled; after 3 s the reloaded list must have turned the
        // refreshing state off.
        refresh.autoRefresh();
        settle(3000);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void sortsAndFilterPanelReloadTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "cotton");
        // The controller is kept so the activity can be torn down in the finally block even if a
        // check fails.
        ActivityController<SearchResultActivity2> controller = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup();
        SearchResultActivity2 activity = controller.get();
        try {
            settle(3000);
            RecyclerView list = ((SearchResultFragment2) activity.getSupportFragmentManager().getFragments().get(0)).recyclerView;
            // the three cotton deals are one page: the footer ends the list instead of loading more
            layOut(list);
            // The last laid-out child is the footer; a hidden ll_loading means no further page is
            // being fetched.
            View footer = list.getChildAt(list.getChildCount() - 1);
            assertEquals(View.GONE, footer.findViewById(R.id.ll_loading).getVisibility());

            // The loading dialog must be up right after the tap and gone once the sorted list
            // arrives, within 2 s.
            activity.findViewById(R.id.sort_tv_sales).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            settle(2000);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Opens the filter panel; its items layout and the 有券 option must both be shown.
            activity.findViewById(R.id.sort_tv_select_layout).performClick();
            settle(1000);
            assertTrue(activity.findViewById(R.id.search_select_float_items_layout).isShown());
            View coupon = activity.findViewById(R.id.sort_tv_coupon);
            assertTrue(coupon.isShown());
            coupon.performClick();
            // 600 ms pass before the confirm tap, more than the 500 ms the finally block's comment
            // gives between taps.
            settle(600);
            activity.findViewById(R.id.searchSelectBtn).performClick();
            settle(2000);
            // The filtered reload must also close its loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            layOut(list);
            // of the cotton deals only the dress has a coupon
            assertTrue(containsText(list, "Cotton dress"));
            assertFalse(containsText(list, "Phone pouch"));
        } finally {
            // Tears the activity down so it leaves nothing running into the next test.
            controller.pause().stop().destroy();
            // the sort bar's taps pass once 500 ms after the last; the next test's clock starts again
            Field last = MessageUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            // The field is static, so setLong takes null as its target.
            last.setLong(null, 0);
        }
    }

    /**
     * 4000 px high so rows further down are laid out too, since only laid-out children are reached
     * through getChildAt.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

}
