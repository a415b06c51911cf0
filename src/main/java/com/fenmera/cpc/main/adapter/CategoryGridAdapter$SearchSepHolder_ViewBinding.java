/*
 * Binds the single text view of the search separator row to SearchSepHolder.mTvText and clears it
 * on a single permitted unbind() call.
 */
package com.fenmera.cpc.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class CategoryGridAdapter$SearchSepHolder_ViewBinding implements Unbinder {
  private CategoryGridAdapter.SearchSepHolder target;

  public CategoryGridAdapter$SearchSepHolder_ViewBinding(CategoryGridAdapter.SearchSepHolder target,
      View source) {
    this.target = target;
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryGridAdapter.SearchSepHolder target = this.target;
    // target is nulled on the first unbind(), so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
