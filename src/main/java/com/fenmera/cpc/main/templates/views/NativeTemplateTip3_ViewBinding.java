/*
 * Fills NativeTemplateTip3's lableTv from R.id.lable. findRequiredViewAsType finds and casts in
 * one call and throws if the id is missing or not a TextView.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class NativeTemplateTip3_ViewBinding implements Unbinder {
    public NativeTemplateTip3_ViewBinding(NativeTemplateTip3 tip3, View view) {
        tip3.lableTv = Utils.findRequiredViewAsType(view, R.id.lable, "field 'lableTv'", TextView.class);
    }

    public void unbind() {
    }
}
