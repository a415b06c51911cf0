/*
 * Shows ItemDeal entries as grid cells in a RecyclerView, with a load-more footer set on the base
 * adapter. getItemType maps each deal's view_type to adapter type 1 or 0, createItemViewHolder
 * inflates a cell only for type 1, and bindItemViewHolder hands the deal at that position to the
 * holder's bind(). bind() sizes the image from itemWidth, which the constructor computes once, and
 * decides field by field whether each view is shown, removed or kept as blank space. Item clicks
 * go to the base adapter's listener.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BrandSessionDetailGridAdapter extends BaseDealAdapter {

	private Context context;
	/**
	 * Height in pixels given to every cell's image. It is half the screen width after subtracting
	 * the gap value.
	 */
	private int itemWidth;

	public BrandSessionDetailGridAdapter(Context context, List<ItemDeal> itemDeals, AdapterCallbacks.OnItemClickListener onItemClickListener) {
		super();
		this.context = context;
		this.setDeals(itemDeals);
		DefaultLoadMoreFooter footer = new DefaultLoadMoreFooter(context);
		footer.setOnErrListener(onItemClickListener);
		setFooter(footer);
		// Example: with widthPixels 1080 and dpToPx(context, 5F) returning 15, itemWidth is (1080
		// - 15) / 2 = 532, rounded down by integer division.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - AppSetup.dpToPx(this.context, 5F)) / 2;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Stays null for every viewType other than 1, which is why bindItemViewHolder checks for
		// null.
		DealHolder holder = null;
		switch (viewType) {
			// 1 is the deal item type, other types get no holder
			case 1:
				View itemView = LayoutInflater.from(context).inflate(R.layout.item_deal_grid, parent, false);
				holder = new DealHolder(itemView);
				break;
		}
		return holder;
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder != null) {
			ItemDeal itemDeal = getDeal(position);
			if (holder instanceof BrandSessionDetailGridAdapter.DealHolder) {
				((BrandSessionDetailGridAdapter.DealHolder) holder).bind(itemDeal);
			}
		}
	}

	@Override
	public int getItemType(int position) {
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


	class DealHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.image_iv)
		ImageView imageIv;
		@BindView(R.id.tag_left_iv)
		ImageView tagLeftIv;
		@BindView(R.id.tv_activity_name)
		TextView tagBottomTv;
		@BindView(R.id.price_tv)
		TextView priceTv;
		@BindView(R.id.origin_price_tv)
		TextView originPriceTv;
		@BindView(R.id.tag_right_iv)
		ImageView tagRightIv;
		@BindView(R.id.title_tv)
		TextView titleTv;
		@BindView(R.id.img_source)
		ImageView imgSource;

		public DealHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (getOnItemClickListener() != null) {
						// The deal is read at the raw adapter position, while the listener gets
						// that position minus the header count. For example, with one header, the
						// cell at adapter position 3 is reported as 2.
						getOnItemClickListener().onItemClick(BrandSessionDetailGridAdapter.this.getDeal(getAdapterPosition()), getAdapterPosition()-getHeaderCount());
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		void bind(ItemDeal itemDeal) {
			// A null deal returns without touching any view, so the reused cell keeps what it
			// showed before.
			if (itemDeal != null) {
				// Replaces the image's layout params: the width fills the parent (-1 is
				// MATCH_PARENT) and the height is itemWidth pixels. The new params carry none of
				// the inflated layout rules.
				imageIv.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
				ImageLoader.loadImage(context, imageIv, itemDeal.getDeal_image_url());

				// Each field sets visibility in both branches because holders are reused. A view
				// hidden for one deal must be shown again for the next.
				if (!TextUtils.isEmpty(itemDeal.getActivity_icon())) {
					tagLeftIv.setVisibility(View.VISIBLE);
					Glide.with(context).load(itemDeal.getActivity_icon()).into(tagLeftIv);
				} else {
					tagLeftIv.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(itemDeal.getBottom_label())) {
					tagBottomTv.setVisibility(View.VISIBLE);
					tagBottomTv.setText(itemDeal.getBottom_label());
					if (isLabelHidden()) {
						tagBottomTv.setAlpha(0);
					} else {
						tagBottomTv.setAlpha(1);
					}
				} else {
					tagBottomTv.setVisibility(View.GONE);
				}

				// A price of zero or less uses INVISIBLE rather than GONE, so the view keeps its
				// space and the cell keeps its height.
				if (itemDeal.getPrice() > 0) {
					priceTv.setVisibility(View.VISIBLE);
					String txt = String.format(context.getString(R.string.unit_yuan_y), MessageUtils.formatPrice(itemDeal.getPrice()));
					SpannableString string = new SpannableString(txt);
					// Shrinks only the first character of the formatted text to 12 dp (true makes
					// the size density-independent); the rest keeps the view's text size.
					string.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceTv.setText(string);
				} else {
					priceTv.setVisibility(View.INVISIBLE);
				}

				if (itemDeal.getList_price() > 0) {
					originPriceTv.setVisibility(View.VISIBLE);
					String txt = String.format(context.getString(R.string.unit_yuan_y), MessageUtils.formatPrice(itemDeal.getList_price()));
					SpannableString string = new SpannableString(txt);
					string.setSpan(new StrikethroughSpan() {
						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(0xff878686);
							ds.setStrikeThruText(true);
						}
					}, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					originPriceTv.setText(string);
				} else {
					originPriceTv.setVisibility(View.INVISIBLE);
				}

				if (!TextUtils.isEmpty(itemDeal.getActivity_label_icon())) {
					tagRightIv.setVisibility(View.VISIBLE);
					Glide.with(context).load(itemDeal.getActivity_label_icon()).into(tagRightIv);
				} else {
					tagRightIv.setVisibility(View.INVISIBLE);
				}

				if (!TextUtils.isEmpty(itemDeal.getShort_title())) {
					titleTv.setVisibility(View.VISIBLE);

					if (TextUtils.isEmpty(itemDeal.getSource_key()) || TextUtils.isEmpty(itemDeal.getSource_icon())) {
						imgSource.setVisibility(View.GONE);
						titleTv.setText(itemDeal.getShort_title());
						// The margin is reset to 0 because a reused holder may still carry the 19
						// margin from a deal that had a source icon.
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
						params.leftMargin = 0;
						titleTv.setLayoutParams(params);
					} else {
						imgSource.setVisibility(View.VISIBLE);
						Glide.with(context).load(itemDeal.getSource_icon()).into(imgSource);
						titleTv.setText(itemDeal.getShort_title());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
						params.leftMargin = AppSetup.dpToPx(context, 19f);
						titleTv.setLayoutParams(params);
					}
				} else {
					// With no title, the source icon is hidden as well, even when the deal has
					// one.
					titleTv.setVisibility(View.GONE);
					imgSource.setVisibility(View.GONE);
				}
			}
		}
	}
}
