/*
 * Finds the required left ImageView in the layout, stores it on the NativeTemplateT9 and forwards
 * debounced clicks on it to target.onClick; unbind nulls the field and detaches the listener.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NativeTemplateT9_ViewBinding<T extends NativeTemplateT9> implements Unbinder {
  protected T target;

  /**
   * Held here because unbind nulls target.left before it removes the listener from this view.
   */
  private View leftView;

  @UiThread
  public NativeTemplateT9_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }

}
