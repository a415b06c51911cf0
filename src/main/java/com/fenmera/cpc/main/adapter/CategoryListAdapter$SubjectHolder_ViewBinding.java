/*
 * Connects the five view fields of a CategoryListAdapter.SubjectHolder to its row layout and
 * releases them. The constructor keeps the holder and assigns each field from a required lookup
 * under the source view. unbind may run once: it nulls the stored holder and then every field the
 * constructor set.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CategoryListAdapter$SubjectHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.SubjectHolder target;

  public CategoryListAdapter$SubjectHolder_ViewBinding(CategoryListAdapter.SubjectHolder target,
      View source) {
    this.target = target;
    // A missing id, or a view of another widget type, makes the lookup throw. The row layout must
    // therefore contain all five ids with these types.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogon, "field 'tvSlogan'", TextView.class);
    target.imageTagIv = Utils.findRequiredViewAsType(source, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.SubjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the null check and throws.
    this.target = null;

    target.image = null;
    target.titleLayout = null;
    target.title = null;
    target.tvSlogan = null;
    target.imageTagIv = null;
  }
}
