package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.wj;

/**
 * Note that R here is butterknife.R, not the app's R, so R.id.text resolves from that class.
 */
public class CategoryListAdapter$SearchSepHolder_ViewBinding implements Unbinder {
  public CategoryListAdapter$SearchSepHolder_ViewBinding(CategoryListAdapter.SearchSepHolder target,
      View source) {
    target.mTvText = wj.c(source, R.id.text, "field 'mTvText'", TextView.class);
  }
}
