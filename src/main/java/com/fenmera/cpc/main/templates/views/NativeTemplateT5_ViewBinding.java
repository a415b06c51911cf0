/*
 * Connects NativeTemplateT5 to its inflated layout. It binds the four clickable pictures and three
 * divider views by id, and forwards each picture's click to target.onClick through its own
 * debouncing listener. Every lookup is required, so a layout missing any of these ids, or giving
 * one the wrong view class, fails at bind time with the quoted field name in the message.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT5_ViewBinding implements Unbinder {
    public NativeTemplateT5_ViewBinding(final NativeTemplateT5 target, View view) {
        // The reused local view2 is cast and given its listener before the next lookup replaces
        // it. Moving a listener line below the following lookup would attach it to the wrong view.
        View view2 = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view2, R.id.left, "field 'left'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Dividers are bound between the pictures as plain Views, with no listener.
        target.midLine = Utils.findRequiredView(view, R.id.mid_line, "field 'midLine'");
        view2 = Utils.findRequiredView(view, R.id.right_top, "field 'rightTop' and method 'onClick'");
        target.rightTop = Utils.castView(view2, R.id.right_top, "field 'rightTop'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rightMidLine = Utils.findRequiredView(view, R.id.right_mid_line, "field 'rightMidLine'");
        // The right-bottom-left picture maps to module 2 in NativeTemplateT5.onClick.
        view2 = Utils.findRequiredView(view, R.id.right_bottom_left, "field 'rightBottomLeft' and method 'onClick'");
        target.rightBottomLeft = Utils.castView(view2, R.id.right_bottom_left, "field 'rightBottomLeft'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The third divider sits between the two bottom-right pictures, going by its id.
        target.rightBottomMidLine = Utils.findRequiredView(view, R.id.right_bottom_mid_line, "field 'rightBottomMidLine'");
        // The last clickable picture maps to module 3, the highest index, so onClick then reads
        // the fourth module.
        view2 = Utils.findRequiredView(view, R.id.right_bottom_right, "field 'rightBottomRight' and method 'onClick'");
        target.rightBottomRight = Utils.castView(view2, R.id.right_bottom_right, "field 'rightBottomRight'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
    }
}
