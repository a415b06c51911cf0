/*
 * Looks up each of the four required views by id and type and stores it in the matching
 * EarnViewHolder field; unbind later nulls those fields and the saved target.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class EarnViewHolder_ViewBinding implements Unbinder {
	private EarnViewHolder target;

	public EarnViewHolder_ViewBinding(EarnViewHolder viewHolder, View view) {
		this.target = viewHolder;
		// The quoted field name is used only in the error ButterKnife reports when the view is
		// missing or of another type.
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.imgBig = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_big, "field 'imgBig'", ImageView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}

	@Override
	public void unbind() {
		EarnViewHolder target = this.target;
		// The target is cleared before the fields, so a second unbind finds it null and throws
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTime = null;
		target.tvTitle = null;
		target.imgBig = null;
		target.tvMessage = null;
	}
}
