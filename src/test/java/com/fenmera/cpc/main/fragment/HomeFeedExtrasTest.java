/*
 * Tests three extras on the home screen: the youxuan block in the feed, the floating image, and
 * the chain of dialogs shown on first start. Each test builds EmbHomeActivity through startHome
 * and waits for the stub backend's replies. Preferences live in one store shared by all tests, so
 * each test removes the keys it depends on before starting home. After each test the login is
 * cleared, because the dialog test logs in.
 */
package com.fenmera.cpc.main.fragment;

import static com.fenmera.cpc.TestViews.hasText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import unnamed.FloatImageLayout;
import unnamed.GuideDialog;
import unnamed.GuideFlagHelper;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PopupDialog;
import unnamed.PreferenceHelper;
import unnamed.PushTipDialog;

/** The home feed's youxuan block, its floating image, and its dialogs on the first start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedExtrasTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        // Runs after every test, so a login saved by one test cannot change what the next test's
        // home shows.
        LoginHelper.clearLogin();
    }

    @Test
    public void youxuanBlockShowsItsPickAndATapOpensTheDeal() throws Exception {
        HomeTabFragment home = startHome();
        // Takes the list on pager page 0, the feed that holds the youxuan block.
        RecyclerView list = home.pagerAdapter.findFragment(home.mPager, 0).getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no child rows until it is measured and laid out. The tall 2560px
        // height lets the block's rows exist so that hasText can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        // the data file's youxuan block, whose one pick is deal 1001 (Taobao item 6001)
        assertTrue(hasText(list, "Picks of the day"));
        // The block's grid holds one child per pick, so its single pick gives a count of 1.
        ViewGroup grid = list.findViewById(R.id.grid);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        Intent deal = shadowOf(home.getActivity()).getNextStartedActivity();
        // Resolving through the package manager gives the activity that would handle the intent,
        // whether or not the intent names a component.
        assertEquals(CommonWebActivity.class.getName(), home.getActivity().getPackageManager().resolveActivity(deal, 0).activityInfo.name);   // the deal's H5 detail page
        // The URL is passed as the assertion message so that a failure shows what was actually
        // opened.
        assertTrue(deal.getStringExtra("extra_url"), deal.getStringExtra("extra_url").contains("dealid=1001&taobaoid=6001"));
    }

    @Test
    public void tappedFloatingImageOpensItsLinkAndStaysTuckedAwayAfter() throws Exception {
        PreferenceHelper.getInstance().remove(PreferenceHelper.KEY_SUSPENSION_SIGNATURE);   // never closed (the tests share one store)
        FloatImageLayout floating = startHome().floatingImage;
        floating.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        floating.layout(0, 0, 720, 1280);
        // Before the tap the image is expected to be fully out, not tucked against the edge.
        assertTrue(floating.isNotDocked());
        // The touch point is 5px inside the view's visible top-left corner. Scroll offsets are
        // negated to map into view coordinates: with scrollX -100, x becomes 105.
        float x = -floating.getScrollX() + 5, y = -floating.getScrollY() + 5;
        // Down and up share one timestamp, so the pair reads as a tap and not as a long press or a
        // drag.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            floating.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        Intent web = shadowOf((android.app.Activity) floating.getContext()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), floating.getContext().getPackageManager().resolveActivity(web, 0).activityInfo.name);
        // Backend.startOnce() returns the backend's base URL, which is used here to build the
        // expected link.
        assertEquals(Backend.startOnce() + "/jxh5/activity/2", web.getStringExtra("extra_url"));
        assertFalse(floating.isNotDocked());

        // closed this way, the same image comes back tucked to the edge on the next start
        assertFalse(startHome().floatingImage.isNotDocked());
    }

    @Test
    public void firstStartShowsGuideThenPopupAndPushTipOnceAndTheNextStartNone() throws Exception {
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());   // a new user: not yet guided
        for (String shown : new String[]{GuideFlagHelper.KEY_GUIDE_SHOWN, PreferenceHelper.KEY_POPUP_ID,
                PreferenceHelper.KEY_POPUP_TIME, "push_tip_dialog_open_time_EmbHomeActivity"}) {
            PreferenceHelper.getInstance().remove(shown);   // as on a new install (the tests share one store)
        }
        HomeTabFragment home = startHome();
        // The guide is looked up by its fragment tag. The cast assumes it is a DialogFragment; it
        // is null if the guide was never shown.
        DialogFragment guide = (DialogFragment) home.getActivity().getSupportFragmentManager().findFragmentByTag("GuideFragmentDialog");
        // Confirming the guide lets the dialog chain go on to the popup.
        guide.getDialog().findViewById(R.id.guide_ok).performClick();
        settle(2000);
        // the guide, then the popup; the push tip once, whenever the first page's content or the chain asks first
        List<Class<?>> kinds = new ArrayList<>();
        Dialog popup = null;
        // The shown dialogs are recorded in the order they appeared, so the class list keeps that
        // order.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            kinds.add(d.getClass());
            if (d instanceof PopupDialog) popup = d;
        }
        // remove(Object) drops the single PushTipDialog entry wherever it falls, and returns false
        // if none was shown. That lets the next line check the fixed order of the other two
        // dialogs.
        assertTrue(kinds.remove(PushTipDialog.class));
        // The guide and the popup must each appear exactly once, in this order.
        assertEquals(List.of(GuideDialog.class, PopupDialog.class), kinds);
        popup.findViewById(R.id.popup_close).performClick();
        settle(1000);
        // Closing the popup must open nothing new: the count stays at the three already shown
        // (guide, popup, push tip).
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        startHome();
        // The shown-dialog record keeps accumulating within the test, so a count still at 3 means
        // the second start showed none.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Builds the activity through setup (created, started and resumed), then waits 3s so the
     * backend's replies reach the views before the home tab fragment is returned.
     */
    private static HomeTabFragment startHome() throws InterruptedException {
        EmbHomeActivity activity = Robolectric.buildActivity(EmbHomeActivity.class).setup().get();
        settle(3000);
        return activity.getHomeTabFragment();
    }

}
