package com.garlavik.cd.framework.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ResId;
import butterknife.internal.Utils;

public class LoadingDialogFragment_ViewBinding implements Unbinder
{
  public LoadingDialogFragment_ViewBinding(final LoadingDialogFragment target, View source)
  {
    target.tvMessage = Utils.findRequiredView(source, ResId.tvMessage, "field 'tvMessage'", TextView.class);
  }
}
