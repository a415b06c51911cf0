/*
 * Binds the three text views of a RecommViewHolder by required id and type lookups and nulls them
 * in unbind, which throws IllegalStateException if called again after the target was cleared.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class RecommViewHolder_ViewBinding implements Unbinder {
	private RecommViewHolder target;

	public RecommViewHolder_ViewBinding(RecommViewHolder viewHolder, View view) {
		this.target = viewHolder;
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}

	@Override
	public void unbind() {
		RecommViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first is what makes a repeated unbind fail fast.
		this.target = null;

		target.tvTime = null;
		target.tvTitle = null;
		target.tvMessage = null;
	}
}
