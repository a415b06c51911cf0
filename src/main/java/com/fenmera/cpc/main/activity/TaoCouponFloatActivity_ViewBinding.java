/*
 * Connects TaoCouponFloatActivity's layout to its fields. The constructor finds each view by id
 * and assigns it to the activity. Clicks on eight views (back, quit, right text, bottom bar, mask,
 * both error views and a close button) go through debounced listeners to the one onViewClicked
 * method, which receives the clicked view. Each clickable view is also held in a private field so
 * unbind can later remove its listener. unbind nulls the fifteen activity fields and may run only
 * once per instance.
 */
package com.fenmera.cpc.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.view.ErrorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaoCouponFloatActivity_ViewBinding<T extends TaoCouponFloatActivity> implements Unbinder {
  private View titleBackImgView;
  private View titleQuitImgView;
  private View rightTvView;
  private View bottomLayoutView;
  private View maskView;
  /**
   * The close button has no activity field, so this is the only reference to it, used by unbind to
   * clear its listener.
   */
  private View closeBtnView;
  /**
   * This field and errorViewHolder hold the two error views separately from the activity's own
   * errorView and couponErrorView fields.
   */
  private View couponErrorViewHolder;
  private View errorViewHolder;
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * unbound.
   */
  protected T target;
  
  @UiThread
  public TaoCouponFloatActivity_ViewBinding(final T target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws if no view has this id or the view is not a CommonWebView. The
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_webview, "field 'mWebView'", CommonWebView.class);
    target.mPBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mPBar'", ProgressBar.class);
    // Looked up untyped first so the raw View can be both cast into the field and kept in
    // titleBackImgView.
    View mTitleBackImg = Utils.findRequiredView(source, R.id.img_title_back, "field 'mTitleBackImg' and method 'onViewClicked'");
    target.mTitleBackImg = Utils.castView(mTitleBackImg, R.id.img_title_back, "field 'mTitleBackImg'", ImageView.class);
    this.titleBackImgView = mTitleBackImg;
    mTitleBackImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    View mTitleQuitImg = Utils.findRequiredView(source, R.id.img_title_quit, "field 'mTitleQuitImg' and method 'onViewClicked'");
    target.mTitleQuitImg = Utils.castView(mTitleQuitImg, R.id.img_title_quit, "field 'mTitleQuitImg'", ImageView.class);
    this.titleQuitImgView = mTitleQuitImg;
    mTitleQuitImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    // Views without click handling, such as the title text, are assigned directly and need no
    // private reference.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    View mRightTv = Utils.findRequiredView(source, R.id.tv_correct, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(mRightTv, R.id.tv_correct, "field 'mRightTv'", TextView.class);
    this.rightTvView = mRightTv;
    mRightTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    View mBottomBar = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomBar' and method 'onViewClicked'");
    target.mBottomBar = Utils.castView(mBottomBar, R.id.bottom_layout, "field 'mBottomBar'", LinearLayout.class);
    this.bottomLayoutView = mBottomBar;
    mBottomBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitleTv'", TextView.class);
    target.mToCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_to_coupon, "field 'mToCouponTv'", TextView.class);
    target.mToDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'mToDetailTv'", TextView.class);
    // Unlike the other clickable views, the mask is assigned without castView, since the activity
    // field takes a plain View.
    View mMaskView = Utils.findRequiredView(source, R.id.view_mask, "field 'mMaskView' and method 'onViewClicked'");
    target.mMaskView = mMaskView;
    this.maskView = mMaskView;
    mMaskView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    target.mCouponWebView = Utils.findRequiredViewAsType(source, R.id.coupon_webview, "field 'mCouponWebView'", CommonWebView.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponLayout'", LinearLayout.class);
    // This local shares its name with the activity field it fills; the raw view is stored in
    // errorViewHolder for unbind.
    View errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'onViewClicked'");
    target.errorView = Utils.castView(errorView, R.id.error_view, "field 'errorView'", ErrorView.class);
    this.errorViewHolder = errorView;
    errorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    View couponErrorView = Utils.findRequiredView(source, R.id.coupon_error_view, "field 'couponErrorView' and method 'onViewClicked'");
    target.couponErrorView = Utils.castView(couponErrorView, R.id.coupon_error_view, "field 'couponErrorView'", ErrorView.class);
    this.couponErrorViewHolder = couponErrorView;
    couponErrorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
    // Only a click handler is bound here; the error text mentions no field, and the view survives
    // only in closeBtnView.
    View btnClose = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    this.closeBtnView = btnClose;
    btnClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.onViewClicked(clickSource);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so any later call fails at the check above.
    this.target = null;

    target.mWebView = null;
    target.mPBar = null;
    target.mTitleBackImg = null;
    target.mTitleQuitImg = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mBottomBar = null;
    target.mSubTitleTv = null;
    target.mToCouponTv = null;
    target.mToDetailTv = null;
    target.mMaskView = null;
    target.mCouponWebView = null;
    target.mCouponLayout = null;
    target.errorView = null;
    target.couponErrorView = null;

    // Detaching each listener drops the anonymous listener objects, which capture target; the
    // order of these pairs does not matter.
    titleBackImgView.setOnClickListener(null);
    titleBackImgView = null;
    titleQuitImgView.setOnClickListener(null);
    titleQuitImgView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    couponErrorViewHolder.setOnClickListener(null);
    couponErrorViewHolder = null;
    errorViewHolder.setOnClickListener(null);
    errorViewHolder = null;
  }
}
