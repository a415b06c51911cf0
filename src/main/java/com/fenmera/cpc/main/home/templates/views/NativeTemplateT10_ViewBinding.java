/*
 * Connects a NativeTemplateT10 to its inflated layout. The constructor finds eight child views by
 * id under source and stores them in the target's fields. It also sends taps on the four image
 * views to target.onClick, and unbind undoes all of this. The four clickable views are also kept
 * in private fields, because unbind has to detach their listeners after the target reference is
 * already cleared. Each instance can be unbound only once.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NativeTemplateT10_ViewBinding<T extends NativeTemplateT10> implements Unbinder {
    protected T target;

    private View leftView;
    private View midLeftView;
    private View midRightView;
    private View rightView;

    /**
     * findRequiredView throws when an id is missing from source, and castView throws when the
     * found view is not an ImageView. A layout that no longer matches these ids therefore fails
     * here instead of leaving a field null.
     */
    @UiThread
    public NativeTemplateT10_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        leftView = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after
        // the previous one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider lines are stored as plain View and get no click listener.
        target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
        view = Utils.findRequiredView(source, R.id.mid_left, "field 'midLeft' and method 'onClick'");
        target.midLeft = Utils.castView(view, R.id.mid_left, "field 'midLeft'", ImageView.class);
        midLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.midLine2 = Utils.findRequiredView(source, R.id.mid_line_2, "field 'midLine2'");
        view = Utils.findRequiredView(source, R.id.mid_right, "field 'midRight' and method 'onClick'");
        target.midRight = Utils.castView(view, R.id.mid_right, "field 'midRight'", ImageView.class);
        midRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.midLine3 = Utils.findRequiredView(source, R.id.mid_line_3, "field 'midLine3'");
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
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
     * Clearing this.target first makes a second call throw. After that the target's fields are
     * nulled and the four listeners removed, so the views no longer hold the target through their
     * anonymous listeners.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left = null;
        target.midLine = null;
        target.midLeft = null;
        target.midLine2 = null;
        target.midRight = null;
        target.midLine3 = null;
        target.right = null;
        target.bottomLine = null;

        leftView.setOnClickListener(null);
        leftView = null;
        midLeftView.setOnClickListener(null);
        midLeftView = null;
        midRightView.setOnClickListener(null);
        midRightView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
