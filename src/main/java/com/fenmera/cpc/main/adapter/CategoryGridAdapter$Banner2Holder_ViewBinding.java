package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

/**
 * Binds Banner2Holder's single image view. The id is required in the inflated layout.
 */
public class CategoryGridAdapter$Banner2Holder_ViewBinding implements Unbinder {
  public CategoryGridAdapter$Banner2Holder_ViewBinding(CategoryGridAdapter.Banner2Holder target,
      View source) {
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
  }
}
