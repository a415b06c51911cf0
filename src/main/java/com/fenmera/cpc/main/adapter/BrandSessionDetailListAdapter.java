/*
 * Shows ItemDeal entries as full-width rows in a RecyclerView. View-type mapping, footer setup and
 * click handling match the grid adapter in this package, but the row layout differs. getItemType
 * turns view_type 0, 1 or 3 into type 1, createItemViewHolder inflates a row only for that type,
 * and bindItemViewHolder passes the deal to DealHolder.bind(). bind() sets the text, images and
 * visibility of each field on every call, because rows are reused.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenmera.cpc.R;
import com.fenmera.cpc.model.ItemDeal;

import java.util.List;

import unnamed.AdapterCallbacks;
import unnamed.BaseDealAdapter;
import unnamed.AppSetup;
import unnamed.DefaultLoadMoreFooter;
import com.bumptech.glide.Glide;
import unnamed.ImageLoader;
import unnamed.MessageUtils;

public class BrandSessionDetailListAdapter extends BaseDealAdapter {
	private Context context;
	/**
	 * The string resource used to format the original price. It is read once in the constructor
	 * rather than on every bind.
	 */
	private String priceFormat;

	public BrandSessionDetailListAdapter(Context context, List<ItemDeal> itemDeals, AdapterCallbacks.OnItemClickListener onItemClickListener) {
		super();
		this.context = context;
		this.setDeals(itemDeals);
		DefaultLoadMoreFooter footer = new DefaultLoadMoreFooter(context);
		footer.setOnErrListener(onItemClickListener);
		setFooter(footer);
		priceFormat = context.getString(R.string.unit_yuan_y);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Null for every viewType except 1.
		DealHolder holder = null;
		switch (viewType) {
			// 1 is the deal item type, other types get no holder
			case 1:
				View itemView = LayoutInflater.from(context).inflate(R.layout.item_deal_deal, parent, false);
				holder = new DealHolder(itemView);
				break;
		}
		return holder;
	}

	@Override
	public int getItemType(int position) {
		// Any other view_type gives type 0, and type 0 gets no holder.
		int type = 0;
		// view types 0, 1 and 3 are shown as deal items
		switch (((ItemDeal) getDeals().get(position)).getView_type()) {
			case 0:

			case 1:

			case 3:
				type = 1;
				break;
			default:
				break;
		}
		return type;
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The deal is looked up before the type check; a holder of any other type is left
		// untouched.
		ItemDeal itemDeal = getDeal(position);
		if (holder instanceof BrandSessionDetailListAdapter.DealHolder) {
			((DealHolder) holder).bind(position, itemDeal);
		}
	}

	public class DealHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.image)
		ImageView image;
		@BindView(android.support.v4.R.id.title)
		TextView title;
		@BindView(R.id.img_source)
		ImageView imgSource;
		@BindView(R.id.price)
		TextView price;
		@BindView(R.id.price_top)
		LinearLayout priceTop;
		@BindView(R.id.list_price)
		TextView listPrice;
		@BindView(R.id.image_tag_iv)
		ImageView imageTagIv;
		@BindView(R.id.tv_activity_name)
		TextView tvActivityName;
		@BindView(R.id.img_activity_label)
		ImageView imgActivityLabel;
		@BindView(R.id.tv_baoyou)
		TextView tvBaoyou;

		public DealHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (getOnItemClickListener() != null) {
						// As in the grid adapter, the listener gets the adapter position minus the
						// header count, while the deal is read at the unadjusted position.
						getOnItemClickListener().onItemClick(BrandSessionDetailListAdapter.this.getDeal(getAdapterPosition()), getAdapterPosition()-getHeaderCount());
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		public void bind(int position, ItemDeal itemDeal) {
			// Unlike the grid adapter's bind(), there is no null check here, so itemDeal is
			// dereferenced straight away.
			ImageLoader.loadImage(context, image, itemDeal.getDeal_image_url());
			if (!TextUtils.isEmpty(itemDeal.getActivity_icon())) {
				imageTagIv.setVisibility(View.VISIBLE);
				Glide.with(context).load(itemDeal.getActivity_icon()).into(imageTagIv);
			} else {
				imageTagIv.setVisibility(View.GONE);
			}

			// Without both a source key and a source icon, the title is plain text. With both, the
			// source icon is loaded and the first line of the title is indented.
			if (TextUtils.isEmpty(itemDeal.getSource_key()) || TextUtils.isEmpty(itemDeal.getSource_icon())) {
				imgSource.setVisibility(View.GONE);
				title.setText(itemDeal.getShort_title());
			} else {
				imgSource.setVisibility(View.VISIBLE);
				Glide.with(context).load(itemDeal.getSource_icon()).into(imgSource);
				SpannableString string = new SpannableString(itemDeal.getShort_title());
				// LeadingMarginSpan.Standard(first, rest) indents only the first line, by dpToPx
				// of 19, leaving room for the source icon; wrapped lines start at the left edge.
				// Because the indent lives in the text, reused rows need no margin reset.
				LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(AppSetup.dpToPx(context, 19), 0);
				string.setSpan(span, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				title.setText(string);
			}

			if (!TextUtils.isEmpty(itemDeal.getBottom_label())) {
				tvActivityName.setVisibility(View.VISIBLE);
				tvActivityName.setText(itemDeal.getBottom_label());
				if (isLabelHidden()) {
					tvActivityName.setAlpha(0);
				} else {
					tvActivityName.setAlpha(1);
				}
			} else {
				tvActivityName.setVisibility(View.GONE);
			}
			// The price is set whatever its value, using formatPrice alone without the currency
			// format; zero and negative prices are shown too.
			price.setText(MessageUtils.formatPrice(itemDeal.getPrice()));

			if (itemDeal.getList_price() > 0) {
				listPrice.setVisibility(View.VISIBLE);
				String text = String.format(priceFormat, MessageUtils.formatPrice(itemDeal.getList_price()));
				SpannableString string = new SpannableString(text);
				string.setSpan(new StrikethroughSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(0xff878686);
						ds.setStrikeThruText(true);
					}
				}, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				listPrice.setText(string);
			} else {
				// GONE removes the view's space here, where the grid cell uses INVISIBLE.
				listPrice.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(itemDeal.getActivity_label_icon())) {
				imgActivityLabel.setVisibility(View.VISIBLE);
				Glide.with(context).load(itemDeal.getActivity_label_icon()).into(imgActivityLabel);
			} else {
				imgActivityLabel.setVisibility(View.GONE);
			}

			// Shown only when getBaoyou() is exactly 1; any other value hides it.
			tvBaoyou.setVisibility(itemDeal.getBaoyou() == 1 ? View.VISIBLE : View.GONE);
		}
	}
}
