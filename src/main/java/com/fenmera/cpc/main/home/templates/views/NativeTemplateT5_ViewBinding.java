/*
 * Connects a NativeTemplateT5 to its inflated layout. The constructor finds each required child by
 * id and assigns it to the matching target field. It also attaches a debouncing listener to each
 * of the four images, which forwards the click to target.onClick. Divider views are bound as plain
 * fields with no listener. unbind clears every target field and detaches the four listeners, using
 * the views kept in this object's own fields.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT5_ViewBinding<T extends NativeTemplateT5> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call and then
   * throws IllegalStateException.
   */
  protected T target;

  /**
   * The four clickable views are held separately so unbind can still reach them after the target's
   * fields are nulled.
   */
  private View leftView;

  private View rightTopView;

  private View rightBottomLeftView;

  private View rightBottomRightView;

  @UiThread
  public NativeTemplateT5_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails with the field description
    // otherwise.
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
    view = Utils.findRequiredView(source, R.id.right_top, "field 'rightTop' and method 'onClick'");
    target.rightTop = Utils.castView(view, R.id.right_top, "field 'rightTop'", ImageView.class);
    rightTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightMidLine = Utils.findRequiredView(source, R.id.right_mid_line, "field 'rightMidLine'");
    view = Utils.findRequiredView(source, R.id.right_bottom_left, "field 'rightBottomLeft' and method 'onClick'");
    target.rightBottomLeft = Utils.castView(view, R.id.right_bottom_left, "field 'rightBottomLeft'", ImageView.class);
    rightBottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightBottomMidLine = Utils.findRequiredView(source, R.id.right_bottom_mid_line, "field 'rightBottomMidLine'");
    view = Utils.findRequiredView(source, R.id.right_bottom_right, "field 'rightBottomRight' and method 'onClick'");
    target.rightBottomRight = Utils.castView(view, R.id.right_bottom_right, "field 'rightBottomRight'", ImageView.class);
    rightBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.midLine = null;
    target.rightTop = null;
    target.rightMidLine = null;
    target.rightBottomLeft = null;
    target.rightBottomMidLine = null;
    target.rightBottomRight = null;
    target.bottomLine = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the target, after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    rightTopView.setOnClickListener(null);
    rightTopView = null;
    rightBottomLeftView.setOnClickListener(null);
    rightBottomLeftView = null;
    rightBottomRightView.setOnClickListener(null);
    rightBottomRightView = null;
  }

}
