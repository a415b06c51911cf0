/*
 * ButterKnife binding for the banner view: it finds the pager and indicator in the source view and
 * writes them into the target's fields, then nulls those fields again on unbind.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import butterknife.internal.Utils;

public class NativeTemplateBanner_ViewBinding<T extends NativeTemplateBanner> implements Unbinder {
  protected T target;

  @UiThread
  public NativeTemplateBanner_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so each id must exist in the source view with a matching type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LoopBezierAutoScrollPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mIndicator = null;

    this.target = null;
  }
}
