/*
 * Shows a text-only message row. ButterKnife.bind fills three text fields through
 * RecommViewHolder_ViewBinding, the given listener handles taps on the row, and bind copies title,
 * time and message from a MsgItem.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.msgcenter.model.MsgItem;

public class RecommViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_time)
	public TextView tvTime;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.tv_message)
	public TextView tvMessage;

	public RecommViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(listener);
	}

	public void bind(MsgItem item, int position) {
		// A null item updates only the position tag and leaves the previous texts visible.
		itemView.setTag(position);
		if (item != null) {
			tvTitle.setText(item.getTitle());
			tvTime.setText(item.getTime());
			tvMessage.setText(item.getMessage());
		}
	}
}
