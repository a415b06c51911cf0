/*
 * Looks up the four required views of an OrderViewHolder, including the small image under
 * img_small, and stores each in its field; unbind nulls the fields and the saved target.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class OrderViewHolder_ViewBinding implements Unbinder {
	private OrderViewHolder target;

	public OrderViewHolder_ViewBinding(OrderViewHolder viewHolder, View view) {
		this.target = viewHolder;
		// The quoted field name only serves the error ButterKnife reports when the view is absent
		// or has another type.
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.imgSmall = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_small, "field 'imgSmall'", ImageView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}

	@Override
	public void unbind() {
		OrderViewHolder target = this.target;
		// Because the target is nulled first, a second call to unbind throws IllegalStateException
		// rather than clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTime = null;
		target.tvTitle = null;
		target.imgSmall = null;
		target.tvMessage = null;
	}
}
