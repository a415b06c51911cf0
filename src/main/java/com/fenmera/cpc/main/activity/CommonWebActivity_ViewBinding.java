/*
 * Connects the views of a CommonWebActivity layout to the activity's fields and routes taps on the
 * error view to the activity's onClick. The constructor looks up each view by id under the source
 * view. Utils throws if a required view is missing or has the wrong type, so binding fails early
 * rather than leaving null fields. The binding keeps the activity in target until unbind clears
 * every field it set.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.TopBarWeb;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarWeb.class);
    View view;
    // The error view is fetched once as a plain View so that the same instance can be cast into
    // the field and also given the click listener below.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'onClick'");
    target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", ErrorView.class);
    // Taps go through DebouncingOnClickListener, so only a single click reaches onClick when the user
    // taps repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ibLeft, "field 'ibLeft'", ImageButton.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds any bound
    // view after unbind.
    target.statusBar = null;
    target.topBar = null;
    target.errorView = null;
    target.tip = null;
    target.backLayout = null;
    target.ibLeft = null;
    target.tvBack = null;
    target.contentLayout = null;
  }
}
