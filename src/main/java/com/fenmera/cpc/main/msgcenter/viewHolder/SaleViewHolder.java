/*
 * Shows a message row with a large image. ButterKnife.bind fills the four view fields through
 * SaleViewHolder_ViewBinding, the given listener handles taps on the row, and bind copies a
 * MsgItem's title, image, message and time into them.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.msgcenter.model.MsgItem;

import com.bumptech.glide.Glide;

public class SaleViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.tv_time)
	public TextView tvTime;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.img_big)
	public ImageView imgBig;

	@BindView(R.id.tv_message)
	public TextView tvMessage;

	public SaleViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(listener);
	}

	public void bind(MsgItem item, int position) {
		itemView.setTag(position);
		if (item != null) {
			tvTitle.setText(item.getTitle());
			// Glide draws the msg_default colour while loading and on failure, so a recycled row
			// does not show the old picture in the meantime.
			Glide.with(itemView.getContext())
					.load(item.getImage())
					.placeholder(R.color.msg_default)
					.error(R.color.msg_default)
					.into(imgBig);
			tvMessage.setText(item.getMessage());
			tvTime.setText(item.getTime());
		}
	}
}
