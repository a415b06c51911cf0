/*
 * Opens SearchResultActivity2 against the stub backend with only a keyword, so the type extra
 * falls back to 0. The platform tabs become visible only after the coroutine has fetched the
 * search switch and that switch offers JD or PDD, so each test polls for visibility before
 * asserting. One test taps the JD tab and follows a deal through the login guide to the JD jump;
 * the other recreates the screen and checks that the list and tabs come back. Login is cleared
 * after each test.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.containsText;
import static com.fenmera.cpc.TestViews.row;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenmera.cpc.main.dialog.JumpJdDialogActivity;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.SearchResultFragment2;
import unnamed.SearchResultFragment3;

/** The search results' JD tab lists the JD deals the backend finds for the word; a tap on one asks for a login, then jumps to JD. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivity2Test {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        LoginHelper.clearLogin();
    }

    @Test
    public void jdTabListsTheJdDealsForTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "wireless");
        SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
        View tabs = activity.findViewById(R.id.platform_tabs);
        // Polls up to 100 times, settling 100 ms between checks, because the visibility is set
        // only after the switch request on the IO dispatcher returns.
        for (int t = 0; t < 100 && tabs.getVisibility() != View.VISIBLE; t++) settle(100);
        // the data file's search switch offers JD
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The first tap on the JD tab creates and adds SearchResultFragment3 and hides the Taobao
        // list.
        activity.findViewById(R.id.platform_tab_jd).performClick();
        settle(3000);

        SearchResultFragment3 jd = null;
        // The JD fragment is added only on the first tap of its tab, so at most one instance is
        // found here.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment3) jd = (SearchResultFragment3) f;
        }
        assertNotNull(jd);
        // The list is measured and laid out at 720 by 2560 so that it attaches rows the text
        // checks can read.
        jd.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        jd.recyclerView.layout(0, 0, 720, 2560);
        // the data file's JD deal 3001
        assertTrue(containsText(jd.recyclerView, "Earphones"));

        // its JD type (1, out type 8): logged out the tap opens the login guide, logged in the JD jump with its link
        View earphones = row(jd.recyclerView, "Earphones");
        earphones.performClick();
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logs in with the backend's bindTaoBao session, so the second tap on the same row goes
        // past the login guide.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        earphones.performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpJdDialogActivity.class.getName(), jump.getComponent().getClassName());
        // startOnce returns the backend's base address, which the expected JD link is built from.
        assertEquals(Backend.startOnce() + "/jxh5/detail/3001", jump.getStringExtra("extra_url"));
    }

    @Test
    public void aRecreatedScreenShowsTheListAndTheTabsAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "wireless");
        ActivityController<SearchResultActivity2> controller = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup();
        // Recreation runs onCreate again: it fetches the switch again, replaces the restored list
        // with a new SearchResultFragment2 and sets the tabs up once more.
        controller.recreate();
        SearchResultActivity2 activity = controller.get();
        View tabs = activity.findViewById(R.id.platform_tabs);
        for (int t = 0; t < 100 && tabs.getVisibility() != View.VISIBLE; t++) settle(100);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_view) instanceof SearchResultFragment2);
    }

}
