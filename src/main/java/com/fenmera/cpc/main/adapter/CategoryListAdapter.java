/*
 * Shows a RecyclerView list of ItemDeal records on top of the CategoryAdapter base. getViewType
 * maps each record's view_type to an adapter view type, onCreateItemViewHolder inflates a matching
 * layout into one of several holder classes, and onBindItemViewHolder passes the record to that
 * holder's bind. Deal, subject and banner rows store their position as the row tag and share the
 * adapter as their click listener. onClick reads that tag back and reports the item to the
 * listener from getOnItemClickListener. maxTextWidth is computed once at construction and limits
 * how much label and price text a deal row lays out.
 */
package com.fenmera.cpc.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.view.OneLineTextView;

import java.util.List;

import unnamed.AppSetup;
import unnamed.CategoryAdapter;
import unnamed.DefaultLoadMoreFooter;
import unnamed.ImageLoader;
import unnamed.LabelTagView;
import unnamed.LoadMoreFooter;
import unnamed.MessageUtils;
import unnamed.YouxuanSingleHolder;
import com.bumptech.glide.Glide;

public class CategoryListAdapter extends CategoryAdapter implements View.OnClickListener {
    /**
     * These are adapter view types for separator and blank rows. getViewType also returns 100 and
     * 103 as literals, and 0 to 3 for the other rows.
     */
    private static final int TYPE_SEARCH_SEP_BAR = 101;
    private static final int TYPE_BLANK_STUB = 102;

    public Context context;
    /**
     * Screen width minus 150dp, in pixels. Deal rows stop adding label tags, and drop the
     * original-price prefix, when measured widths pass this value.
     */
    public int maxTextWidth;
    /**
     * Public and true by default. When set to false, deal rows never show the rebate text,
     * whatever the item holds.
     */
    public boolean showShare = true;

    public CategoryListAdapter(Context context, List<ItemDeal> list, boolean hasSearchSearchSep, boolean needHideShare, LoadMoreFooter.FooterListener footerListener) {
        this.context = context;
        this.setDataList(list);
        // The caller's footer listener is attached to a new DefaultLoadMoreFooter, which is then
        // handed to the base class.
        LoadMoreFooter footer = new DefaultLoadMoreFooter(context);
        footer.setOnErrListener(footerListener);
        this.setLoadMoreFooter(footer);
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // Example: if dpToPx turns 150dp into 450px on a 1080px-wide screen, maxTextWidth is 630.
        maxTextWidth = AppSetup.getScreenWidth() - AppSetup.dpToPx(this.context, 150.0F);
    }

    @Override
    public int getViewType(int position) {
        ItemDeal item = getDataList().get(position);
        // Example: view_type 7 returns 1, so onCreateItemViewHolder inflates item_deal_deal_normal
        // into a DealHolder. A view_type of -4 returns 103, which creates a YouxuanSingleHolder.
        switch (item.getView_type()) {
            case -4:
                return 103;
            case -3:
                return TYPE_BLANK_STUB;
            case -2:
                return TYPE_SEARCH_SEP_BAR;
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
                return 2;
            case 4:
                return 3;
            default:
                // Any unlisted view_type, such as 5 or 10, falls to 0. That value gets an
                // EmptyHolder around a bare View, which no branch of onBindItemViewHolder binds.
                return 0;
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemDeal item = getItem(position);

        // Dispatch is by holder class, not by view type. EverydayHolder, BlankStubHolder and
        // EmptyHolder match no branch here, so their rows are never bound.
        if (holder instanceof CategoryListAdapter.DealHolder) {
            CategoryListAdapter.DealHolder dealHolder = (CategoryListAdapter.DealHolder) holder;
            dealHolder.bind(position, item);
        } else if (holder instanceof CategoryListAdapter.BannerHolder) {
            CategoryListAdapter.BannerHolder bannerHolder = (CategoryListAdapter.BannerHolder) holder;
            bannerHolder.bind(position, item);
        } else if (holder instanceof CategoryListAdapter.SubjectHolder) {
            CategoryListAdapter.SubjectHolder subjectHolder = (CategoryListAdapter.SubjectHolder) holder;
            subjectHolder.bind(position, item);
        } else if (holder instanceof CategoryListAdapter.SearchSepHolder) {
            CategoryListAdapter.SearchSepHolder searchSepHolder = (CategoryListAdapter.SearchSepHolder) holder;
            searchSepHolder.bind(item);
        } else if (holder instanceof YouxuanSingleHolder) {
            YouxuanSingleHolder singleHolder = (YouxuanSingleHolder) holder;
            singleHolder.bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each layout is inflated against the parent with attachToRoot false. The layout's own
        // parameters then apply, while the RecyclerView attaches the row itself.
        if (viewType == 2) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_deal_banner, parent, false);

            viewHolder = new BannerHolder(convertView);

        } else if (viewType == 1) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_deal_deal_normal, parent, false);

