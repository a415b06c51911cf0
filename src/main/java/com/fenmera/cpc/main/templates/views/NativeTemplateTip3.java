/*
 * Holds one TextView field, lableTv, which NativeTemplateTip3_ViewBinding fills. The constructor
 * itself only passes the context up to BaseLinearLayout.
 */
package com.fenmera.cpc.main.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.BaseLinearLayout;

@SuppressLint("ViewConstructor")
public class NativeTemplateTip3 extends BaseLinearLayout {
    @BindView(com.telvodor.tiaotiaoandroid.R.id.lable)
    public TextView lableTv;

    protected NativeTemplateTip3(Context context) {
        super(context);
    }
}
