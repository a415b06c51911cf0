package com.fenmera.cpc.main.activity;

import static com.fenmera.cpc.TestViews.containsText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.SearchResultFragment2;

/** The search results open on the Taobao list: the deals the backend finds for the word, no others. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTaobaoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void taobaoListShowsTheDealsForTheWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity2.class)
                .putExtra(SearchResultActivity2.EXTRA_WORD, "cotton");
        SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
        RecyclerView list = ((SearchResultFragment2) activity.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // the data file's cotton deals
        assertTrue(containsText(list, "Cotton dress"));
        assertTrue(containsText(list, "Phone pouch"));
        assertFalse(containsText(list, "Earphones"));
    }
}