            viewHolder = new DealHolder(convertView);

        } else if (viewType == 3) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_deal_subject, parent, false);

            viewHolder = new SubjectHolder(convertView);

        } else if (viewType == 100) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_everyday, parent, false);

            viewHolder = new EverydayHolder(convertView);
        } else if (viewType == TYPE_SEARCH_SEP_BAR) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_search_sep_bar, parent, false);
            viewHolder = new SearchSepHolder(convertView);
        } else if (viewType == TYPE_BLANK_STUB) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_blanck_stub, parent, false);
            viewHolder = new BlankStubHolder(convertView);
        } else if (viewType == 103) {
            final View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.youxuan_item_single, parent, false);
            viewHolder = new YouxuanSingleHolder(convertView);
        } else {
            // Any other view type gets a plain View with no layout, so the row shows no content.
            final View convertView = new View(context);
            viewHolder = new EmptyHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public void onDataStateChanged(boolean execSort) {
        // execSort is ignored. Every data change redraws the whole list rather than updating
        // single rows.
        notifyDataSetChanged();
    }

    /**
     * Holds the inflated item_home_everyday layout without binding any item data.
     */
    public class EverydayHolder extends RecyclerView.ViewHolder {

        public EverydayHolder(View view) {
            super(view);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for the eight deal view_type values. ButterKnife fills the fields once in the
     * constructor. bind then rewrites every visibility and text, because a recycled holder keeps
     * the state of its previous item.
     */
    public class DealHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.soldOutRl)
        public FrameLayout soldOutRl;
        @BindView(R.id.title)
        public TextView titleTv;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.some_text)
        public TextView tvSomeText;
        @BindView(R.id.shopTv)
        public OneLineTextView shopTv;
        @BindView(R.id.shareTv)
        public TextView mTvShare;
        @BindView(R.id.priceAndCountLayout)
        public LinearLayout priceAndCountLayout;
        @BindView(R.id.priceOriginTv)
        public TextView priceOriginTv;
        @BindView(R.id.saleCountTv)
        public TextView saleCountTv;
        @BindView(R.id.label_layout)
        public LinearLayout mLabelLayout;
        @BindView(R.id.left_icon)
        public ImageView leftIcon;

        public DealHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The adapter is the click handler for every deal row, and onClick depends on bind
            // having set the tag.
            itemView.setOnClickListener(CategoryListAdapter.this);
        }

        public void bind(int position, ItemDeal item) {
            // onClick reads this tag back as an int. It must be set on every bind, because
            // recycling moves holders between positions.
            itemView.setTag(position);

            if (!TextUtils.isEmpty(item.getActivity_icon())) {
                leftIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getActivity_icon()).into(leftIcon);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
            // view_type 1 and 12 hide the price and sales line. The other six deal view_types show
            // it.
            if (item.getView_type() == 1 || item.getView_type() == 12) {
                priceAndCountLayout.setVisibility(View.GONE);
            } else {
                priceAndCountLayout.setVisibility(View.VISIBLE);
            }
            try {
                // If the image load throws, the error is logged and the rest of the row still
                // binds.
                ImageLoader.loadImage(context, image, item.getDeal_image_url());
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean hasShopName = !TextUtils.isEmpty(item.getShop_name());
            boolean hasShowText = !TextUtils.isEmpty(item.getShow_text());
            // A shop name takes precedence over show text, so at most one of the two lines is
            // visible.
            if (hasShopName) {
                shopTv.setVisibility(View.VISIBLE);
                shopTv.setOneLineText(item.getShop_name());
                tvSomeText.setVisibility(View.GONE);
            } else if (hasShowText) {
                tvSomeText.setVisibility(View.VISIBLE);
                tvSomeText.setText(item.getShow_text());
                shopTv.setVisibility(View.GONE);
            } else {
                tvSomeText.setVisibility(View.GONE);
                shopTv.setVisibility(View.GONE);
            }
            // The title gets two lines only when the item has neither a shop name nor show text.
            if (hasShowText || hasShopName) {
                titleTv.setLines(1);
            } else {
                titleTv.setLines(2);
            }

            String title = item.getShort_title();
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
            // Labels from the previous item are removed first, because the layout is reused across
            // items.
            mLabelLayout.removeAllViews();
            if (item.getLabel_tags() != null && !item.getLabel_tags().isEmpty()) {
                int totalWidth = 0;
                for (ItemDeal.Label label : item.getLabel_tags()) {
                    // Null labels and labels with empty text are skipped and take no width.
                    if (label == null || TextUtils.isEmpty(label.getText())) continue;
                    LabelTagView labelView;

                    // Items not yet on sale get one fixed set of colours. The label's own
                    // background, border and font colours apply only once isBeginSell is true.
                    if (!item.isBeginSell()) {
                        labelView = new LabelTagView(context, label.getText(), "#ffffff", "#ffb03e", "#ffb03e");
                    } else {
                        labelView = new LabelTagView(context, label.getText(), label.getBg_color(), label.getBorder_color(), label.getFont_color());
                    }
                    // measure(0, 0) passes UNSPECIFIED for both sides, which gives the label's
                    // natural width before it is added.
                    labelView.measure(0, 0);

                    int padding = AppSetup.dpToPx(context, 5.0F);
                    // A label is kept only if the running width, plus its own width, plus padding
                    // stays strictly below maxTextWidth. The loop continues past a label that does
                    // not fit, so a later, narrower one can still be added. Example: with
                    // maxTextWidth 300, padding 10 and labels 120, 150 and 40 wide, the sums are
                    // 130 and 290 (both pass) and then 340 (fails), so two labels show.
                    if (totalWidth + labelView.getMeasuredWidth() + padding < maxTextWidth) {
                        mLabelLayout.addView(labelView);
                        // The params are read after addView, because the LinearLayout supplies
                        // them when the view joins it. That is also why the cast to
                        // LinearLayout.LayoutParams holds.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelView.getLayoutParams();
                        params.rightMargin = padding;
                        labelView.setLayoutParams(params);
                        totalWidth += labelView.getMeasuredWidth() + padding;

                    }
                }
            }
            // A separate running width for the sales and original-price texts, starting again from
            // 0.
            int totalWidth = 0;

            // Only the activity keys coupon and hidden_coupon count as coupon deals. A null key
            // counts as not a coupon.
            boolean isCoupon = "coupon".equals(item.getActivity_key()) || "hidden_coupon".equals(item.getActivity_key());

            price.setText(buildPriceText(item, isCoupon));


            // Sales below 50 hide the counter, which then adds nothing to totalWidth.
            if (item.getSales() >= 50) {
                saleCountTv.setVisibility(View.VISIBLE);
                String num = MessageUtils.formatSales(item.getSales());
                String text = context.getString(R.string.sale_people_count, num);
                saleCountTv.setText(text);
                saleCountTv.measure(0, 0);
                totalWidth += saleCountTv.getMeasuredWidth();
            } else {
                saleCountTv.setVisibility(View.GONE);
            }

            // Deal status 2 always means sold out. Coupon deals are also sold out once
            // coupon_remain_count is 0 or below.
            boolean soldOut = isCoupon ? (item.getDeal_status() == 2 || item.getCoupon_remain_count() <= 0) :
                    (item.getDeal_status() == 2);
            if (soldOut) {
                soldOutRl.setVisibility(View.VISIBLE);
            } else {
                soldOutRl.setVisibility(View.GONE);
            }


            // The rebate shows only for items that are not sold out, when showShare is true and
            // the rebate text is neither empty nor exactly "0".
            if (!soldOut && showShare && !TextUtils.isEmpty(item.getRebate()) && !"0".equals(item.getRebate())) {
                mTvShare.setVisibility(View.VISIBLE);
                String text = context.getString(R.string.price_return, item.getRebate());
                mTvShare.setText(text);
                mTvShare.setTag(position);
            } else {
                mTvShare.setVisibility(View.GONE);
            }

            // A list price of 0 or below hides the original-price view.
            if (item.getList_price() > 0) {
                priceOriginTv.setVisibility(View.VISIBLE);
                String list_price_prefix = item.getList_price_prefix();
                // A null prefix becomes an empty string, so the concatenation below never produces
                // the text "null".
                if (list_price_prefix == null) {
                    list_price_prefix = "";
                }
                String priceWithoutPrefix = context.getString(R.string.unit_rmb, MessageUtils.formatPrice(item.getList_price()));
                String priceWithPrefix = list_price_prefix + priceWithoutPrefix;
                priceOriginTv.setText(priceWithPrefix);
                // The strike flag left on this paint by a previous item is cleared before
                // measuring.
                priceOriginTv.getPaint().setFlags(priceOriginTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                priceOriginTv.measure(0, 0);
                // The prefix is dropped when the sales width plus the prefixed price exceeds
                // maxTextWidth. Example: with maxTextWidth 630, a sales width of 200 and a
                // prefixed width of 450, the total of 650 is over the limit, so the bare price is
                // shown. A total exactly equal to the limit still fits.
                if (totalWidth + priceOriginTv.getMeasuredWidth() > maxTextWidth) {
                    priceOriginTv.setText(priceWithoutPrefix);
                    priceOriginTv.getPaint().setFlags(priceOriginTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                } else {
                    priceOriginTv.setText(priceWithPrefix);
                    priceOriginTv.getPaint().setFlags(priceOriginTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
            } else {
                priceOriginTv.setVisibility(View.GONE);
            }
        }

        /**
         * Formats the price with either the coupon or the normal string resource, then styles it
         * by index. The first character keeps the default size, the part from index 1 to the first
         * dot is 20dp, and the part from the dot on is 14dp. Coupon strings also get a 10dp span
         * on their last two characters and leave their last three unbolded, so they need at least
         * three characters. Example: a coupon string of length 8 with the dot at index 3 gets bold
         * on 0–5, 20dp on 1–3, 14dp on 3–6 and 10dp on 6–8.
         */
        public final SpannableString buildPriceText(ItemDeal item, boolean isCoupon) {
            String priceStr = isCoupon ? context.getString(R.string.coupon_price_value, MessageUtils.formatPrice(item.getPrice())) :
                    context.getString(R.string.zhe_price_value, MessageUtils.formatPrice(item.getPrice()));
            int dotPos = priceStr.indexOf(".");
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            SpannableString spannableString = new SpannableString(priceStr);
            if (isCoupon) {
                spannableString.setSpan(bold, 0, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without a dot, the 20dp span runs to the end of the string, and the 10dp span
                // overlaps its last two characters.
                if (dotPos == -1) {
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, dotPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), dotPos, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Non-coupon prices are bold throughout and have no 10dp tail.
                spannableString.setSpan(bold, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (dotPos == -1) {
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, dotPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), dotPos, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
    }

    /**
     * Row for view_type 4. It shows the image from pic_list, an optional tag icon, the activity
     * name and the description, and clicks go to onClick.
     */
    public class SubjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.title_layout)
        public RelativeLayout titleLayout;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.tv_slogon)
        public TextView tvSlogan;
        @BindView(R.id.image_tag_iv)
        public ImageView imageTagIv;

        public SubjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(CategoryListAdapter.this);
        }

        public void bind(int position, ItemDeal item) {
            itemView.setTag(position);
            ImageLoader.loadImage(context, image, item.getPic_list());
            if (!TextUtils.isEmpty(item.getActivity_icon())) {
                imageTagIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getActivity_icon()).into(imageTagIv);
            } else {
                imageTagIv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getActivity_name())) {
                // INVISIBLE, unlike GONE, keeps the title area's space, so rows without an
                // activity name keep the same layout.
                titleLayout.setVisibility(View.INVISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(item.getActivity_name());
            }

            // The slogan is set even when empty or null, which also replaces the previous item's
            // text on a recycled row.
            tvSlogan.setText(item.getActivity_desc());
        }
    }

    /**
     * Row for view_type 2. It shows only the image from pic_list and reports clicks through
     * onClick.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(CategoryListAdapter.this);
        }

        public void bind(int position, ItemDeal item) {
            itemView.setTag(position);
            ImageLoader.loadImage(context, image, item.getPic_list());
        }
    }

    /**
     * Separator row for view_type -2. It sets no click listener and no tag, so tapping it never
     * reaches onClick.
     */
    public class SearchSepHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        public TextView mTvText;

        public SearchSepHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ItemDeal item) {
            mTvText.setText(item.getSearchSepText());
        }
    }

    /**
     * Row for view_type -3. The inflated layout is shown as is, since onBindItemViewHolder has no
     * branch for it.
     */
    public class BlankStubHolder extends RecyclerView.ViewHolder {

        public BlankStubHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only deal, subject and banner rows register this listener, and each one stores its
        // integer position tag in bind.
        int pos = (int) v.getTag();
        // If no item-click listener is set, the click is dropped.
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onDealClick(getItem(pos), pos);
        }
    }

}
