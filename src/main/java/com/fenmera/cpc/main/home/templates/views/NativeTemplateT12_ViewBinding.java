/*
 * Binds a NativeTemplateT12's left image, right ImageSwitcher and bottom divider by id, and sends
 * taps on the two images to target.onClick through debounced listeners. The clickable views are
 * kept privately so unbind can detach their listeners after nulling the target's fields.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NativeTemplateT12_ViewBinding<T extends NativeTemplateT12> implements Unbinder {
    protected T target;

    private View leftView;
    private View rightView;

    @UiThread
    public NativeTemplateT12_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        leftView = view;
        // A click arriving before clicks are re-enabled after the previous one is dropped, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView throws if the view with the right id is not an ImageSwitcher, which the
        // target's switching code depends on.
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageSwitcher.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    /**
     * Throws on a second call. Otherwise it clears target first, then the three target fields,
     * then both listeners, which capture target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left = null;
        target.right = null;
        target.bottomLine = null;

        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
