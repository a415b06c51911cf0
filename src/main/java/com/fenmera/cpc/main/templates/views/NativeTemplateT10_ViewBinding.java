/*
 * Wires a NativeTemplateT10 to its inflated layout. It looks up the four image views and three
 * dividers by id and stores them in the target's fields. Each image gets a debouncing click
 * listener that calls the target's onClick. unbind releases the target and nulls every field it
 * set.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT10_ViewBinding implements Unbinder {
    private NativeTemplateT10 target;

    public NativeTemplateT10_ViewBinding(final NativeTemplateT10 target, View source) {
        this.target = target;
        // view is reused for each clickable lookup so the found view can both be cast into its
        // field and receive a listener.
        View view;
        // findRequiredView fails if the id is absent; the message string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        // DebouncingOnClickListener forwards only to doClick, so repeated taps on one image
        // reach onClick as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Dividers take no listener and are stored as plain View.
        target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
        view = Utils.findRequiredView(source, R.id.mid_left, "field 'midLeft' and method 'onClick'");
        target.midLeft = Utils.castView(view, R.id.mid_left, "field 'midLeft'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.midLine2 = Utils.findRequiredView(source, R.id.mid_line_2, "field 'midLine2'");
        view = Utils.findRequiredView(source, R.id.mid_right, "field 'midRight' and method 'onClick'");
        target.midRight = Utils.castView(view, R.id.mid_right, "field 'midRight'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.midLine3 = Utils.findRequiredView(source, R.id.mid_line_3, "field 'midLine3'");
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NativeTemplateT10 target = this.target;
        // Unbinding twice throws rather than clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding holds no reference
        // afterwards.
        this.target = null;

        target.left = null;
        target.midLine = null;
        target.midLeft = null;
        target.midLine2 = null;
        target.midRight = null;
        target.midLine3 = null;
        target.right = null;
    }

}
