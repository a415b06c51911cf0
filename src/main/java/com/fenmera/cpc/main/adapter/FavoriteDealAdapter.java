/*
 * Lists favorited deals in a RecyclerView with a load-more footer. FooterAdapter holds the item
 * list: onCreateItemViewHolder inflates a row, and onBindItemViewHolder hands that row's deal to
 * DealHolder.bind, which fills the image, title, prices, labels and a status-dependent button. The
 * shared flags editMode and canShare are read only during bind, so a change shows only after rows
 * rebind. In edit mode each deal's check flag drives its row icon, and getCheckedIds,
 * getCheckedCount and clearChecked read or reset those flags across all items. Load-more callbacks
 * switch the footer between loading and its reset state.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.resp.FavoriteDealListResp;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSetup;
import unnamed.DefaultLoadMoreFooter;
import unnamed.FooterAdapter;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.LabelTagView;
import unnamed.LoadMoreFooter;
import unnamed.MessageUtils;
import unnamed.RefreshStateListener;

public class FavoriteDealAdapter extends FooterAdapter<FavoriteDealListResp.Result.FavoriteDeal,
        FavoriteDealAdapter.DealHolder> implements RefreshStateListener {

    /**
     * Called from every row's click handler, so it must be set before rows can be tapped.
     */
    public OnDealClickListener listener;
    public Context context;
    /**
     * When true, bind shows the share button for status-1 deals and allows the rebate text. When
     * false, status-1 rows show the sold-out or grab button instead.
     */
    public boolean canShare = true;
    /**
     * Shows the per-row check icon.
     */
    public boolean editMode;
    /**
     * Horizontal pixel budget for one row's label tags, fixed at construction from the screen
     * width.
     */
    public int labelMaxWidth;

    public FavoriteDealAdapter(Context mContext, ArrayList<FavoriteDealListResp.Result.FavoriteDeal> items,
                               String errorMessage, LoadMoreFooter.FooterListener footerListener) {
        super();
        this.context = mContext;
        setItems(items);
        // The footer forwards its error taps to footerListener, so a failed load-more can be
        // retried from the list's end.
        LoadMoreFooter loadMoreFooter = new DefaultLoadMoreFooter(mContext);
        loadMoreFooter.setOnErrListener(footerListener);
        setFooter(loadMoreFooter);

        // For example, a 1080 px screen at density 3 gives 1080 - 525 = 555 px for labels.
        labelMaxWidth = AppSetup.getScreenWidth() - AppSetup.dpToPx(context, 175.0F);
    }


    public void setCanShare(boolean can){
    }

    @Override
    public void onLoadMoreStart(MaterialRefreshLayout materialRefreshLayout) {
        // Called when a pull-up load begins, so the footer shows progress until onLoadMoreFinish
        // resets it.
        setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void onLoadMoreFinish(MaterialRefreshLayout materialRefreshLayout) {
        resetFooter();
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

    }

    /**
     * Returns null when there are no items. Otherwise it returns two comma-joined strings in item
     * order: checked ids, then their view types. With nothing checked, both strings are empty. For
     * example, checked deals with id 7 and 9 and view types 1 and 2 give {"7,9", "1,2"}.
     */
    public String[] getCheckedIds() {
        String[] result = null;
        if (getItems() != null && !getItems().isEmpty()) {
            result = new String[]{"", ""};
            for (FavoriteDealListResp.Result.FavoriteDeal deal : getItems()) {
                if (deal.isCheck()) {
                    if (result[0].isEmpty()) {
                        result[0] += deal.getId();
                    } else {
                        result[0] += "," + deal.getId();
                    }
                    if (result[1].isEmpty()) {
                        result[1] += deal.getView_type();
                    } else {
                        result[1] += "," + deal.getView_type();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts the items whose check flag is set. It returns 0 for a null or empty list.
     */
    public int getCheckedCount() {
        int result = 0;
        List<FavoriteDealListResp.Result.FavoriteDeal> deals = getItems();
        if (deals != null && !getItems().isEmpty()) {
            for (FavoriteDealListResp.Result.FavoriteDeal deal : getItems()) {
                if (deal.isCheck()) {
                    result += 1;
                }
            }
        }
        return result;
    }

    /**
     * Only clears the flags. The check icons change once rows rebind, because bind reads isCheck.
     */
    public void clearChecked() {
        if (getItems() != null && !getItems().isEmpty()) {
            for (FavoriteDealListResp.Result.FavoriteDeal deal : getItems()) {
                if (deal.isCheck()) {
                    deal.setCheck(false);
                }
            }
        }
    }

    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(DealHolder holder, int position) {
        // The position passed here is stored as the row's tag.
        holder.bind(position, getItem(position));
    }

    @Override
    public DealHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView supplies the layout
        // params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_favorit_deal, parent, false);
        DealHolder holder = new DealHolder(contentView);
        return holder;
    }

    /**
     * Receives the tapped deal and its index in the item list.
     */
    public interface OnDealClickListener {
        void onDealClick(FavoriteDealListResp.Result.FavoriteDeal deal, int position);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Inner, not static, because bind reads the adapter's context, editMode, canShare and
     * labelMaxWidth.
     */
    public class DealHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_source)
        public ImageView imgSource;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.list_price)
        public TextView listPrice;
        @BindView(R.id.some_text)
        public TextView tvSomeText;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.image_tag_iv)
        public ImageView imageTagIv;
        @BindView(R.id.tv_sale_count)
        public TextView mTvSaleCount;
        @BindView(R.id.tv_earn)
        public TextView mTvEarn;
        @BindView(R.id.tv_buy)
        public TextView mTvBuy;
        @BindView(R.id.choose_iv)
        public ImageView mChooseIv;
        @BindView(R.id.label_layout)
        public LinearLayout mLabelLayout;

        public DealHolder(final View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated view binding, which fails if any id
            // is missing from the row layout.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position within the item list, without header rows
                    int position = getAdapterPosition() - getHeaderCount();
                    listener.onDealClick(getItem(position), position);
                }
            });
        }

        public void bind(int position, FavoriteDealListResp.Result.FavoriteDeal item) {
            itemView.setTag(position);

            // The icon's background reflects the deal's current check flag. Outside edit mode the
            // icon is removed from layout.
            if (editMode) {
                mChooseIv.setVisibility(View.VISIBLE);
                mChooseIv.setBackgroundResource(item.isCheck() ? R.mipmap.favorite_check : R.mipmap.favorite);
            } else {
                mChooseIv.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(context, image, item.getDeal_image_url());

            // A null or empty short title becomes "" so the SpannableString below always has text.
            String shortTitle = item.getShort_title();
            if (TextUtils.isEmpty(shortTitle)) {
                shortTitle = "";
            }

            // Without both a source key and an icon there is no badge, so the title's first line
            // has no indent. With both, the badge is loaded and the first line is indented 15 dp
            // so the text starts beside the badge. LeadingMarginSpan.Standard indents only the
            // first line.
            if (TextUtils.isEmpty(item.getSource_key())
                    || TextUtils.isEmpty(item.getSource_icon())) {
                SpannableString ssbTagText = new SpannableString(shortTitle);
                imgSource.setVisibility(View.GONE);
                ssbTagText.setSpan(new LeadingMarginSpan.Standard(
                                AppSetup.dpToPx(context, 0), 0),
                        0, ssbTagText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                title.setText(ssbTagText);
            } else {
                //显示tag
                imgSource.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getSource_icon()).into(imgSource);

                SpannableString ssbTagText = new SpannableString(shortTitle);
                ssbTagText.setSpan(new LeadingMarginSpan.Standard(
                                AppSetup.dpToPx(context, 15), 0),
                        0, ssbTagText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                title.setText(ssbTagText);


            }

            // Centres the 12 dp badge vertically on the first title line. For example, a 40 px
            // line and a 24 px badge (density 2) give tagDiv 8 and a top margin of 9. When the
            // badge is taller than the line, the margin is left as it was.
            Paint.FontMetricsInt fm = title.getPaint().getFontMetricsInt();
            if (fm != null) {
                int titleLineHeight = fm.bottom - fm.top;

                int imgHeight = AppSetup.dpToPx(context, 12.0F);

                int tagDiv = (titleLineHeight - imgHeight) / 2;
                if (tagDiv > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgSource.getLayoutParams();
                    layoutParams.topMargin = tagDiv + 1;
                    imgSource.setLayoutParams(layoutParams);
                }
            }

            // A list price of zero or less hides the struck-through original price.
            if (item.getList_price() > 0) {
                listPrice.setVisibility(View.VISIBLE);
                listPrice.setText(context.getString(R.string.unit_rmb, MessageUtils.formatPrice(item.getList_price())));
                listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                listPrice.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.getShow_text())) {
                // INVISIBLE rather than GONE keeps the text's space, so the rows around it do not
                // shift.
                tvSomeText.setVisibility(View.INVISIBLE);
            } else {
                tvSomeText.setVisibility(View.VISIBLE);
                tvSomeText.setText(item.getShow_text());
            }

            // A deal counts as finished when its status is 2. A coupon deal also counts as
            // finished when no coupons remain. A finished deal hides the rebate text further down.
            boolean isCoupon = "coupon".equals(item.getActivity_key()) || "hidden_coupon".equals(item.getActivity_key());
            boolean isFinish = isCoupon && (item.getDeal_status() == 2 || item.getCoupon_remain_count() <= 0);
            isFinish = isFinish || (!isCoupon && item.getDeal_status() == 2);

            // Spans start at index 1, so the first character keeps the default size. The integer
            // part is 20 sp and from the dot on is 14 sp. In the coupon text the last two
            // characters are also 10 sp. For example, in an 8-character coupon string with the dot
            // at index 3, characters 1–2 are 20 sp, 3–5 are 14 sp and 6–7 are 10 sp. Without a
            // dot, everything from index 1 up to the last two characters is 20 sp.
            if (isCoupon) {
                String text = context.getString(R.string.coupon_price_value, MessageUtils.formatPrice(item.getPrice()));

                int dotIndex = text.indexOf(".");
                SpannableString ssbPrice = new SpannableString(text);
                if (dotIndex == -1) {
                    ssbPrice.setSpan(new AbsoluteSizeSpan(20, true), 1, ssbPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbPrice.setSpan(new AbsoluteSizeSpan(10, true), ssbPrice.length() - 2, ssbPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssbPrice.setSpan(new AbsoluteSizeSpan(20, true), 1, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbPrice.setSpan(new AbsoluteSizeSpan(14, true), dotIndex, ssbPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbPrice.setSpan(new AbsoluteSizeSpan(10, true), ssbPrice.length() - 2, ssbPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                price.setText(ssbPrice);
            } else {
                // Same sizing without the two-character suffix: 20 sp up to the dot and 14 sp from
                // the dot to the end.
                String text = context.getString(R.string.price_value, MessageUtils.formatPrice(item.getPrice()));
                int dotIndex = text.indexOf(".");
                SpannableString ssbPrice = new SpannableString(text);
                if (dotIndex == -1) {
                    ssbPrice.setSpan(new AbsoluteSizeSpan(20, true), 1, ssbPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssbPrice.setSpan(new AbsoluteSizeSpan(20, true), 1, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbPrice.setSpan(new AbsoluteSizeSpan(14, true), dotIndex, ssbPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                price.setText(ssbPrice);
            }

            // Rows are recycled, so earlier labels must be removed before adding this deal's
            // labels.
            mLabelLayout.removeAllViews();
            if (item.getLabel_tags() != null && !item.getLabel_tags().isEmpty()) {
                int labelWidth = 0;
                for (ItemDeal.Label label : item.getLabel_tags()) {
                    if (label != null && !TextUtils.isEmpty(label.getText())) {
                        TextView labelView;
                        // Status-0 deals use one fixed colour set for every label. Other deals use
                        // each label's own colours.
                        if (item.getDeal_status() == 0) {
                            labelView = new LabelTagView(context, label.getText(), "#ffffff", "#ffb03e", "#ffb03e");
                        } else {
                            labelView = new LabelTagView(context, label.getText(), label.getBg_color(), label.getBorder_color(), label.getFont_color());
                        }
                        // Measuring with unspecified specs gives the label's natural width before
                        // it is attached.
                        labelView.measure(0, 0);
                        int right = AppSetup.dpToPx(context, 5.0F);
                        // A label is added only if it fits in the remaining budget including its 5
                        // dp right margin. A label that does not fit is skipped, but later shorter
                        // ones may still be added. For example, with 555 px budget, 500 px used
                        // and a 15 px margin, a 50 px label is dropped and a 30 px one fits.
                        if (labelView.getMeasuredWidth() + labelWidth + right < labelMaxWidth) {
                            mLabelLayout.addView(labelView);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
                            layoutParams.rightMargin = right;
                            labelView.setLayoutParams(layoutParams);
                            labelWidth += labelView.getMeasuredWidth() + right;
                        }
                    }
                }
            }

            // Status 0 colours the price and earn text green and shows the tag description. Any
            // other status uses red and the formatted sales count. Each line is hidden when its
            // value is empty or zero.
            if (item.getDeal_status() == 0) {
                price.setTextColor(context.getResources().getColor(R.color.text_green));
                mTvEarn.setTextColor(context.getResources().getColor(R.color.text_green));
                if (!TextUtils.isEmpty(item.getTag_desc())) {
                    mTvSaleCount.setVisibility(View.VISIBLE);
                    mTvSaleCount.setText(item.getTag_desc());
                } else {
                    mTvSaleCount.setVisibility(View.GONE);
                }
            } else {
                price.setTextColor(context.getResources().getColor(R.color.v_color_red_ff43));
                mTvEarn.setTextColor(context.getResources().getColor(R.color.v_color_red_ff43));
                if (item.getSales() > 0) {
                    mTvSaleCount.setVisibility(View.VISIBLE);
                    mTvSaleCount.setText(context.getString(R.string.sale_count, MessageUtils.formatSales(item.getSales())));
                } else {
                    mTvSaleCount.setVisibility(View.GONE);
                }
            }

            // The rebate shows only for an unfinished deal while sharing is allowed and the rebate
            // is neither empty nor "0".
            if (!isFinish && canShare && !TextUtils.isEmpty(item.getRebate()) && !"0".equals(item.getRebate())) {
                mTvEarn.setVisibility(View.VISIBLE);
                String text = context.getString(R.string.price_return, item.getRebate());
                mTvEarn.setText(text);
            } else {
                mTvEarn.setVisibility(View.GONE);
            }


            // The button's text, background and arrow depend on the status. Status 1 first checks
            // canShare, then a coupon with none left, and otherwise shows the grab text with a
            // right arrow. Status 2 uses the grey expired style. Any other status hides the
            // button.
            if (item.getDeal_status() == 0) {
                mTvBuy.setText("即将开抢");
                mTvBuy.setBackgroundResource(R.drawable.bg_corner_green_favorite);
                mTvBuy.setTextColor(context.getResources().getColor(R.color.white));
                mTvBuy.setCompoundDrawables(null, null, null, null);
            } else if (item.getDeal_status() == 1) {
                if (canShare) {
                    mTvBuy.setText("立即分享");
                    mTvBuy.setCompoundDrawables(null, null, null, null);
                    mTvBuy.setTextColor(context.getResources().getColor(R.color.white));
                    mTvBuy.setBackgroundResource(R.drawable.bg_corner_red_favorite);
                } else if (isCoupon && item.getCoupon_remain_count() <= 0) {
                    mTvBuy.setText("已抢光");
                    mTvBuy.setBackgroundResource(R.drawable.bg_corner_grey_e6);
                    mTvBuy.setTextColor(context.getResources().getColor(R.color.gray_99));
                    mTvBuy.setCompoundDrawables(null, null, null, null);
                } else {
                    mTvBuy.setText("马上抢");
                    Drawable nav_up = context.getResources().getDrawable(R.drawable.ic_arrow_small_right);
                    // setCompoundDrawables needs explicit bounds, so the arrow's minimum size is
                    // used.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mTvBuy.setCompoundDrawables(null, null, nav_up, null);
                    mTvBuy.setTextColor(context.getResources().getColor(R.color.white));
                    mTvBuy.setBackgroundResource(R.drawable.bg_corner_red_favorite);
                }
            } else if (item.getDeal_status() == 2) {
                mTvBuy.setText("已失效");
                mTvBuy.setBackgroundResource(R.drawable.bg_corner_grey_e6);
                mTvBuy.setTextColor(context.getResources().getColor(R.color.gray_99));
                mTvBuy.setCompoundDrawables(null, null, null, null);
            } else {
                mTvBuy.setVisibility(View.GONE);
            }
        }
    }
}
