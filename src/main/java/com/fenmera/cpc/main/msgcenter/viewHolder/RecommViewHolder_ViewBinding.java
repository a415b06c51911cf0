package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

/**
 * Only the three text views are looked up; an image id in this layout would go unused.
 */
public class RecommViewHolder_ViewBinding implements Unbinder {
	public RecommViewHolder_ViewBinding(RecommViewHolder viewHolder, View view) {
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
	}
}
