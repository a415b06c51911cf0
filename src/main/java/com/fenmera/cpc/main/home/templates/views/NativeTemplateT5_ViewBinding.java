package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import unnamed.y;
import unnamed.z;

/**
 * Binds the T5 views onto target and routes taps on the four images to its onClick.
 */
public class NativeTemplateT5_ViewBinding<T extends NativeTemplateT5> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightTopView;

  private View rightBottomLeftView;

  private View rightBottomRightView;

  @UiThread
  public NativeTemplateT5_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each tappable view is kept in a field so its listener can be cleared later.
    view = z.a(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = z.b(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // Dividers are looked up only; they take no clicks.
    target.midLine = z.a(source, R.id.mid_line, "field 'midLine'");
    view = z.a(source, R.id.right_top, "field 'rightTop' and method 'onClick'");
    target.rightTop = z.b(view, R.id.right_top, "field 'rightTop'", ImageView.class);
    rightTopView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.rightMidLine = z.a(source, R.id.right_mid_line, "field 'rightMidLine'");
    view = z.a(source, R.id.right_bottom_left, "field 'rightBottomLeft' and method 'onClick'");
    target.rightBottomLeft = z.b(view, R.id.right_bottom_left, "field 'rightBottomLeft'", ImageView.class);
    rightBottomLeftView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.rightBottomMidLine = z.a(source, R.id.right_bottom_mid_line, "field 'rightBottomMidLine'");
    // All four image listeners call the same onClick, which tells them apart by view id.
    view = z.a(source, R.id.right_bottom_right, "field 'rightBottomRight' and method 'onClick'");
    target.rightBottomRight = z.b(view, R.id.right_bottom_right, "field 'rightBottomRight'", ImageView.class);
    rightBottomRightView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLine = z.a(source, R.id.bottom_line, "field 'bottomLine'");
  }

}
