package com.fenmera.cpc.main.msgcenter.activity;

import android.os.Bundle;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseActivity;

/**
 * The message center: one row per message group; a row opens that group's messages.
 */
public class MsgGroupActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_frame);
    }
}
