/*
 * Binds EmbHomeActivity's three view fields by id from the given view and clears them on unbind.
 * Each lookup checks that the view exists and has the expected type.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.FragmentTabHost;

import butterknife.internal.Utils;

public class EmbHomeActivity_ViewBinding implements Unbinder {
  private EmbHomeActivity target;

  public EmbHomeActivity_ViewBinding(EmbHomeActivity embHomeActivity, View view) {
    this.target = embHomeActivity;
    embHomeActivity.mContainer = Utils.findRequiredViewAsType(view, R.id.container,
        "field 'mContainer'", FrameLayout.class);
    embHomeActivity.mMainLayout = Utils.findRequiredViewAsType(view, R.id.main_layout,
        "field 'mMainLayout'", LinearLayout.class);
    embHomeActivity.mTabHost = Utils.findRequiredViewAsType(view, android.R.id.tabhost,
        "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    EmbHomeActivity target = this.target;
    // Calling unbind a second time throws, because the target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mMainLayout = null;
    target.mTabHost = null;
  }
}
