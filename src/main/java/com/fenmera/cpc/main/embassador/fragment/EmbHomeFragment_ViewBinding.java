/*
 * Binds the six views of the home list layout into the fragment's fields and routes clicks on four
 * of them to the fragment's onClick. Each clickable view is also kept in a field of its own, so
 * unbind can remove its listener. unbind clears every bound fragment field and this binding's own
 * references. It works only once: the target is nulled at the end, and a second call throws
 * IllegalStateException.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmbHomeFragment_ViewBinding<T extends EmbHomeFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View errorViewWrapper;

  private View tvMessageWrapper;

  private View loadingViewWrapper;

  private View backTopWrapper;

  @UiThread
  public EmbHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // findRequiredView throws if the id is missing and castView throws if the view is not an
    // ErrorView; the description text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
    target.mErrorView = Utils.castView(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    errorViewWrapper = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'mTvMessage' and method 'onClick'");
    target.mTvMessage = Utils.castView(view, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    tvMessageWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_view_large, "field 'mLoadingViewLarge' and method 'onClick'");
    target.mLoadingViewLarge = Utils.castView(view, R.id.loading_view_large, "field 'mLoadingViewLarge'", LinearLayout.class);
    loadingViewWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_top, "field 'mBackTop' and method 'onClick'");
    target.mBackTop = Utils.castView(view, R.id.back_top, "field 'mBackTop'", ImageView.class);
    backTopWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mErrorView = null;
    target.mTvMessage = null;
    target.mLoadingViewLarge = null;
    target.mBackTop = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment after unbinding.
    errorViewWrapper.setOnClickListener(null);
    errorViewWrapper = null;
    tvMessageWrapper.setOnClickListener(null);
    tvMessageWrapper = null;
    loadingViewWrapper.setOnClickListener(null);
    loadingViewWrapper = null;
    backTopWrapper.setOnClickListener(null);
    backTopWrapper = null;

    // Nulled last, so a second unbind finds it null and throws.
    this.target = null;
  }
}
