/*
 * Binds BaseWebFragment's status-bar spacer, top bar, web view, progress bar, refresh layout and
 * error view from the inflated layout into its public fields. Clicks on the error view go to the
 * fragment's no-argument onClick, which retries the page load. unbind nulls those six fields and
 * may run only once.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  public BaseWebFragment_ViewBinding(BaseWebFragment d, View view) {
    this.target = d;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all six ids.
    d.statusBar = Utils.findRequiredView(view, R.id.statusBar, "field 'statusBar'");
    d.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", TopBar.class);
    d.mWebView = Utils.findRequiredViewAsType(view, R.id.common_webview, "field 'mWebView'", CommonWebView.class);
    d.mPBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mPBar'", ProgressBar.class);
    d.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    View view1 = Utils.findRequiredView(view, R.id.error_view, "field 'errorView' and method 'onClick'");
    d.errorView = Utils.castView(view1, R.id.error_view, "field 'errorView'", ErrorView.class);
    // Debouncing drops a repeat click that arrives before the previous one has been dispatched, so
    // one tap starts one retry.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        d.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.topBar = null;
    target.mWebView = null;
    target.mPBar = null;
    target.mRefreshLayout = null;
    target.errorView = null;
  }
}
