package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.CountdownView.CountdownView;

import unnamed.y;
import unnamed.z;

/**
 * Binds the T3 views from source onto target and routes taps on left and right to the target's
 * onClick.
 */
public class NativeTemplateT3_ViewBinding<T extends NativeTemplateT3> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  @UiThread
  public NativeTemplateT3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is kept in leftView so its listener can be detached later; the string only
    // names the binding in lookup errors.
    view = z.a(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = z.b(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // Divider views are looked up but get no listener.
    target.midLine = z.a(source, R.id.mid_line, "field 'midLine'");
    view = z.a(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = z.b(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new y() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLine = z.a(source, R.id.bottom_line, "field 'bottomLine'");
    // Both countdown views are looked up as CountdownView, so the layout must declare them with
    // that type.
    target.countDownViewLeft = z.a(source, R.id.count_down_view_t3_left, "field 'countDownViewLeft'", CountdownView.class);
    target.countDownViewRight = z.a(source, R.id.count_down_view_t3_right, "field 'countDownViewRight'", CountdownView.class);
  }

}
