/*
 * Assigns and clears the two bound views of a CommonDialogFragment. The constructor looks up
 * tv_message and btn_positive in the inflated view and fails if either is absent, and unbind nulls
 * them again.
 */
package com.fenmera.cpc.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  public CommonDialogFragment_ViewBinding(CommonDialogFragment target, View source) {
    this.target = target;
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_positive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btn_positive'", Button.class);
  }

  @Override
  public void unbind() {
    CommonDialogFragment target = this.target;
    // The reference is cleared on the first unbind, so a second call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.btn_positive = null;
  }
}
