/*
 * Shows a text-only message row whose message the tv_fold button can fold to two lines or open in
 * full. foldStates records a state per item id, the same id that bindFoldState puts on the
 * button's tag. No entry means not yet measured, 1 folded, 2 unfolded, and 3 too short to need a
 * button. bind fills time and title and calls bindFoldState, which measures new messages to choose
 * 1 or 3; the button's listener then swaps between 1 and 2.
 */
package com.fenmera.cpc.main.msgcenter.viewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.msgcenter.model.MsgItem;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppSetup;

public class SysViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_time)
	public TextView tvTime;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	@BindView(R.id.tv_message)
	public TextView tvMessage;

	@BindView(R.id.tv_fold)
	public TextView tvFold;

	/**
	 * The map belongs to this holder instance, so a state is remembered only for ids that this
	 * same holder has bound.
	 */
	public Map<String, Integer> foldStates = new HashMap<>();

	public SysViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		itemView.setOnClickListener(listener);
		tvFold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id comes from the tag that bindFoldState put on the button; any state other
				// than 1, including no entry, takes the folding branch below.
				String tag = (String) v.getTag();
				Integer state = foldStates.get(tag);
				int foldState;
				if(state!=null){
					foldState = state;
				}else {
					foldState = 0;
				}

				try {
					// The message view is found through the button's parent, so tv_fold and
					// tv_message must share a parent; a failed cast or lookup is caught and only
					// printed.
					View item = (View) v.getParent();
					TextView tvMessage = (TextView) item.findViewById(R.id.tv_message);
					if (foldState == 1) {
						tvMessage.setMaxLines(1000);
						tvMessage.setText(tvMessage.getText());
						foldStates.put(tag, 2);
						setFoldLabel((TextView) v);
					} else {
						tvMessage.setMaxLines(2);
						tvMessage.setText(tvMessage.getText());
						foldStates.put(tag, 1);
						setUnfoldLabel((TextView) v);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public final void bindFoldState(MsgItem item) {
		String tag = item.getId();
		Integer state  = foldStates.get(tag);
		int foldState;
		if(state != null){
			foldState = state;
		}else {
			foldState = 0;
		}

		// Setting the tag on every bind keeps the button pointing at the current item's id after
		// the holder is recycled.
		tvFold.setTag(tag);
		if (foldState == 1) {
			//跟展开相反,1代表折
			tvMessage.setMaxLines(2);
			tvMessage.setText(item.getMessage());
			tvFold.setVisibility(View.VISIBLE);
			setUnfoldLabel(tvFold);
		} else if (foldState == 2) {
			tvMessage.setMaxLines(1000);
			tvMessage.setText(item.getMessage());
			tvFold.setVisibility(View.VISIBLE);
			setFoldLabel(tvFold);
		} else if (foldState == 3) {
			tvMessage.setMaxLines(1000);
			tvMessage.setText(item.getMessage());
			tvFold.setVisibility(View.GONE);
		} else {
			//未测量过的,配置初始状态
			tvMessage.setMaxLines(1000);
			tvMessage.setText(item.getMessage());
			// The text is measured while the limit is 1000, so the count covers the full text: 5
			// lines gives state 1 and a two-line fold, while 2 lines gives state 3 and a hidden
			// button.
			int i = measureLineCount(tvMessage);
			if (i > 2) {
				foldStates.put(tag, 1);
				tvMessage.setMaxLines(2);
				tvMessage.setText(item.getMessage());
				tvFold.setVisibility(View.VISIBLE);
				setUnfoldLabel(tvFold);
			} else {//tag set 3
				foldStates.put(tag, 3);
				tvFold.setVisibility(View.GONE);
			}
		}
	}

	public void bind(MsgItem item, int position) {
		itemView.setTag(position);
		if (item != null) {
			tvTime.setText(item.getTime());
			tvTitle.setText(item.getTitle());
			itemView.setTag(position);

			bindFoldState(item);
		}
	}

	public final int measureLineCount(TextView desc) {
		// If getScreenWidth returns 1080 and dpToPx returns 84, the text is laid out at most 996
		// px wide; the unspecified height lets it take as many lines as it needs.
		int parentWidth = AppSetup.getScreenWidth() - AppSetup.dpToPx(desc.getContext(), 28.0F);
		desc.measure(
				View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		return desc.getLineCount();
	}

	public final void setFoldLabel(TextView v) {
		v.setText(R.string.fold);
		Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.ic_arrow_up);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
		// size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		v.setCompoundDrawables(null, null, drawable, null);
	}

	public final void setUnfoldLabel(TextView v) {
		v.setText(R.string.unfold);
		Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.ic_arrow_down);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		v.setCompoundDrawables(null, null, drawable, null);
	}
}
