/*
 * Feeds a list of ItemDeal records into a RecyclerView grid, using a different row layout for each
 * kind of record. getViewType maps each record's view_type code to an internal type,
 * onCreateItemViewHolder inflates the matching layout and holder, and onBindItemViewHolder passes
 * the record to that holder's bind method. The constructor computes the cell width and label row
 * width once, and the inner holders read them. Separator, everyday and single rows are stretched
 * across all columns of a staggered grid. Deal and banner taps go to the listener from
 * getOnItemClickListener, with the header count subtracted from the adapter position.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.view.OneLineTextView;

import java.util.List;

import unnamed.AppSetup;
import unnamed.CategoryAdapter;
import unnamed.EmptyHolder;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import unnamed.LabelTagView;
import unnamed.LoadMoreFooter;
import unnamed.DefaultLoadMoreFooter;
import unnamed.MessageUtils;
import unnamed.YouxuanSingleHolder;

public class CategoryGridAdapter extends CategoryAdapter {

    /**
     * Used for inflating layouts, loading images, reading strings and converting dp, so it must
     * stay valid while rows are bound.
     */
    public Context context;

    /**
     * Side length in pixels of a deal image and height of a Banner1 image. It is half the screen
     * width left after a 30dp allowance.
     */
    public int itemWidth;
    /**
     * Widest pixel run that DealHolder.bindData lets its label row reach.
     */
    public int labelMaxWidth;
    /**
     * Read by DealHolder.bindData. When false, the sales line stays hidden even for deals that
     * meet the sales threshold.
     */
    public boolean showSaleCount = true;

    /**
     * Installs the data list and a DefaultLoadMoreFooter, then derives the pixel widths from the
     * current display width. The widths are not recalculated later, for example on rotation.
     */
    public CategoryGridAdapter(Context context, List<ItemDeal> datas, boolean showSaleCount, LoadMoreFooter.FooterListener listener) {
        this.context = context;
        setDataList(datas);
        LoadMoreFooter loadMoreFooter = new DefaultLoadMoreFooter(context);
        loadMoreFooter.setOnErrListener(listener);
        setLoadMoreFooter(loadMoreFooter);
        // Example: with a 1080px screen and a dpToPx result of 90 for 30dp, (1080 - 90) / 2 = 495.
        // Integer division drops any odd pixel.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - AppSetup.dpToPx(context, 30f)) / 2;
        // Continuing the example: if 10dp gives 30px, 495 - 30 - 5 = 460px is available for
        // labels.
        labelMaxWidth = itemWidth - AppSetup.dpToPx(context, 10f) - 5;
    }

    /**
     * Turns the record's view_type into the internal type that onCreateItemViewHolder switches on.
     * Several record codes share one layout. Example: view_type 12 returns 1, the normal deal
     * cell, and view_type 4 returns 2, the Banner1 cell.
     */
    @Override
    public int getViewType(int position) {
        ItemDeal dist = (ItemDeal) getDataList().get(position);
        int viewType = dist.getView_type();
        switch (viewType) {
            // Negative codes mark non-deal rows and map to the 100-103 range: -4 single item, -3
            // blank stub, -2 search separator, -1 everyday row.
            case -4:
                return 103;
            case -3:
                return 102;
            case -2:
                return 101;
            case -1:
                return 100;
            case 0:
            case 1:
            case 3:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
                return 1;
            case 2:
                return 3;
            case 4:
                return 2;
            // Any unlisted code, for example 5, becomes 0, which has no layout and ends in an
            // empty placeholder holder.
            default:
                return 0;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches by holder class rather than by view type. EverydayHolder, BlankHolder and
        // EmptyHolder fall through every branch and get no data.
        if (viewHolder == null) return;
        ItemDeal dist = getItem(position);
        if (viewHolder instanceof DealHolder) {
            ((DealHolder) viewHolder).bindData(dist, position);
        } else if (viewHolder instanceof Banner1Holder) {
            ((Banner1Holder) viewHolder).bindData(dist);
        } else if (viewHolder instanceof Banner2Holder) {
            ((Banner2Holder) viewHolder).bindData(dist);
        } else if (viewHolder instanceof SearchSepHolder) {
            ((SearchSepHolder) viewHolder).bindData(dist);
        } else if (viewHolder instanceof YouxuanSingleHolder) {
            ((YouxuanSingleHolder) viewHolder).bind(dist);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType values here must match those returned by getViewType; any other value,
        // including 0, reaches the fallback below.
        if (viewType == 1) {
            View v3 = LayoutInflater.from(context).inflate(R.layout.item_deal_grid_normal, viewGroup, false);
            return new DealHolder(v3);
        } else if (viewType == 2) {
            View v3 = LayoutInflater.from(context).inflate(R.layout.item_banner1_grid, viewGroup, false);
            return new Banner1Holder(v3);
        } else if (viewType == 3) {
            View v3 = LayoutInflater.from(context).inflate(R.layout.item_banner2_grid, viewGroup, false);
            return new Banner2Holder(v3);
        } else if (viewType == 100) {
            View v3 = LayoutInflater.from(context).inflate(R.layout.item_home_everyday, viewGroup, false);
            return new EverydayHolder(v3);
        } else if (viewType == 101) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_search_sep_bar, viewGroup, false);
            return new SearchSepHolder(v);
        } else if (viewType == 102) {
            View v2 = LayoutInflater.from(context).inflate(R.layout.item_blanck_stub, viewGroup, false);
            return new BlankHolder(v2);
        } else if (viewType == 103) {
            View v4 = LayoutInflater.from(context).inflate(R.layout.youxuan_item_single, viewGroup, false);
            return new YouxuanSingleHolder(v4);
        }
        // The fallback is a bare View with no layout content, so unmapped records occupy an empty
        // cell.
        View v = new View(context);
        return new EmptyHolder(v);
    }

    /**
     * Refreshes the whole list whatever hasNext says, so the footer and all rows are redrawn.
     */
    @Override
    public void onDataStateChanged(boolean hasNext) {
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only these three row kinds span the full width. Deal and banner cells keep one column
        // each.
        if (holder instanceof EverydayHolder || holder instanceof SearchSepHolder || holder instanceof YouxuanSingleHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // The cast is checked because full-span only exists on StaggeredGridLayoutManager
            // params. Under another layout manager nothing changes.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Grid cell for a regular deal: square image, optional activity icon, a label row, title,
     * styled price, shop, sales count, sold-out overlay and original price.
     */
    public class DealHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        public ImageView imageIv;
        @BindView(R.id.left_icon)
        public ImageView leftIcon;
        @BindView(R.id.soldOutRl)
        public FrameLayout soldOutRl;
        @BindView(R.id.price_tv)
        public TextView priceTv;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.shopTv)
        public OneLineTextView shopTv;
        @BindView(R.id.label_layout)
        public LinearLayout mLabelLayout;
        @BindView(R.id.priceAndCountLayout)
        public RelativeLayout priceAndCountLayout;
        @BindView(R.id.priceOriginTv)
        public TextView priceOriginTv;
        @BindView(R.id.saleCountTv)
        public TextView saleCountTv;

        public DealHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        // Converts the adapter position into a data index. A result below zero
                        // means a header row, or NO_POSITION (-1) for a detached holder, and the
                        // click is ignored.
                        int pos = getAdapterPosition() - getHeaderCount();
                        if (pos >= 0) {
                            getOnItemClickListener().onDealClick(getItem(pos), pos);
                        }
                    }
                }
            });
        }

        /**
         * Every branch sets visibility both ways, because the holder is reused for other deals and
         * would otherwise keep views from the previous record. A null deal leaves the old content
         * in place.
         */
        public void bindData(ItemDeal deal, int position) {
            if (deal == null) return;
            if (!TextUtils.isEmpty(deal.getActivity_icon())) {
                leftIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(deal.getActivity_icon()).into(leftIcon);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
            // View types 1 and 12 hide the whole price/sales block, and the sales check further
            // down treats them the same way.
            if (deal.getView_type() == 1 || deal.getView_type() == 12) {
                priceAndCountLayout.setVisibility(View.GONE);
            } else {
                priceAndCountLayout.setVisibility(View.VISIBLE);
            }
            // Forces a square image of itemWidth on each side, replacing whatever layout params
            // the XML gave.
            imageIv.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            ImageLoader.loadImage(context, imageIv, deal.getDeal_image_url());
            // Recycled holders still hold the previous deal's labels, so the row is emptied before
            // refilling.
            mLabelLayout.removeAllViews();
            if (deal.getGrid_label_tags() != null && !deal.getGrid_label_tags().isEmpty()) {
                // len is the pixel width used so far, and size counts the labels added.
                int len = 0;
                int size = 0;
                // Add labels one by one until the next one would no longer fit in the row.
                for (ItemDeal.Label label : deal.getGrid_label_tags()) {
                    if (label == null || TextUtils.isEmpty(label.getText())) {
                        continue;
                    }
                    TextView labelTv;
                    // Deals whose sale has not begun ignore the label's own colours and use one
                    // fixed colour set.
                    if (deal.isBeginSell()) {
                        labelTv = new LabelTagView(context, label.getText(), label.getBg_color(), label.getBorder_color(), label.getFont_color());
                    } else {
                        labelTv = new LabelTagView(context, label.getText(), "#ffffff", "#ffb03e", "#ffb03e");
                    }
                    // Measuring with spec 0 (UNSPECIFIED) gives the label's natural width before
                    // it is added.
                    labelTv.measure(0, 0);
                    int margin = AppSetup.dpToPx(context, 5f);
                    // The 5dp margin is always counted in the fit test, even for the first label.
                    // Example with labelMaxWidth 460 and margin 15: a 100px label passes (115 <
                    // 460) and len becomes 100. A 120px label passes (235) and len becomes 235. A
                    // 220px label then fails (470), and the loop stops.
                    if (len + labelTv.getMeasuredWidth() + margin < labelMaxWidth) {
                        mLabelLayout.addView(labelTv);

                        // The first label gets no left margin: margin is replaced by its width, so
                        // len grows by the width alone. Later labels add both width and margin.
                        if (size == 0) {
                            margin = labelTv.getMeasuredWidth();
                        } else {
                            // Reading the params only works after addView, which gives the child
                            // LinearLayout params if it had none.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelTv.getLayoutParams();
                            lp.leftMargin = margin;
                            labelTv.setLayoutParams(lp);
                            len += labelTv.getMeasuredWidth();
                        }
                        len += margin;
                        size++;
                    } else {
                        // Stops at the first label that does not fit, so smaller labels after it
                        // are not tried.
                        break;
                    }
                }
            }

            String title = deal.getShort_title();
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }

            // The two coupon activity keys switch the price format and the stricter sold-out test
            // below.
            boolean IS_COUPON = "coupon".equals(deal.getActivity_key()) || "hidden_coupon".equals(deal.getActivity_key());
            priceTv.setText(buildPriceText(deal, IS_COUPON));
            if (!TextUtils.isEmpty(deal.getShop_name())) {
                shopTv.setOneLineText(deal.getShop_name());
                shopTv.setVisibility(View.VISIBLE);
            } else {
                shopTv.setVisibility(View.GONE);
            }
            // Example: 49 sales hides the line. 120 sales shows it only when showSaleCount is true
            // and the view type is not 1 or 12.
            if (deal.getSales() < 50 || deal.getView_type() == 1 || deal.getView_type() == 12) {
                saleCountTv.setVisibility(View.GONE);
            } else {
                if (showSaleCount) {
                    saleCountTv.setVisibility(View.VISIBLE);
                    String salesStr = MessageUtils.formatSales(deal.getSales());
                    saleCountTv.setText(context.getString(R.string.sale_people_count, salesStr));
                } else {
                    saleCountTv.setVisibility(View.GONE);
                    String salesStr = MessageUtils.formatSales(deal.getSales());
                }
            }
            // Coupon deals count as sold out at status 2 or with no coupons left (remain ≤ 0).
            // Other deals are sold out only at status 2.
            boolean isSoldOut = (IS_COUPON && (deal.getDeal_status() == 2 || deal.getCoupon_remain_count() <= 0)) || (!IS_COUPON && deal.getDeal_status() == 2);
            if (isSoldOut) {
                soldOutRl.setVisibility(View.VISIBLE);
            } else {
                soldOutRl.setVisibility(View.GONE);
            }

            // The original price line appears only for a positive list price, prefixed by
            // list_price_prefix when that is not null.
            if (deal.getList_price() > 0) {
                priceOriginTv.setVisibility(View.VISIBLE);
                String priceOrigin = deal.getList_price_prefix() == null ? "" : deal.getList_price_prefix();
                priceOrigin += context.getString(R.string.unit_rmb, MessageUtils.formatPrice(deal.getList_price()));
                priceOriginTv.setText(priceOrigin);
                // Clears the strike-through bit from the paint, so the original price is drawn as
                // plain text even if the layout or an earlier bind set it.
                priceOriginTv.getPaint().setFlags(priceOriginTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceOriginTv.setVisibility(View.GONE);
            }
        }

        /**
         * Styles the price string by fixed character positions, so the string resources must keep
         * their prefix lengths. Coupon text is bold from index 2 and sized 18sp from index 3.
         * Other text is bold throughout and sized 18sp from index 1. Characters before index 2 of
         * coupon text get 10sp.
         */
        public final SpannableString buildPriceText(ItemDeal item, boolean isCoupon) {
            String txt;
            if (isCoupon) {
                txt = context.getString(R.string.coupon_price_value, MessageUtils.formatPrice(item.getPrice()));
            } else {
                txt = context.getString(R.string.zhe_price_value, MessageUtils.formatPrice(item.getPrice()));
            }
            // The first '.' splits the integer and fraction parts. Example: an 8-character text
            // with '.' at 5 gets 18sp on 3..5 (coupon) or 1..5 (other), and 12sp on 5..8.
            int splitPos = txt.indexOf(".");
            StyleSpan b = new StyleSpan(Typeface.BOLD);
            SpannableString ss = new SpannableString(txt);
            if (isCoupon) {
                ss.setSpan(b, 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without a decimal point, the 18sp span runs to the end of the text.
                if (splitPos == -1) {
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 3, splitPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(12, true), splitPos, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ss.setSpan(b, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (splitPos == -1) {
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 1, splitPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(12, true), splitPos, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return ss;
        }
    }

    /**
     * Row for the blank stub layout. It holds no views and receives no data.
     */
    public class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Separator row in search results that shows a single line of text from the record.
     */
    public class SearchSepHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        public TextView mTvText;

        public SearchSepHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike the other holders, this one does not check for a null deal.
         */
        public void bindData(ItemDeal deal) {
            mTvText.setText(deal.getSearchSepText());
        }
    }

    /**
     * Holds the everyday layout. onBindItemViewHolder never binds it, so the layout shows only its
     * inflated content.
     */
    public class EverydayHolder extends RecyclerView.ViewHolder {

        public EverydayHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Wide banner cell with an image, optional tag icon, title and description.
     */
    public class Banner1Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_iv)
        public ImageView imageIv;
        @BindView(R.id.tag_left_iv)
        public ImageView tagLeftIv;
        @BindView(R.id.describe_tv)
        public TextView describeTv;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.title_layout)
        public RelativeLayout titleLayout;

        public Banner1Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        // Uses the same header offset as DealHolder to find the tapped record.
                        int pos = getAdapterPosition() - getHeaderCount();
                        getOnItemClickListener().onDealClick(getItem(pos), pos);
                    }
                }
            });
        }

        public void bindData(ItemDeal deal) {
            if (deal == null) {
                return;
            }
            // Full cell width, with height fixed to itemWidth.
            imageIv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth));
            ImageLoader.loadImage(context, imageIv, deal.getPic_list());
            if (!TextUtils.isEmpty(deal.getActivity_icon())) {
                tagLeftIv.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(deal.getActivity_icon())
                        .into(tagLeftIv);
            } else {
                tagLeftIv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(deal.getActivity_name())) {
                titleLayout.setVisibility(View.VISIBLE);
                titleTv.setText(deal.getActivity_name());
            } else {
                // INVISIBLE rather than GONE keeps the title area's space, so banners with and
                // without titles line up.
                titleLayout.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(deal.getActivity_desc())) {
                describeTv.setVisibility(View.VISIBLE);
                describeTv.setText(deal.getActivity_desc());
            } else {
                describeTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Banner cell made of one image with only its top corners rounded; taps report the record like
     * the other cells.
     */
    public class Banner2Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_iv)
        public ImageView imageIv;

        public Banner2Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        int pos = getAdapterPosition() - getHeaderCount();
                        getOnItemClickListener().onDealClick(getItem(pos), pos);
                    }
                }
            });
        }

        public void bindData(ItemDeal deal) {
            if (deal == null) {
                return;
            }
            // Loads the pic_grid image, while Banner1Holder loads pic_list.
            ImageLoader.getInstance().loadTopRoundedImage(context, deal.getPic_grid(), imageIv);
        }
    }

}
