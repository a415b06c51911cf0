/*
 * Wires the ten views of a DealHolder grid cell to the holder's public fields when
 * ButterKnife.bind runs in its constructor. Each view is found by id in the inflated row and cast
 * to the field's widget class, including the custom OneLineTextView used for the shop name.
 * unbind() drops the holder reference first and then nulls every field. DealHolder.bindData relies
 * on all ten fields being non-null, so it must not run after unbind().
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.OneLineTextView;

import butterknife.internal.Utils;

public class CategoryGridAdapter$DealHolder_ViewBinding implements Unbinder {
  private CategoryGridAdapter.DealHolder target;

  /**
   * Every id here must exist in the deal row layout with the listed widget type; otherwise the
   * required-view lookup throws while the holder is being created.
   */
  public CategoryGridAdapter$DealHolder_ViewBinding(CategoryGridAdapter.DealHolder target,
      View source) {
    this.target = target;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.soldOutRl = Utils.findRequiredViewAsType(source, R.id.soldOutRl, "field 'soldOutRl'", FrameLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The shop field is cast to OneLineTextView, so the layout must declare that custom view under
    // this id.
    target.shopTv = Utils.findRequiredViewAsType(source, R.id.shopTv, "field 'shopTv'", OneLineTextView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'mLabelLayout'", LinearLayout.class);
    target.priceAndCountLayout = Utils.findRequiredViewAsType(source, R.id.priceAndCountLayout, "field 'priceAndCountLayout'", RelativeLayout.class);
    target.priceOriginTv = Utils.findRequiredViewAsType(source, R.id.priceOriginTv, "field 'priceOriginTv'", TextView.class);
    target.saleCountTv = Utils.findRequiredViewAsType(source, R.id.saleCountTv, "field 'saleCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryGridAdapter.DealHolder target = this.target;
    // Guards against clearing twice: only the first unbind() succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.leftIcon = null;
    target.soldOutRl = null;
    target.priceTv = null;
    target.titleTv = null;
    target.shopTv = null;
    target.mLabelLayout = null;
    target.priceAndCountLayout = null;
    target.priceOriginTv = null;
    target.saleCountTv = null;
  }
}
