/*
 * Connects NativeTemplateT3 to its inflated layout. It binds the two clickable pictures, the
 * divider and two countdown views by id, and forwards picture clicks to target.onClick through
 * debouncing listeners. All lookups are required, so binding fails at bind time if an id is
 * missing or has the wrong view class.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import cn.iwgang.countdownview.CountdownView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT3_ViewBinding implements Unbinder {
    public NativeTemplateT3_ViewBinding(final NativeTemplateT3 target, View view) {
        // The reused local view2 holds each clickable view just long enough to cast it and attach
        // its listener.
        View view2 = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view2, R.id.left, "field 'left'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The divider is bound as a plain View with no listener.
        target.midLine = Utils.findRequiredView(view, R.id.mid_line, "field 'midLine'");
        view2 = Utils.findRequiredView(view, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view2, R.id.right, "field 'right'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both countdown views are only assigned. Neither gets a click listener.
        target.countDownViewLeft = Utils.findRequiredViewAsType(view, R.id.count_down_view_t3_left, "field 'countDownViewLeft'", CountdownView.class);
        target.countDownViewRight = Utils.findRequiredViewAsType(view, R.id.count_down_view_t3_right, "field 'countDownViewRight'", CountdownView.class);
    }

    public void unbind() {
    }
}
