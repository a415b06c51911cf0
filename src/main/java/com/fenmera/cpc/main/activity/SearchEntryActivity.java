package com.fenmera.cpc.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmera.cpc.main.fragment.SearchFragment;
import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseActivity;

/** The search entry screen: it hosts the search fragment (hot words, history, suggestions). */
public class SearchEntryActivity extends BaseActivity {

    /**
     * Takes no arguments, because the fragment always opens on an empty keyword.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchEntryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies content_view, the container the fragment is placed into.
        setContentView(R.layout.activity_base_frame);
        // An empty keyword: the page opens on hot words and history, with its back button.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_view, SearchFragment.newInstance(""))
                .commit();
    }
}
