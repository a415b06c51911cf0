/*
 * Looks up the required lable TextView in the source view and assigns it to the target's lableTv
 * field; unbind nulls that field and throws if called a second time. No click listeners are set.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class NativeTemplateTip3_ViewBinding<T extends NativeTemplateTip3> implements Unbinder {
  protected T target;

  @UiThread
  public NativeTemplateTip3_ViewBinding(final T target, View source) {
    this.target = target;

    target.lableTv = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lableTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lableTv = null;
  }

}
