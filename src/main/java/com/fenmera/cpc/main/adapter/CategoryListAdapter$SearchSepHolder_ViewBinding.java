/*
 * Binds the one text field of a CategoryListAdapter.SearchSepHolder to its row view by id, and
 * releases it again on unbind.
 */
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
  private CategoryListAdapter.SearchSepHolder target;

  public CategoryListAdapter$SearchSepHolder_ViewBinding(CategoryListAdapter.SearchSepHolder target,
      View source) {
    this.target = target;
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.SearchSepHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
