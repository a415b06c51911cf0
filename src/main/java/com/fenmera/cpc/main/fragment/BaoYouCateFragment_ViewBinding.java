/*
 * Binds the recycler view, error view, error background, large loading view and float tools
 * controller from an inflated layout into BaoYouCateFragment's fields. Clicks on the error view
 * and on the loading view go to the fragment's onClick(View). The constructor does every lookup at
 * once, and unbind later nulls the same five fields.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FloatToolsController;
import com.fenmera.cpc.view.LoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaoYouCateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BaoYouCateFragment target;

  public BaoYouCateFragment_ViewBinding(final BaoYouCateFragment d, View view) {
    this.target = d;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all five ids.
    d.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view1 = Utils.findRequiredView(view, R.id.error_view, "field 'mErrorView' and method 'onClick'");
    d.mErrorView = Utils.castView(view1, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    // The debouncing listener ignores further clicks until the first one has been dispatched, so a
    // double tap reaches onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        d.onClick(view2);
      }
    });
    d.mErrorViewBg = Utils.findRequiredViewAsType(view, R.id.errorViewBg, "field 'mErrorViewBg'", RelativeLayout.class);
    View view2 = Utils.findRequiredView(view, R.id.loading_view_large, "field 'mLoadingViewLarge' and method 'onClick'");
    d.mLoadingViewLarge = Utils.castView(view2, R.id.loading_view_large, "field 'mLoadingViewLarge'", LoadingView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view3) {
        d.onClick(view3);
      }
    });
    d.mFloatToolsControllerView = Utils.findRequiredViewAsType(view, R.id.float_tools_controller, "field 'mFloatToolsControllerView'", FloatToolsController.class);
  }

  @Override
  public void unbind() {
    BaoYouCateFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorView = null;
    target.mErrorViewBg = null;
    target.mLoadingViewLarge = null;
    target.mFloatToolsControllerView = null;
  }
}
