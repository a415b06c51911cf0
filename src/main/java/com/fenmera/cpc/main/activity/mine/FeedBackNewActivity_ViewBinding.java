/*
 * Connects FeedBackNewActivity to its layout. The top bar and the feedback and contact text fields
 * are looked up in source and written to the target. The commit button and the contact view only
 * get click listeners, and both call target.onClick(view), so the activity must tell them apart by
 * the view it is passed. unbind() nulls the fields, detaches both listeners and throws if it runs
 * a second time.
 */
package com.fenmera.cpc.main.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.TopBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackNewActivity_ViewBinding<T extends FeedBackNewActivity> implements Unbinder {
	protected T target;
	private View commitView;
	private View contactView;

	@UiThread
	public FeedBackNewActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
		target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
		target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
		// One local is reused for both clickable views, so each is saved in its own field first;
		// unbind() uses those fields to detach the listeners.
		View view;
		view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.contact, "method 'onClick'");
		contactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopBar = null;
		target.mEtFeedback = null;
		target.mEtContact = null;

		commitView.setOnClickListener(null);
		commitView = null;
		contactView.setOnClickListener(null);
		contactView = null;
	}
}
