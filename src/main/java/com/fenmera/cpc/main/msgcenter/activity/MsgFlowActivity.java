/*
 * Shows one message list fragment inside the base frame layout, built from the message type and
 * title carried by the launch intent, and closes the activity when there is no intent.
 */
package com.fenmera.cpc.main.msgcenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.MsgListFragment;

public class MsgFlowActivity extends BaseActivity {


    public final void showMsgFragment() {
        MsgListFragment msgListFragment = null;
        Intent intent = getIntent();
        if (intent != null) {
            // msgType falls back to 0 when the extra is absent, and title is null when its extra
            // is absent.
            int msgType = intent.getIntExtra("extra_type", 0);
            String title = intent.getStringExtra("extra_title");
            msgListFragment = MsgListFragment.newInstance(title, msgType);
        }
        // This is reached when there is no intent, or when newInstance returns null.
        if (msgListFragment == null) {
            finish();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_view, msgListFragment);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that R.id.content_view exists when the fragment
        // transaction replaces into it.
        setContentView(R.layout.activity_base_frame);
        showMsgFragment();
    }
}
