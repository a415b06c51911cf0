/*
 * Binds NativeTemplateT9's single image. It finds the required left view, casts it into the card's
 * ImageView field, and routes its clicks to the card's onClick.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT9_ViewBinding implements Unbinder {
    public NativeTemplateT9_ViewBinding(final NativeTemplateT9 carousel, View view) {
        View v;
        v = Utils.findRequiredView(view, R.id.left, "field 'left' and method 'onClick'");
        carousel.left = Utils.castView(v, R.id.left, "field 'left'", ImageView.class);
        // The listener is debounced, so rapid repeat taps do not call onClick twice in a row.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                carousel.onClick(p0);
            }
        });
    }

    public void unbind() {
    }
}
