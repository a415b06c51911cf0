/*
 * Looks up the single image view of a Banner2Holder row by id, stores it in the holder, and nulls
 * it again on one allowed unbind() call.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CategoryGridAdapter$Banner2Holder_ViewBinding implements Unbinder {
  private CategoryGridAdapter.Banner2Holder target;

  public CategoryGridAdapter$Banner2Holder_ViewBinding(CategoryGridAdapter.Banner2Holder target,
      View source) {
    this.target = target;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryGridAdapter.Banner2Holder target = this.target;
    // Calling unbind() twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
  }
}
