/*
 * Fills a RecyclerView with a mixed list of ListItem rows plus a load-more footer. getItemType
 * maps each item's view_type to a holder kind, onCreateItemViewHolder inflates the matching row,
 * and onBindItemViewHolder passes the item to that holder's bind. Deal, subject and banner holders
 * store their position as the row tag and use this adapter as click listener, so onClick reads the
 * tag back and forwards the item. All holders share the context and price format set in the
 * constructor.
 */
package com.fenmera.cpc.main.embassador.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenmera.cpc.R;

import java.util.List;

import unnamed.FooterAdapter;
import unnamed.AppSetup;
import unnamed.ImageLoader;
import unnamed.DefaultLoadMoreFooter;
import com.bumptech.glide.Glide;
import unnamed.ListItem;
import unnamed.MessageUtils;

@NBSInstrumented
public class EmbCategoryListAdapter extends FooterAdapter implements View.OnClickListener {

    private Context context;

    private boolean compact;

    /**
     * A format string with one placeholder, filled with the formatted list price in
     * DealHolder.bind.
     */
    private String priceFormat;

    /**
     * One third of the screen width after a 10 dp margin; with a 1080 px screen and a margin that
     * converts to 30 px this is (1080 - 30) / 3 = 350, and integer division drops any remainder.
     */
    private int itemWidth;

