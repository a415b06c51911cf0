/*
 * Lists FeedbackInfo entries, each showing the feedback text and date and, when there is one, a
 * reply below. The footer-capable base adapter calls onCreateItemViewHolder and
 * onBindItemViewHolder for item rows. These forward to createMViewHolder, which inflates the row,
 * and bindHolder, which fills it from the entry at that position.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.R;
import com.fenmera.cpc.model.FeedbackInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.FooterAdapter;
import unnamed.ImageLoader;

public class FeedbackHistoryAdapter extends FooterAdapter {
	private Context context;

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return createMViewHolder(parent, viewType);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast assumes every item row was created by createMViewHolder.
		bindHolder((MViewHolder) holder, position);
	}

	public FeedbackHistoryAdapter(Context context, List<FeedbackInfo> lists) {
		super();
		this.context = context;
		setItems(lists);
	}

	public MViewHolder createMViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the parent's context rather than the stored one. attachToRoot is false
		// because the RecyclerView adds the row itself.
		MViewHolder vh = new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false));
		return vh;
	}

	public void bindHolder(MViewHolder holder, int position) {
		FeedbackInfo item = (FeedbackInfo) getItem(position);
		FeedbackInfo.feedback feedback = item.getFeedback();
		FeedbackInfo.reply reply = item.getReply();

		holder.mTvMessage.setText(feedback.getContent());
		holder.mTvDate.setText(feedback.getTime());
		// Empty or null reply content hides the whole reply block. The GONE branch also resets
		// rows reused from an entry that had a reply.
		if (!TextUtils.isEmpty(reply.getContent())) {
			holder.mLlService.setVisibility(View.VISIBLE);
			holder.mTvAnswer.setText(reply.getContent());
		} else {
			holder.mLlService.setVisibility(View.GONE);
		}
		// The avatar is the image of AccountManager's base user, so every row shows the same
		// avatar; it is not taken from the feedback entry.
		ImageLoader.getInstance().loadAvatar(context, AccountManager.instance().getBaseUser().getImage(), holder.mIvAvatar, 0L);
	}

	static class MViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_avatar)
		CircleImageView mIvAvatar;
		@BindView(R.id.tv_date)
		TextView mTvDate;
		@BindView(R.id.tv_message)
		TextView mTvMessage;
		@BindView(R.id.tv_answer)
		TextView mTvAnswer;
		@BindView(R.id.ll_service)
		LinearLayout mLlService;

		MViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
