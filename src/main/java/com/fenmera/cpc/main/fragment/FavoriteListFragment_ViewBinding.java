/*
 * Binds the fragment's seven view fields by id, failing with the quoted field name if a view is
 * missing or has the wrong type. Clicks on error_view and back_top are sent to the fragment's
 * onClick through a debouncing listener.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FavoriteErrorView;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoriteListFragment_ViewBinding implements Unbinder {
  public FavoriteListFragment_ViewBinding(final FavoriteListFragment target, View source) {

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mFavErrorView = Utils.findRequiredViewAsType(source, R.id.fav_error_view, "field 'mFavErrorView'", FavoriteErrorView.class);
    // The view is looked up once as a plain View, so the same reference can be cast into the field
    // and given the click listener.
    View view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
    target.mErrorView = Utils.castView(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }});
    target.mLoadingViewLarge = Utils.findRequiredViewAsType(source, R.id.loading_view_large, "field 'mLoadingViewLarge'", LoadingView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    view = Utils.findRequiredView(source, R.id.back_top, "field 'mBackTop' and method 'onClick'");
    target.mBackTop = Utils.castView(view, R.id.back_top, "field 'mBackTop'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }});
  }

  @Override
  public void unbind() {
  }
}
