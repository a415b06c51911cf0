/*
 * Binds the four views of the web fragment's layout into its fields by id, and clears them again
 * on unbind. The constructor throws through findRequiredViewAsType if an id is missing or the view
 * has the wrong type. unbind works only once: it nulls the held target, and a later call throws
 * IllegalStateException.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.Utils;

public class EmbBaseWebFragment_ViewBinding<T extends EmbBaseWebFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EmbBaseWebFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'mWebView'", CommonWebView.class);
        target.mPBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mPBar'", ProgressBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topBar = null;
        target.mWebView = null;
        target.mPBar = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
