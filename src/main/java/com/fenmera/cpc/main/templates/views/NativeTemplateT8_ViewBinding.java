/*
 * Wires NativeTemplateT8's three clickable images and two divider views from an already inflated
 * layout. Each view is looked up by id and stored in the card's public field. The three images
 * also get a click listener that forwards to the card's onClick.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT8_ViewBinding implements Unbinder {
    public NativeTemplateT8_ViewBinding(final NativeTemplateT8 pullCard, View view) {
        View v;
        // findRequiredView throws an exception naming this description when the id is absent. So
        // the layout must contain left, mid_line, mid, mid_line_2 and right, or binding fails at
        // once.
        v = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        pullCard.left = Utils.castView(v, R.id.left, "field 'left'", ImageView.class);
        // Clicks pass through DebouncingOnClickListener, so only doClick reaches the card. All
        // three images share one handler, which tells them apart by the view passed in.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                pullCard.onClick(p0);
            }
        });
        // The two line views are kept as plain View fields, with no cast and no listener.
        pullCard.midLine = Utils.findRequiredView(view, R.id.mid_line, "field 'midLine'");
        v = Utils.findRequiredView(view, R.id.mid, "field 'mid' and method 'onClick'");
        pullCard.mid = Utils.castView(v, R.id.mid, "field 'mid'", ImageView.class);
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                pullCard.onClick(p0);
            }
        });
        pullCard.midLine2 = Utils.findRequiredView(view, R.id.mid_line_2, "field 'midLine2'");
        v = Utils.findRequiredView(view, R.id.right, "field 'right' and method 'onClick'");
        pullCard.right = Utils.castView(v, R.id.right, "field 'right'", ImageView.class);
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                pullCard.onClick(p0);
            }
        });
    }

    public void unbind() {
    }
}
