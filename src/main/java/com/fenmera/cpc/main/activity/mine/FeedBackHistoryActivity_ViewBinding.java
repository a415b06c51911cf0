/*
 * Connects FeedBackHistoryActivity to its layout. The constructor looks up the refresh layout,
 * recycler view and error view in source, stores them in the target's fields, and sends the error
 * view's clicks to target.onClick(). unbind() reverses all of this and works only once per
 * binding; a second call throws.
 */
package com.fenmera.cpc.main.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackHistoryActivity_ViewBinding<T extends FeedBackHistoryActivity> implements Unbinder {
	protected T target;
	/**
	 * Kept only so that unbind() can detach the click listener from the error view after the
	 * target's fields are cleared.
	 */
	private View errorView;

	@UiThread
	public FeedBackHistoryActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.material_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, com.telvodor.tiaotiaoandroid.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		View view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
		target.mErrorView = Utils.castView(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
		errorView = view;
		// The debouncing listener ignores further clicks until it re-enables itself on the next
		// main-thread pass, so a fast double tap reaches onClick() only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
		target.mErrorView = null;

		errorView.setOnClickListener(null);
		errorView = null;
	}
}
