/*
 * Connects NativeTemplateT2 to its inflated layout. It binds the three clickable pictures, the two
 * divider views and the countdown view by id, and routes each picture's click to target.onClick
 * through a debouncing listener. Each lookup is required, so a missing id or a wrong view class
 * fails at bind time, with the quoted field name in the message.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import cn.iwgang.countdownview.CountdownView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT2_ViewBinding implements Unbinder {
    public NativeTemplateT2_ViewBinding(final NativeTemplateT2 target, View view) {
        // The reused local view2 is cast and given a listener before it is replaced by the next
        // lookup, so the order of these statements matters for each picture.
        View view2 = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view2, R.id.left, "field 'left'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The countdown view and both divider views get no listener. They are only assigned.
        target.countDownView = Utils.findRequiredViewAsType(view, R.id.count_down_view_t2, "field 'countDownView'", CountdownView.class);
        // Divider views are kept as plain View, so their lookup needs no cast.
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
        view2 = Utils.findRequiredView(view, R.id.right_bottom, "field 'rightBottom' and method 'onClick'");
        // The right-bottom picture is the third clickable view, and its id maps to module index 2
        // in NativeTemplateT2.onClick.
        target.rightBottom = Utils.castView(view2, R.id.right_bottom, "field 'rightBottom'", ImageView.class);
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
