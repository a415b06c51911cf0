/*
 * Binds the views of one favorite-deal row to the public fields of FavoriteDealAdapter.DealHolder.
 * The constructor looks up each view once by its resource id, and unbind keeps no references to
 * release.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class FavoriteDealAdapter$DealHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup searches the inflated row for the given id and casts it to the requested widget
   * class. The quoted field name is used only in the error raised when a view is absent or has the
   * wrong type, so the row layout must contain all twelve ids with these widget types.
   */
  public FavoriteDealAdapter$DealHolder_ViewBinding(FavoriteDealAdapter.DealHolder target,
      View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgSource = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'imgSource'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.listPrice = Utils.findRequiredViewAsType(source, R.id.list_price, "field 'listPrice'", TextView.class);
    target.tvSomeText = Utils.findRequiredViewAsType(source, R.id.some_text, "field 'tvSomeText'", TextView.class);
    target.imageTagIv = Utils.findRequiredViewAsType(source, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
    target.mTvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'mTvSaleCount'", TextView.class);
    target.mTvEarn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'mTvEarn'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mChooseIv = Utils.findRequiredViewAsType(source, R.id.choose_iv, "field 'mChooseIv'", ImageView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'mLabelLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
  }
}
