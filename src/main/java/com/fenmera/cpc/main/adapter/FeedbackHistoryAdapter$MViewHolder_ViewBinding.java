/*
 * Fills the five view fields of FeedbackHistoryAdapter.MViewHolder from a feedback row: avatar,
 * date, message, answer text, and the block that wraps the reply. Each lookup throws an exception
 * naming the field if the id is missing or the view has another type. unbind() nulls the fields
 * and throws if the binding was already cleared.
 */
package com.fenmera.cpc.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class FeedbackHistoryAdapter$MViewHolder_ViewBinding<T extends FeedbackHistoryAdapter.MViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public FeedbackHistoryAdapter$MViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
		target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
		target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
		target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
		target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing this.target first makes a repeated unbind() fail at once.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvAvatar = null;
		target.mTvDate = null;
		target.mTvMessage = null;
		target.mTvAnswer = null;
		target.mLlService = null;
	}
}
