package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewBindingUtils;

/**
 * The R here is imported from butterknife, not the app, so R.id.text resolves against that class.
 */
public class CategoryGridAdapter$SearchSepHolder_ViewBinding implements Unbinder {
  public CategoryGridAdapter$SearchSepHolder_ViewBinding(CategoryGridAdapter.SearchSepHolder target,
      View source) {
    target.mTvText = ViewBindingUtils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }
}