    public EmbCategoryListAdapter(Context context, List<ListItem> list, boolean compact) {
        this.context = context;
        this.compact = compact;
        setItems(list);
        setFooter(new DefaultLoadMoreFooter(context));

        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        priceFormat = context.getString(R.string.unit_¥);
        itemWidth = (widthPx - AppSetup.dpToPx(this.context, 10.0f)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_deal_banner, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Keeps a 750:260 width-to-height ratio; multiplying before dividing keeps precision,
            // e.g. width 1080 gives 1080 * 260 / 750 = 374 (374.4 truncated).
            params.height = AppSetup.getScreenWidth() * 260 / 750;
            view.setLayoutParams(params);
            return new BannerHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_deal_deal, parent, false);
            return new DealHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_deal_subject, parent, false);
            return new SubjectHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_everyday, parent, false);
            return new PlaceholderHolder(view);
        } else {
            return new PlaceholderHolder(new TextView(context));
        }
    }

    @Override
    public int getItemType(int position) {
        int itemType;
        // Several raw values share one holder: 0, 1 and 3 become deal rows (1), 2 a banner, 4 a
        // subject, -1 type 100 and anything else 0.
        switch (((ListItem) getItems().get(position)).getView_type()) {
            case -1:
                itemType = 100;
                break;
            case 0:
            case 1:
            case 3:
                itemType = 1;
                break;
            case 2:
                itemType = 2;
                break;
            case 4:
                itemType = 3;
                break;
            default:
                itemType = 0;
                break;
        }
        return itemType;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = getItem(position);

        // Placeholder holders match none of these branches and stay unbound.
        if (holder instanceof DealHolder) {
            ((DealHolder) holder).bind(position, item);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(position, item);
        } else if (holder instanceof SubjectHolder) {
            ((SubjectHolder) holder).bind(position, item);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);// 统计事件
        // The tag is the position stored by the holder's bind; getItem receives it as is, while
        // the listener receives it minus the header count.
        int position = (int) view.getTag();
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(getItem(position), position - getHeaderCount());
        }
        // Paired with the enter call above and run after the listener, so the listener's work
        // falls inside the traced click.
        NBSEventTraceEngine.onClickEventExit();
    }

    class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }

    }

    public class DealHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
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

        public DealHolder(View view) {
            super(view);
            // Fills the @BindView fields; this must run before bind, which uses them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(EmbCategoryListAdapter.this);
        }

        /**
         * Each optional view gets its visibility set on every call, so a recycled holder does not
         * keep a view that a previous item made visible.
         */
        public void bind(int position, ListItem item) {
            itemView.setTag(position);

            ImageLoader.loadImage(context, image, item.getImage());

            if (TextUtils.isEmpty(item.getTagImage())) {
                imageTagIv.setVisibility(View.GONE);
            } else {
                imageTagIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getTagImage()).into(imageTagIv);
            }

            // The source icon is shown only when both the source text and its image are present;
            // otherwise the title is plain text.
            if (TextUtils.isEmpty(item.getSource()) || TextUtils.isEmpty(item.getSourceImage())) {
                imgSource.setVisibility(View.GONE);
                title.setText(item.getTitle());
            } else {
                imgSource.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getSourceImage()).into(imgSource);

                SpannableString spannableString = new SpannableString(item.getTitle());
                // Indents only the first line of the title by 19 sp, leaving room at its start
                // while the icon is shown; later lines get no indent.
                spannableString.setSpan(new LeadingMarginSpan.Standard(AppSetup.spToPx(context, 19), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            }
            Paint.FontMetricsInt fontMetricsInt = title.getPaint().getFontMetricsInt();
            if (fontMetricsInt != null) {
                // top and ascent are negative with top at or above ascent, so this is their
                // non-negative gap; e.g. top -40 and ascent -35 give 5 and a top margin of 10.
                int lineHeight = fontMetricsInt.ascent - fontMetricsInt.top;
                int dHeight = lineHeight * 2;
                // A gap of 0 leaves the icon's margin as it was, either from the layout or from an
                // earlier bind.
                if (dHeight > 0) {
                    // The cast requires imgSource's parent to be a RelativeLayout; the margin is
                    // updated even while the icon is hidden.
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) imgSource.getLayoutParams();
                    lParams.topMargin = dHeight;
                    imgSource.setLayoutParams(lParams);
                }
            }

            if (TextUtils.isEmpty(item.getActivityName())) {
                tvActivityName.setVisibility(View.GONE);
            } else {
                tvActivityName.setVisibility(View.VISIBLE);
                tvActivityName.setText(item.getActivityName());
                // Alpha rather than visibility hides the name but keeps its space in the row.
                if (isLabelHidden()) {
                    tvActivityName.setAlpha(0f);
                } else {
                    tvActivityName.setAlpha(1f);
                }
            }

            price.setText(MessageUtils.formatPrice(item.getPrice()));

            if (item.getListPrice() > 0) {
                listPrice.setVisibility(View.VISIBLE);
                // The list price is wrapped in priceFormat, while the sale price above is shown
                // with formatPrice alone.
                SpannableString spannableString = new SpannableString(String.format(priceFormat, MessageUtils.formatPrice(item.getListPrice())));
                // Adds an opaque gray text color on top of the strikethrough the base span draws.
                spannableString.setSpan(new StrikethroughSpan() {
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        paint.setColor(0xff878686);
                        paint.setStrikeThruText(true);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                listPrice.setText(spannableString);
            } else {
                listPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getActivityLabel())) {
                imgActivityLabel.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getActivityLabel()).into(imgActivityLabel);
            } else {
                imgActivityLabel.setVisibility(View.GONE);
            }

            // Only a value of exactly 1 shows this label; any other value hides it.
            tvBaoyou.setVisibility(item.getBaoyou() == 1 ? View.VISIBLE : View.GONE);
        }

    }

    class SubjectHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_slogon)
        TextView tvSlogan;
        @BindView(R.id.image_tag_iv)
        ImageView imageTagIv;

        public SubjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(EmbCategoryListAdapter.this);
        }

        /**
         * Subject rows use the cover image, subject title and slogan, and show the tag image under
         * the same rule as deal rows.
         */
        void bind(int position, ListItem item) {
            itemView.setTag(position);

            ImageLoader.loadImage(context, image, item.getCoverImage());

            if (TextUtils.isEmpty(item.getTagImage())) {
                imageTagIv.setVisibility(View.GONE);
            } else {
                imageTagIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getTagImage()).into(imageTagIv);
            }

            title.setText(item.getSubjectTitle());
            tvSlogan.setText(item.getSlogan());
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(EmbCategoryListAdapter.this);
        }

        /**
         * Banners bind only the cover image; the position tag still lets onClick report them.
         */
        public void bind(int position, ListItem item) {
            itemView.setTag(position);
            ImageLoader.loadImage(context, image, item.getCoverImage());
        }
    }

}
