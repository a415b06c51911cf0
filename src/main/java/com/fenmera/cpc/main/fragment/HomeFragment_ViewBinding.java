/*
 * Binds a HomeFragment to views under an inflated source view: each required view is found by id,
 * cast to its field type and stored on the fragment. The error view, large loading view and
 * floating youxuan view also get click listeners that send clicks to the fragment's one onClick
 * method. All lookups happen once in the constructor, so a missing id or wrong type fails here
 * rather than later.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.youxuan.YouxuanFloatView;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FloatToolsController;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // The found view is kept in the local variable so the same instance both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
    target.mErrorView = Utils.castView(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    // DebouncingOnClickListener forwards only to doClick, so rapid repeat taps do not each
    // reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_view_large, "field 'mLoadingViewLarge' and method 'onClick'");
    target.mLoadingViewLarge = Utils.castView(view, R.id.loading_view_large, "field 'mLoadingViewLarge'", LoadingView.class);
    // All three listeners call the same target.onClick with the clicked view, so that method gets
    // the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view only fills its field and gets no listener.
    target.mFloatToolsControllerView = Utils.findRequiredViewAsType(source, R.id.float_tools_controller, "field 'mFloatToolsControllerView'", FloatToolsController.class);
    view = Utils.findRequiredView(source, R.id.youxuan_float, "field 'mYouxuanFloat' and method 'onClick'");
    target.mYouxuanFloat = Utils.castView(view, R.id.youxuan_float, "field 'mYouxuanFloat'", YouxuanFloatView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Fields already set on the target stay set after unbind, because this method leaves them
   * unchanged.
   */
  @Override
  public void unbind() {
    // This binding keeps no references to release.
  }
}
