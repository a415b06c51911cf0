package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.wj;

/**
 * Binds the views of a subject row. The tv_slogon id is spelled as in the layout and must match
 * it.
 */
public class CategoryListAdapter$SubjectHolder_ViewBinding implements Unbinder {
  public CategoryListAdapter$SubjectHolder_ViewBinding(CategoryListAdapter.SubjectHolder target,
      View source) {
    target.image = wj.c(source, R.id.image, "field 'image'", ImageView.class);
    target.titleLayout = wj.c(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title = wj.c(source, R.id.title, "field 'title'", TextView.class);
    target.tvSlogan = wj.c(source, R.id.tv_slogon, "field 'tvSlogan'", TextView.class);
    target.imageTagIv = wj.c(source, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
  }
}
