/*
 * Connects FavoriteActivity's public view fields to the views of its layout and clears them again.
 * The constructor finds each view by id under the given source view and assigns it to the matching
 * field. unbind then sets the same fields back to null and drops the reference to the activity.
 */
package com.fenmera.cpc.main.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ControlScrollViewPager;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.TopBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the activity's views. The three tabs and the delete button each get a
 * DebouncingOnClickListener that forwards to onClick, so rapid repeat taps reach onClick only as a
 * single click.
 */
public class FavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private FavoriteActivity target;

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and the description string names the field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTabLL = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'mTabLL'", LinearLayout.class);
    View view;
    // The view is looked up once, then cast for the field and given the click listener, so field
    // and listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tab_ll0, "field 'mTabLL0' and method 'onClick'");
    target.mTabLL0 = Utils.castView(view, R.id.tab_ll0, "field 'mTabLL0'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabTv0 = Utils.findRequiredViewAsType(source, R.id.tab_tv0, "field 'mTabTv0'", TextView.class);
    // Tab underlines are bound as plain View, so no cast is made.
    target.mTabLine0 = Utils.findRequiredView(source, R.id.tab_line0, "field 'mTabLine0'");
    view = Utils.findRequiredView(source, R.id.tab_ll1, "field 'mTabLL1' and method 'onClick'");
    target.mTabLL1 = Utils.castView(view, R.id.tab_ll1, "field 'mTabLL1'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabTv1 = Utils.findRequiredViewAsType(source, R.id.tab_tv1, "field 'mTabTv1'", TextView.class);
    target.mTabLine1 = Utils.findRequiredView(source, R.id.tab_line1, "field 'mTabLine1'");
    view = Utils.findRequiredView(source, R.id.tab_ll2, "field 'mTabLL2' and method 'onClick'");
    target.mTabLL2 = Utils.castView(view, R.id.tab_ll2, "field 'mTabLL2'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabTv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv2, "field 'mTabTv2'", TextView.class);
    target.mTabLine2 = Utils.findRequiredView(source, R.id.tab_line2, "field 'mTabLine2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ControlScrollViewPager.class);
    target.mChooseBottomRL = Utils.findRequiredViewAsType(source, R.id.choose_bottom_rl, "field 'mChooseBottomRL'", RelativeLayout.class);
    target.mChooseNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_number_tv, "field 'mChooseNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDelteBtn' and method 'onClick'");
    target.mDelteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDelteBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChooseTipLL = Utils.findRequiredViewAsType(source, R.id.choose_tip_ll, "field 'mChooseTipLL'", LinearLayout.class);
    target.mChooseTipTv = Utils.findRequiredViewAsType(source, R.id.choose_tip_tv, "field 'mChooseTipTv'", TextView.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.loading_view_large, "field 'mLoaddingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    // Afterwards each bound field of the activity reads null; the click listeners set in the
    // constructor are not removed here.
    target.mTopBar = null;
    target.mTabLL = null;
    target.mTabLL0 = null;
    target.mTabTv0 = null;
    target.mTabLine0 = null;
    target.mTabLL1 = null;
    target.mTabTv1 = null;
    target.mTabLine1 = null;
    target.mTabLL2 = null;
    target.mTabTv2 = null;
    target.mTabLine2 = null;
    target.mViewPager = null;
    target.mChooseBottomRL = null;
    target.mChooseNumberTv = null;
    target.mDelteBtn = null;
    target.mChooseTipLL = null;
    target.mChooseTipTv = null;
    target.mLoaddingView = null;
  }
}
