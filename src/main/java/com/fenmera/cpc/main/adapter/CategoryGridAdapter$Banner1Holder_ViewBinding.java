/*
 * Binds the views of one Banner1Holder row and later releases them. ButterKnife.bind in the
 * holder's constructor builds this object with the inflated row view as source. The constructor
 * looks up five views by id, casts each to its widget class and stores it in the matching public
 * holder field. unbind() clears the same fields and may run only once.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CategoryGridAdapter$Banner1Holder_ViewBinding implements Unbinder {
  private CategoryGridAdapter.Banner1Holder target;

  /**
   * Each lookup throws if the id is missing from the row layout or has another widget type, so the
   * layout must contain all five ids.
   */
  public CategoryGridAdapter$Banner1Holder_ViewBinding(CategoryGridAdapter.Banner1Holder target,
      View source) {
    this.target = target;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.tagLeftIv = Utils.findRequiredViewAsType(source, R.id.tag_left_iv, "field 'tagLeftIv'", ImageView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'describeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CategoryGridAdapter.Banner1Holder target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.tagLeftIv = null;
    target.describeTv = null;
    target.titleTv = null;
    target.titleLayout = null;
  }
}
