/*
 * Connects a TopBar to the views inside its layout, and can later disconnect it. The constructor
 * resolves each of eleven ids under source and stores each view in the matching public field of
 * the target, including a left text view and two red-point images. Each view must exist with the
 * type given, and the quoted field name only labels the error. unbind clears every field and the
 * held target, so a binder can be used to unbind only once.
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

public class TopBar_ViewBinding implements Unbinder {
  private TopBar target;

  /**
   * All lookups use the same source, so that view must contain all eleven ids, or construction
   * fails at the first one missing.
   */
  public TopBar_ViewBinding(TopBar target, View source) {
    this.target = target;
    target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'mIbLeft'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divier, "field 'divider'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIbRight'", ImageButton.class);
    target.mIvRedPointLeft = Utils.findRequiredViewAsType(source, R.id.iv_red_point_left, "field 'mIvRedPointLeft'", ImageView.class);
    target.mTvSubtitleTop = Utils.findRequiredViewAsType(source, R.id.tv_subtitle1, "field 'mTvSubtitleTop'", TextView.class);
    target.mTvSubtitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_subtitle2, "field 'mTvSubtitleBottom'", TextView.class);
    target.mLlBigTitle = Utils.findRequiredViewAsType(source, R.id.ll_big_title, "field 'mLlBigTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopBar target = this.target;
    // Clearing target first marks this binder as spent, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the bar's bound fields are null, so calls that touch those views would fail
    // until the bar is bound again.
    target.mIbLeft = null;
    target.mTvTitle = null;
    target.divider = null;
    target.mTvRight = null;
    target.mTvLeft = null;
    target.mIvRedPoint = null;
    target.mIbRight = null;
    target.mIvRedPointLeft = null;
    target.mTvSubtitleTop = null;
    target.mTvSubtitleBottom = null;
    target.mLlBigTitle = null;
  }
}
