/*
 * Puts the views of a BrandSessionDetailActivity layout into the activity's fields and sends
 * clicks on three of them to its onClick method. unbind undoes all of it. The constructor looks up
 * each view in the source tree by id and throws if one is missing or of the wrong type. The three
 * clickable views are also kept in private fields so unbind can detach their listeners. Each
 * binding instance can be unbound once.
 */
package com.fenmera.cpc.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrandSessionDetailActivity_ViewBinding<T extends BrandSessionDetailActivity> implements Unbinder {
  /**
   * Kept only so unbind can clear its listener; the same view also sits in target.mErrorView.
   */
  private View errorView;
  private View backTopView;
  private View switchView;
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;
  
  @UiThread
  public BrandSessionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.telvodor.tiaotiaoandroid.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // Fetched as a plain View and cast separately, so the untyped reference can be stored and
    // given a listener. The message names both the field and the handler for the exception text.
    View mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
    target.mErrorView = Utils.castView(mErrorView, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    this.errorView = mErrorView;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onClick once.
    mErrorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onClick(clickSource);
      }
    });
    target.mLoadingViewLarge = Utils.findRequiredViewAsType(source, R.id.loading_view_large, "field 'mLoadingViewLarge'", LoadingView.class);
    View mBackTop = Utils.findRequiredView(source, R.id.back_top, "field 'mBackTop' and method 'onClick'");
    target.mBackTop = Utils.castView(mBackTop, R.id.back_top, "field 'mBackTop'", ImageView.class);
    this.backTopView = mBackTop;
    mBackTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onClick(clickSource);
      }
    });
    // The switch view is bound like the error view and back-top view. All three share
    // target.onClick, which receives the clicked view to tell them apart.
    View mSwitch = Utils.findRequiredView(source, R.id.switch_list_grid, "field 'mSwitch' and method 'onClick'");
    target.mSwitch = Utils.castView(mSwitch, R.id.switch_list_grid, "field 'mSwitch'", ImageView.class);
    this.switchView = mSwitch;
    mSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onClick(clickSource);
      }
    });
    target.mExpirationLL = Utils.findRequiredViewAsType(source, R.id.expiration_ll, "field 'mExpirationLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before nulling the field, so the fields below can still be cleared.
    T target = this.target;
    // A second call fails here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mErrorView = null;
    target.mLoadingViewLarge = null;
    target.mBackTop = null;
    target.mSwitch = null;
    target.mExpirationLL = null;

    // Removing the listeners releases the anonymous listeners, which capture target, so the views
    // no longer keep the activity reachable.
    errorView.setOnClickListener(null);
    errorView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
