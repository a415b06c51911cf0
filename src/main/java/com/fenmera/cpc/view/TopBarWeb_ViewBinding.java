/*
 * Connects a TopBarWeb to the views inside its inflated layout, and can later disconnect it. The
 * constructor looks up each id under source and stores the view in the target's matching public
 * field. Each view must exist and have the named type, and the quoted field name only labels the
 * error. unbind nulls those fields and the held target.
 */
package com.fenmera.cpc.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class TopBarWeb_ViewBinding implements Unbinder {
  private TopBarWeb target;

  public TopBarWeb_ViewBinding(TopBarWeb target, View source) {
    this.target = target;
    // Lookups run in field order, so the first missing or wrongly typed id stops construction.
    target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'mIbLeft'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divier, "field 'divider'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvRight2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'mTvRight2'", TextView.class);
    target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIbRight'", ImageButton.class);
    target.mIbRight2 = Utils.findRequiredViewAsType(source, R.id.ib_right2, "field 'mIbRight2'", ImageButton.class);
    target.mTvSubtitleTop = Utils.findRequiredViewAsType(source, R.id.tv_subtitle1, "field 'mTvSubtitleTop'", TextView.class);
    target.mTvSubtitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_subtitle2, "field 'mTvSubtitleBottom'", TextView.class);
    target.mLlBigTitle = Utils.findRequiredViewAsType(source, R.id.ll_big_title, "field 'mLlBigTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopBarWeb target = this.target;
    // Clearing target marks this binder as used, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the bar's references to its child views.
    target.mIbLeft = null;
    target.mTvTitle = null;
    target.divider = null;
    target.mTvRight = null;
    target.mTvRight2 = null;
    target.mIbRight = null;
    target.mIbRight2 = null;
    target.mTvSubtitleTop = null;
    target.mTvSubtitleBottom = null;
    target.mLlBigTitle = null;
  }
}
