/*
 * Binds the pager and the indicator of a NativeTemplateT11 by id, throwing if either is missing or
 * of another class, and unbind clears both fields. No click listeners are attached here, so unbind
 * has none to remove.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import butterknife.internal.Utils;

public class NativeTemplateT11_ViewBinding<T extends NativeTemplateT11> implements Unbinder {
    protected T target;

    @UiThread
    public NativeTemplateT11_ViewBinding(T target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LoopBezierAutoScrollPageIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
    }
}
