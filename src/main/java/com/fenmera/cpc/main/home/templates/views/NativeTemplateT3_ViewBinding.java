/*
 * Wires a NativeTemplateT3 to its inflated layout. The constructor looks up each required child by
 * id, stores it in the target's fields and routes clicks on the left and right images to the
 * target's onClick. unbind reverses all of this. The two clickable views are also kept here,
 * because unbind needs them to detach their listeners after the target's fields are cleared.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import cn.iwgang.countdownview.CountdownView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT3_ViewBinding<T extends NativeTemplateT3> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  protected T target;

  private View leftView;

  private View rightView;

  @UiThread
  public NativeTemplateT3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string in its message when the id is absent, so
    // a layout missing this view breaks construction rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.countDownViewLeft = Utils.findRequiredViewAsType(source, R.id.count_down_view_t3_left, "field 'countDownViewLeft'", CountdownView.class);
    target.countDownViewRight = Utils.findRequiredViewAsType(source, R.id.count_down_view_t3_right, "field 'countDownViewRight'", CountdownView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.midLine = null;
    target.right = null;
    target.bottomLine = null;
    target.countDownViewLeft = null;
    target.countDownViewRight = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }

}
