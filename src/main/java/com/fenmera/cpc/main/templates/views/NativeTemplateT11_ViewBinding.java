/*
 * Binds the pager and indicator views of an inflated layout into a NativeTemplateT11, and nulls
 * them on unbind.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import butterknife.internal.Utils;

public class NativeTemplateT11_ViewBinding implements Unbinder {
    private NativeTemplateT11 target;

    public NativeTemplateT11_ViewBinding(NativeTemplateT11 target, View source) {
        this.target = target;
        // Each lookup fails if the id is absent or the view is not of the requested type.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LoopBezierAutoScrollPageIndicator.class);
    }

    @Override
    public void unbind() {
        NativeTemplateT11 target = this.target;
        // Calling unbind a second time throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
    }

}
