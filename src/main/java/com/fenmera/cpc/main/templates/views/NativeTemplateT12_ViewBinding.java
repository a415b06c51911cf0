/*
 * Connects NativeTemplateT12 to its inflated layout. It looks up the left ImageView and the right
 * TextSwitcher by id, assigns them to the view's fields, and routes their clicks to onClick. The
 * views are looked up as required, so a layout missing either id fails at bind time, with the
 * quoted field name in the message.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT12_ViewBinding implements Unbinder {
    public NativeTemplateT12_ViewBinding(final NativeTemplateT12 target, View view) {
        // The same local view2 is reused for each lookup, and each view gets its own debouncing
        // listener that forwards the clicked view, so that onClick can tell left and right apart
        // by id.
        View view2 = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view2, R.id.left, "field 'left'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view2, R.id.right, "field 'right'", TextSwitcher.class);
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
