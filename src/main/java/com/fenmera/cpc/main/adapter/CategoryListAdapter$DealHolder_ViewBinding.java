package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.OneLineTextView;

import unnamed.wj;

/**
 * Binds DealHolder's views by id. Every field used in DealHolder.bind must be assigned here, or
 * bind would hit a null view.
 */
public class CategoryListAdapter$DealHolder_ViewBinding implements Unbinder {
  public CategoryListAdapter$DealHolder_ViewBinding(CategoryListAdapter.DealHolder target,
      View source) {
    target.leftIcon = wj.c(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.image = wj.c(source, R.id.image, "field 'image'", ImageView.class);
    target.soldOutRl = wj.c(source, R.id.soldOutRl, "field 'soldOutRl'", FrameLayout.class);
    target.titleTv = wj.c(source, R.id.title, "field 'titleTv'", TextView.class);
    target.price = wj.c(source, R.id.price, "field 'price'", TextView.class);
    target.tvSomeText = wj.c(source, R.id.some_text, "field 'tvSomeText'", TextView.class);
    target.shopTv = wj.c(source, R.id.shopTv, "field 'shopTv'", OneLineTextView.class);
    target.mTvShare = wj.c(source, R.id.shareTv, "field 'mTvShare'", TextView.class);
    target.priceAndCountLayout = wj.c(source, R.id.priceAndCountLayout, "field 'priceAndCountLayout'", LinearLayout.class);
    target.priceOriginTv = wj.c(source, R.id.priceOriginTv, "field 'priceOriginTv'", TextView.class);
    target.saleCountTv = wj.c(source, R.id.saleCountTv, "field 'saleCountTv'", TextView.class);
    target.mLabelLayout = wj.c(source, R.id.label_layout, "field 'mLabelLayout'", LinearLayout.class);
  }
}
