/*
 * Butter Knife binder for BaseLoadFragment. ButterKnife.bind in onCreateView uses it to assign
 * seven required views from the root layout to the fragment's fields. unbind nulls them and works
 * only once. The refresh layout, the RecyclerView and the back-to-top views are not bound here,
 * because the fragment finds those itself after inflating its content layout.
 */
package com.fenmera.cpc.main.msgcenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.LoadErrorContentView;
import com.fenmera.cpc.view.TopBar;

import butterknife.internal.Utils;

public class BaseLoadFragment_ViewBinding implements Unbinder {
  private BaseLoadFragment target;

  public BaseLoadFragment_ViewBinding(BaseLoadFragment target, View source) {
    this.target = target;
    // The status bar is bound as a plain View, so no type check is done.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // onCreateView inflates the list content into this view right after binding, so the id must be
    // present in the frame layout.
    target.mLECView = Utils.findRequiredViewAsType(source, R.id.err_load_content_view, "field 'mLECView'", LoadErrorContentView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mPddLoginTip = Utils.findRequiredViewAsType(source, R.id.layout_pdd_login_tip, "field 'mPddLoginTip'", ConstraintLayout.class);
    target.mPddLogin = Utils.findRequiredViewAsType(source, R.id.pdd_login, "field 'mPddLogin'", TextView.class);
    target.mPddAuthorization = Utils.findRequiredViewAsType(source, R.id.pdd_authorization, "field 'mPddAuthorization'", TextView.class);
    target.mPddAuthorizationTip = Utils.findRequiredViewAsType(source, R.id.layout_pdd_authorization_tip, "field 'mPddAuthorizationTip'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BaseLoadFragment target = this.target;
    // target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's show methods use mLECView and setTopBarTitle uses mTopBar, so these must not
    // run after unbind.
    target.mStatusBar = null;
    target.mLECView = null;
    target.mTopBar = null;
    target.mPddLoginTip = null;
    target.mPddLogin = null;
    target.mPddAuthorization = null;
    target.mPddAuthorizationTip = null;
  }
}
