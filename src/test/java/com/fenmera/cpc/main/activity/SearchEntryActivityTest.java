/*
 * Types "cotton", taps search and checks the started intent: it must target SearchResultActivity2
 * and carry the word. A fresh entry screen must then list the word in its history, so the history
 * outlives the first activity instance.
 */
package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.hasText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** The search entry: a typed word opens its results, and the next visit lists it in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void searchingAWordOpensItsResultsAndKeepsItInTheHistory() throws Exception {
        SearchEntryActivity activity = Robolectric.buildActivity(SearchEntryActivity.class).setup().get();
        // Waits for the screen's startup work before typing.
        settle(1000);
        ((EditText) activity.findViewById(R.id.content_et)).setText("cotton");
        activity.findViewById(R.id.search_tv).performClick();

        // Robolectric records the started intent instead of opening the results screen, so its
        // target and extra can be read here.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity2.class.getName(), results.getComponent().getClassName());
        assertEquals("cotton", results.getStringExtra(SearchResultActivity2.EXTRA_WORD));

        // A separate instance; the history it shows can only come from what the first one stored.
        SearchEntryActivity again = Robolectric.buildActivity(SearchEntryActivity.class).setup().get();
        settle(1000);
        assertTrue(hasText(again.findViewById(R.id.history_tag), "cotton"));
    }

}
