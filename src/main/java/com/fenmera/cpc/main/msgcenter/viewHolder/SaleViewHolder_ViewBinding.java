package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.ViewBindingUtils;

/**
 * The ids and types match the earn binding, so both holders can use layouts with the same ids.
 */
public class SaleViewHolder_ViewBinding implements Unbinder {
	public SaleViewHolder_ViewBinding(SaleViewHolder viewHolder, View view) {
		viewHolder.tvTime = (TextView) ViewBindingUtils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) ViewBindingUtils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.imgBig = (ImageView) ViewBindingUtils.findRequiredViewAsType(view, R.id.img_big, "field 'imgBig'", ImageView.class);
		viewHolder.tvMessage = (TextView) ViewBindingUtils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}
}
