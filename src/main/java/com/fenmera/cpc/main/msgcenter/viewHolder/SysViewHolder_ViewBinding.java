/*
 * Binds the four text views of a SysViewHolder, tv_fold among them, by required id and type
 * lookups, and nulls them in unbind.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class SysViewHolder_ViewBinding implements Unbinder {
	private SysViewHolder target;

	public SysViewHolder_ViewBinding(SysViewHolder viewHolder, View view) {
		this.target = viewHolder;
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
		// tv_fold must exist in the row layout, because the holder's constructor attaches its
		// click listener right after binding.
		viewHolder.tvFold = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_fold, "field 'tvFold'", TextView.class);
	}

	@Override
	public void unbind() {
		SysViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a repeated unbind throws
		// IllegalStateException.
		this.target = null;

		target.tvTime = null;
		target.tvTitle = null;
		target.tvMessage = null;
		target.tvFold = null;
	}
}
