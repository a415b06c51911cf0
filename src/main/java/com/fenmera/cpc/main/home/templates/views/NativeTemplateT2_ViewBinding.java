/*
 * Binds a NativeTemplateT2's three pictures, its countdown view and three divider lines by id.
 * Taps on the pictures go to target.onClick through debounced listeners. The three clickable views
 * are also held in private fields, so unbind can detach their listeners after the target link is
 * dropped. A missing id or a view of the wrong class throws during construction.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import cn.iwgang.countdownview.CountdownView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NativeTemplateT2_ViewBinding<T extends NativeTemplateT2> implements Unbinder {
    protected T target;

    private View leftView;
    private View rightTopView;
    private View rightBottomView;

    @UiThread
    public NativeTemplateT2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once and reused: it is cast into the target's field,
        // kept privately, then given its listener.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        leftView = view;
        // A tap arriving before clicks are re-enabled after the previous one is dropped, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A typed lookup that throws unless the view is a CountdownView. The divider lines that
        // follow are stored untyped.
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view_t2, "field 'countDownView'", CountdownView.class);
        target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
        view = Utils.findRequiredView(source, R.id.right_top, "field 'rightTop' and method 'onClick'");
        target.rightTop = Utils.castView(view, R.id.right_top, "field 'rightTop'", ImageView.class);
        rightTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rightMidLine = Utils.findRequiredView(source, R.id.right_mid_line, "field 'rightMidLine'");
        view = Utils.findRequiredView(source, R.id.right_bottom, "field 'rightBottom' and method 'onClick'");
        target.rightBottom = Utils.castView(view, R.id.right_bottom, "field 'rightBottom'", ImageView.class);
        rightBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    /**
     * Throws when called twice. Otherwise it nulls all seven target fields, then removes the three
     * listeners, whose anonymous classes capture target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left = null;
        target.countDownView = null;
        target.midLine = null;
        target.rightTop = null;
        target.rightMidLine = null;
        target.rightBottom = null;
        target.bottomLine = null;

        leftView.setOnClickListener(null);
        leftView = null;
        rightTopView.setOnClickListener(null);
        rightTopView = null;
        rightBottomView.setOnClickListener(null);
        rightBottomView = null;
    }
}
