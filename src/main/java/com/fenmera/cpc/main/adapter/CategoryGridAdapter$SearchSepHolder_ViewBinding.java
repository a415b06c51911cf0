package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * The R here is imported from butterknife, not the app, so R.id.text resolves against that class.
 */
public class CategoryGridAdapter$SearchSepHolder_ViewBinding implements Unbinder {
  public CategoryGridAdapter$SearchSepHolder_ViewBinding(CategoryGridAdapter.SearchSepHolder target,
      View source) {
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }
}
