package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * R here is the app's R, as in the rest of this package.
 */
public class CategoryListAdapter$SearchSepHolder_ViewBinding implements Unbinder {
  public CategoryListAdapter$SearchSepHolder_ViewBinding(CategoryListAdapter.SearchSepHolder target,
      View source) {
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }
}
