package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

/**
 * Needs tv_fold in addition to the three text ids; a layout without it fails when the holder is
 * bound.
 */
public class SysViewHolder_ViewBinding implements Unbinder {
	public SysViewHolder_ViewBinding(SysViewHolder viewHolder, View view) {
		viewHolder.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		viewHolder.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		viewHolder.tvMessage = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
		viewHolder.tvFold = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_fold, "field 'tvFold'", TextView.class);
	}
}
