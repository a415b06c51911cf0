/*
 * Wires the twelve view fields of a CategoryListAdapter.DealHolder to the views in its row layout,
 * and later releases them. The constructor looks up each field by resource id under the given
 * source view and casts it to the declared widget type. unbind clears the same twelve fields, so
 * the holder no longer points at the row views. The two calls must pair up: unbind may run once,
 * after construction.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.OneLineTextView;

import butterknife.internal.Utils;

public class CategoryListAdapter$DealHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.DealHolder target;

  public CategoryListAdapter$DealHolder_ViewBinding(CategoryListAdapter.DealHolder target,
      View source) {
    // The target is stored before any lookup so that unbind can reach it.
    this.target = target;
    // Each lookup throws, naming the quoted field, when the id is absent under source. A layout
    // missing any of these ids therefore cannot be bound at all.
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.soldOutRl = Utils.findRequiredViewAsType(source, R.id.soldOutRl, "field 'soldOutRl'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvSomeText = Utils.findRequiredViewAsType(source, R.id.some_text, "field 'tvSomeText'", TextView.class);
    target.shopTv = Utils.findRequiredViewAsType(source, R.id.shopTv, "field 'shopTv'", OneLineTextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'mTvShare'", TextView.class);
    target.priceAndCountLayout = Utils.findRequiredViewAsType(source, R.id.priceAndCountLayout, "field 'priceAndCountLayout'", LinearLayout.class);
    target.priceOriginTv = Utils.findRequiredViewAsType(source, R.id.priceOriginTv, "field 'priceOriginTv'", TextView.class);
    target.saleCountTv = Utils.findRequiredViewAsType(source, R.id.saleCountTv, "field 'saleCountTv'", TextView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'mLabelLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.DealHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference marks the binding as cleared, and the null check above relies
    // on that for repeated calls.
    this.target = null;

    target.leftIcon = null;
    target.image = null;
    target.soldOutRl = null;
    target.titleTv = null;
    target.price = null;
    target.tvSomeText = null;
    target.shopTv = null;
    target.mTvShare = null;
    target.priceAndCountLayout = null;
    target.priceOriginTv = null;
    target.saleCountTv = null;
    target.mLabelLayout = null;
  }
}
