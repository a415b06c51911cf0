/*
 * Binds a MineActivity's views and click handlers from a root view: five display views go straight
 * into fields on the activity, and seven clickable views are kept in this object. Each click
 * passes through a debouncing listener before it reaches the activity's onClick. The constructor
 * runs once on the UI thread and fills everything at that point. unbind() then clears the
 * activity's fields and the listeners, and calling it a second time throws IllegalStateException.
 */
package com.fenmera.cpc.main.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MineActivity's views and routes seven click targets to its single onClick(View); each
 * clickable view is kept in a field so unbind() can remove its listener.
 */
public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  /**
   * Stays set until unbind(). Null afterwards marks the bindings as cleared, which is what
   * unbind's guard checks.
   */
  protected T target;

  /**
   * This and the other private View fields have no counterpart on the activity. They exist only so
   * unbind() can reach each clickable view again to remove its listener.
   */
  private View viewMyOrder;

  private View viewShoppingcart;

  private View viewFeedback;

  private View viewSettings;

  private View viewLeft;

  private View viewFavorite;

  private View viewUserInfo;

  @UiThread
  public MineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or has a different
    // type. The quoted description names the field in that error.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar_view, "field 'statusBarView'", FrameLayout.class);
    target.nicknameTipTv = Utils.findRequiredViewAsType(source, R.id.nickname_tip_tv, "field 'nicknameTipTv'", TextView.class);
    // One local variable is reused for every click target, and each view is saved to its field
    // before its listener is attached.
    view = Utils.findRequiredView(source, R.id.tvMyOrder, "method 'onClick'");
    viewMyOrder = view;
    // The debouncing listener drops a click that comes too soon after another debounced click, so
    // doClick is not reached for rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views call the same onClick, so MineActivity must tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShoppingcart, "method 'onClick'");
    viewShoppingcart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "method 'onClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFavorite, "method 'onClick'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before anything is cleared, so a repeated call fails the
    // guard instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the activity from holding the views after unbind.
    target.civAvatar = null;
    target.tvUserName = null;
    target.mTvLogin = null;
    target.statusBarView = null;
    target.nicknameTipTv = null;

    // Each saved view loses its listener before its reference is dropped. This relies on the
    // constructor having completed, because every field is dereferenced here.
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewShoppingcart.setOnClickListener(null);
    viewShoppingcart = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
  }

}
