/*
 * Fills the single image field of a CategoryListAdapter.BannerHolder from its row view, then
 * clears it again on unbind. The holder reference is kept only between those two calls.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CategoryListAdapter$BannerHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.BannerHolder target;

  public CategoryListAdapter$BannerHolder_ViewBinding(CategoryListAdapter.BannerHolder target,
      View source) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.BannerHolder target = this.target;
    // A second unbind finds the reference already nulled, so it throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
