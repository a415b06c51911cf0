/*
 * Binds the pager and indicator views of an inflated layout into a NativeTemplateBanner's fields,
 * and clears them again on unbind.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import butterknife.internal.Utils;

public class NativeTemplateBanner_ViewBinding implements Unbinder {
  private NativeTemplateBanner target;

  public NativeTemplateBanner_ViewBinding(NativeTemplateBanner target, View source) {
    this.target = target;

    // Both lookups fail if the layout lacks the id or the view has another type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LoopBezierAutoScrollPageIndicator.class);
  }

  @Override
  public void unbind() {
    NativeTemplateBanner target = this.target;
    // A second unbind throws rather than clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
  }
}
