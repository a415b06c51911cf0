/*
 * Fills the four view fields of a SaleViewHolder by required lookups of tv_time, tv_title, img_big
 * and tv_message, and nulls them in unbind.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class SaleViewHolder_ViewBinding implements Unbinder {
	private SaleViewHolder target;

	public SaleViewHolder_ViewBinding(SaleViewHolder viewHolder, View view) {
		this.target = viewHolder;
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// The row layout must hold an ImageView under img_big, or this lookup fails.
		viewHolder.imgBig = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_big, "field 'imgBig'", ImageView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}

	@Override
	public void unbind() {
		SaleViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the target before the fields makes a second unbind throw IllegalStateException
		// instead of repeating the clear.
		this.target = null;

		target.tvTime = null;
		target.tvTitle = null;
		target.imgBig = null;
		target.tvMessage = null;
	}
}
