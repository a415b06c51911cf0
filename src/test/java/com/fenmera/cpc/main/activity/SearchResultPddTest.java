/*
 * Follows a logged-in search for "mango" onto the PDD tab. It first checks that the authorisation
 * tip replaces the sort options. Tapping the tip starts a web page, whose address is then
 * requested directly with the user's cookie as the user's visit. Switching tabs away and back
 * reloads the PDD list, which must then show PDD deals only. A tap on one of them must start the
 * PDD jump screen with that deal's link and search id.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.containsText;
import static com.fenmera.cpc.TestViews.row;
import static com.fenmera.cpc.TestViews.settle;
import static com.fenmera.cpc.TestViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenmera.cpc.main.dialog.JumpPddDialogActivity;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.backend.Backend;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import unnamed.PreferenceHelper;
import unnamed.SearchResultFragment;

/** The PDD tab asks a user not yet authorised to authorise on PDD's page, in place of its sort options; once done, it lists the PDD deals for the word, and a tap on one jumps to PDD. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPddTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @After
    public void logOut() {
        // Clears the login so it does not carry into other tests.
        LoginHelper.clearLogin();
    }

    @Test
    public void pddTabAuthorisesThenListsThePddDeals() throws Exception {
        // A logged-in user is needed; that user's saved cookie is what the authorisation request
        // below sends.
        LoginHelper.saveLogin(new LoginRepository().bindTaoBao().blockingFirst().getData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "mango");
        SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
        View tabs = activity.findViewById(R.id.platform_tabs);
        // Waits up to 100 steps of 100 ms (10 s) and stops early once the platform tabs are
        // visible.
        for (int t = 0; t < 100 && tabs.getVisibility() != View.VISIBLE; t++) settle(100);
        activity.findViewById(R.id.platform_tab_pdd).performClick();
        settle(2000);
        SearchResultFragment pdd = null;
        // Scans the activity's fragments and keeps the last SearchResultFragment found; that one
        // is taken as the PDD list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment) pdd = (SearchResultFragment) f;
        }
        assertEquals(View.VISIBLE, pdd.mPddAuthorizationTip.getVisibility());
        assertFalse(shows(pdd.mixText));   // the tip instead of the sort options

        pdd.mPddAuthorization.performClick();
        settle(2000);
        // The tip's tap starts a web screen whose extra_url must be the backend's PDD
        // authorisation page.
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("extra_url");
        assertEquals(Backend.startOnce() + "/jxh5/pdd/auth", page);
        HttpURLConnection auth = (HttpURLConnection) new URL(page).openConnection();   // the user authorises there
        auth.setRequestProperty("Cookie", PreferenceHelper.getInstance().getString("cookie_string_v2"));
        // A 200 answer means the backend accepted the request from this cookie's user.
        assertEquals(200, auth.getResponseCode());

        activity.findViewById(R.id.platform_tab_taobao).performClick();   // and back to the PDD tab
        activity.findViewById(R.id.platform_tab_pdd).performClick();
        // Leaves time for the reload after returning to the PDD tab; the tip must now be gone and
        // the sort options shown.
        settle(3000);
        assertEquals(View.GONE, pdd.mPddAuthorizationTip.getVisibility());
        assertTrue(shows(pdd.mixText));
        // Lays the list out tall so its rows exist for the text checks.
        pdd.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        pdd.recyclerView.layout(0, 0, 720, 2560);
        // the data file's PDD deal 2002, and not its Taobao ones
        assertTrue(containsText(pdd.recyclerView, "Dried mango"));
        assertFalse(containsText(pdd.recyclerView, "Cotton dress"));

        // its PDD type (13) jumps to PDD with its link and search id
        row(pdd.recyclerView, "Dried mango").performClick();
        // The jump must go to JumpPddDialogActivity, carrying the deal's detail link and its
        // search id as extras.
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpPddDialogActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals(Backend.startOnce() + "/jxh5/detail/2002", jump.getStringExtra("extra_url"));
        assertEquals("search_2002", jump.getStringExtra("extra_search_id"));
    }

}
