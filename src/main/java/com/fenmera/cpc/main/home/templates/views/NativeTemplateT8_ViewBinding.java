/*
 * Binds a NativeTemplateT8 to its inflated layout. Each of the three images is looked up as a
 * required ImageView, stored on the target and given a debouncing listener that calls
 * target.onClick. The two mid dividers and the bottom line are stored without listeners. unbind
 * throws if it was already called; otherwise it nulls every target field and detaches the three
 * listeners through the views saved here.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT8_ViewBinding<T extends NativeTemplateT8> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed in unbind after
   * those fields are cleared.
   */
  private View leftView;

  private View midView;

  private View rightView;

  @UiThread
  public NativeTemplateT8_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the description text in the message instead of leaving the
    // field null.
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
    view = Utils.findRequiredView(source, R.id.mid, "field 'mid' and method 'onClick'");
    target.mid = Utils.castView(view, R.id.mid, "field 'mid'", ImageView.class);
    midView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.midLine2 = Utils.findRequiredView(source, R.id.mid_line_2, "field 'midLine2'");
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.midLine = null;
    target.mid = null;
    target.midLine2 = null;
    target.right = null;
    target.bottomLine = null;

    // Removing the listeners releases the anonymous listeners, which hold the target, from the
    // views.
    leftView.setOnClickListener(null);
    leftView = null;
    midView.setOnClickListener(null);
    midView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }

}
