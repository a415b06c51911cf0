/*
 * Opens a second-level category's deal list. start packs the category name and title into the
 * intent, and onCreate hands both to a new SecondCategoryFragment in the container.
 */
package com.fenmera.cpc.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseActivity;
import unnamed.SecondCategoryFragment;

/**
 * A second-level category's deal list (from the H5 and the category_list scheme): hosts
 * SecondCategoryFragment with the extras "extra_url_name" and "extra_title".
 */
public class SecondaryListActivity extends BaseActivity {

    public static void start(Activity activity, String categoryName, String title) {
        Intent intent = new Intent(activity, SecondaryListActivity.class);
        intent.putExtra("extra_url_name", categoryName);
        intent.putExtra("extra_title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_list);
        // This runs only on a fresh start. After a restore, the fragment manager brings back the
        // fragment it already holds, and that fragment keeps its state instead of being replaced
        // by a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SecondCategoryFragment.newInstance(
                            getIntent().getStringExtra("extra_url_name"), getIntent().getStringExtra("extra_title")))
                    .commit();
        }
    }
}
