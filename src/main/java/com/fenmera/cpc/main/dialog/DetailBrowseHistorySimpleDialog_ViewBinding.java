/*
 * Connects a DetailBrowseHistorySimpleDialog to its layout. The constructor looks up every
 * required view by ID and stores each on the target. For the four footer buttons it also installs
 * a debouncing listener that forwards the click to target.onClick. Those four views are kept in
 * this class's own fields, so unbind can remove their listeners after clearing the target's
 * fields.
 */
package com.fenmera.cpc.main.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.multiviewpager.view.MultiViewPager;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DetailBrowseHistorySimpleDialog_ViewBinding<T extends DetailBrowseHistorySimpleDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View viewShouye;

  private View viewXiaoxi;

  private View viewShoucang;

  private View viewJiucuo;

  @UiThread
  public DetailBrowseHistorySimpleDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.detailFooterhistoryDialogMain = Utils.findRequiredViewAsType(source, R.id.detail_footerhistory_dialog_main, "field 'detailFooterhistoryDialogMain'", LinearLayout.class);
    View view;
    // The lookup is split into findRequiredView and castView because the same view is needed both
    // as the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_footerhistory_dialog_shouye, "field 'btnFooterhistoryDialogShouye' and method 'onClick'");
    target.btnFooterhistoryDialogShouye = Utils.castView(view, R.id.btn_footerhistory_dialog_shouye, "field 'btnFooterhistoryDialogShouye'", TextView.class);
    viewShouye = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button is cast to RelativeLayout, unlike the other three, matching the field's declared
    // type.
    view = Utils.findRequiredView(source, R.id.btn_footerhistory_dialog_xiaoxi, "field 'btnFooterhistoryDialogXiaoxi' and method 'onClick'");
    target.btnFooterhistoryDialogXiaoxi = Utils.castView(view, R.id.btn_footerhistory_dialog_xiaoxi, "field 'btnFooterhistoryDialogXiaoxi'", RelativeLayout.class);
    viewXiaoxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footerhistory_dialog_shoucang, "field 'btnFooterhistoryDialogShoucang' and method 'onClick'");
    target.btnFooterhistoryDialogShoucang = Utils.castView(view, R.id.btn_footerhistory_dialog_shoucang, "field 'btnFooterhistoryDialogShoucang'", TextView.class);
    viewShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footerhistory_dialog_jiucuo, "field 'btnFooterhistoryDialogJiucuo' and method 'onClick'");
    target.btnFooterhistoryDialogJiucuo = Utils.castView(view, R.id.btn_footerhistory_dialog_jiucuo, "field 'btnFooterhistoryDialogJiucuo'", TextView.class);
    viewJiucuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields have no click handler and are only looked up and cast.
    target.mHistoryPager = Utils.findRequiredViewAsType(source, R.id.pager_footerhistory_dialog, "field 'mHistoryPager'", MultiViewPager.class);
    target.imgFooterhistoryNodata = Utils.findRequiredViewAsType(source, R.id.img_footerhistory_nodata, "field 'imgFooterhistoryNodata'", ImageView.class);
    target.tvFooterhistoryNum = Utils.findRequiredViewAsType(source, R.id.tv_footerhistory_num, "field 'tvFooterhistoryNum'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_large, "field 'mLoadingView'", LinearLayout.class);
    target.dealDetailTitleRedpoint = Utils.findRequiredViewAsType(source, R.id.deal_detail_title_redpoint, "field 'dealDetailTitleRedpoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailFooterhistoryDialogMain = null;
    target.btnFooterhistoryDialogShouye = null;
    target.btnFooterhistoryDialogXiaoxi = null;
    target.btnFooterhistoryDialogShoucang = null;
    target.btnFooterhistoryDialogJiucuo = null;
    target.mHistoryPager = null;
    target.imgFooterhistoryNodata = null;
    target.tvFooterhistoryNum = null;
    target.mLoadingView = null;
    target.dealDetailTitleRedpoint = null;

    // Listeners are removed through the views held here, since the target's fields are already
    // null at this point.
    viewShouye.setOnClickListener(null);
    viewShouye = null;
    viewXiaoxi.setOnClickListener(null);
    viewXiaoxi = null;
    viewShoucang.setOnClickListener(null);
    viewShoucang = null;
    viewJiucuo.setOnClickListener(null);
    viewJiucuo = null;

    // Cleared last, which marks the binding as released for the check above.
    this.target = null;
  }
}
