/*
 * Finds the required tvMessage view in the inflated layout and assigns it to the fragment, then
 * clears that field again on unbind.
 */
package com.garlavik.cd.framework.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import butterknife.internal.Utils;

public class LoadingDialogFragment_ViewBinding implements Unbinder
{
  private LoadingDialogFragment target;

  public LoadingDialogFragment_ViewBinding(final LoadingDialogFragment target, View source)
  {
    this.target = target;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingDialogFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
