/*
 * Builds one browse-history card. The constructor inflates the item layout into this
 * RelativeLayout, binds its widgets and fills them from a TaoDeal: Glide loads the image, and both
 * prices are written as a yuan sign plus amount. Clicks on the card's inner LinearLayout go to an
 * ItemClickListener with the position given at construction, so a listener set later through
 * setHistoryItemClickListener still receives them.
 */
package com.fenmera.cpc.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.TaoDeal;

import unnamed.MessageUtils;
import com.bumptech.glide.Glide;

@SuppressLint({"SetTextI18n", "ViewConstructor"})
public class DetailBrowseHistoryItemView extends RelativeLayout {


    // Filled by ButterKnife.bind in bindView; they stay null until the constructor has run it.
    @BindView(R.id.img_browsehistory_item)
    ImageView imgBrowsehistoryItem;
    @BindView(R.id.tv_browsehistory_item)
    TextView tvBrowsehistoryItem;
    @BindView(R.id.tv_browsehistory_item_price)
    TextView tvBrowsehistoryItemPrice;
    @BindView(R.id.tv_browsehistory_item_list_price)
    TextView tvBrowsehistoryItemListPrice;
    @BindView(R.id.detail_browsehistory_item_view_width)
    LinearLayout detailBrowsehistoryItemViewWidth;

    // Read when a click happens, not at construction, so it may be set after the view is built;
    // while it is null, clicks are ignored.
    private ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setHistoryItemClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public DetailBrowseHistoryItemView(Context context, TaoDeal taoDeal, int position) {
        super(context);
        bindView(context, taoDeal, position);
    }

    private void bindView(Context context, TaoDeal taoDeal, final int position) {
        // Inflating with this as root attaches the layout's children to this view, which must
        // happen before ButterKnife.bind can find them by ID.
        LayoutInflater.from(context).inflate(R.layout.detail_browsehistory_itemview, this);
        ButterKnife.bind(this);

        Glide.with(context)
                .load(taoDeal.getDeal_image_url())
                .into(imgBrowsehistoryItem);
        tvBrowsehistoryItem.setText(taoDeal.getShort_title());
        // Concatenating with an empty string turns the styled builder into a plain String, so the
        // list price keeps the yuan sign and digits but not their size spans.
        tvBrowsehistoryItemListPrice.setText("" + formatPrice(MessageUtils.formatPrice(taoDeal.getList_price())));
        // Sets the text paint's flags to strike-through, drawing a line across the list price.
        tvBrowsehistoryItemListPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvBrowsehistoryItemPrice.setText(formatPrice(MessageUtils.formatPrice(taoDeal.getPrice())));

        detailBrowsehistoryItemViewWidth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 格式化价格
     */
    private SpannableStringBuilder formatPrice(String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With a decimal point only the integer part is enlarged: for "19.90" the split gives "19"
        // and len is 2, so "￥" is drawn at 12dp, "19" at 16dp and ".90" at the TextView's own
        // size.
        if (price.contains(".")) {
            String[] infos = price.split("\\.");
            int len = infos[0].length();
            SpannableString ss = new SpannableString("￥");
            SpannableString ss2 = new SpannableString(price);

            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            ss.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ass = new AbsoluteSizeSpan(16, true);
            ss2.setSpan(ass, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(ss).append(ss2);
        } else {
            // Without a decimal point the whole amount, for example "20", is drawn at 16dp after a
            // 12dp yuan sign.
            SpannableString ss = new SpannableString("￥");
            SpannableString ss2 = new SpannableString(price);

            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            ss.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ass = new AbsoluteSizeSpan(16, true);
            ss2.setSpan(ass, 0, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(ss).append(ss2);
        }
        return builder;
    }
}
