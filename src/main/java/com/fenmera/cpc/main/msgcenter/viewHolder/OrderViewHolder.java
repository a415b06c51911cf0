/*
 * Shows a message row with a small image. ButterKnife.bind fills the four view fields through
 * OrderViewHolder_ViewBinding, the given listener handles taps on the whole row, and bind copies a
 * MsgItem's time, title, image and message into them.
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

public class OrderViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_time)
	public TextView tvTime;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.img_small)
	public ImageView imgSmall;

	@BindView(R.id.tv_message)
	public TextView tvMessage;

	public OrderViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(listener);
	}

	public void bind(MsgItem item, int position) {
		// The row keeps its position as its tag even when the item is null; in that case the
		// previous text and image stay.
		itemView.setTag(position);
		if (item != null) {
			tvTime.setText(item.getTime());
			tvTitle.setText(item.getTitle());
			Glide.with(itemView.getContext())
					.load(item.getImage())
					.placeholder(R.color.msg_default)
					.error(R.color.msg_default)
					.into(imgSmall);
			tvMessage.setText(item.getMessage());
		}
	}
}
