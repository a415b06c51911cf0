/*
 * A template view holding one label TextView, lableTv, which is filled only when its binding class
 * is applied; the constructor binds nothing.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.BaseTemplateView;

@SuppressLint("ViewConstructor")
public class NativeTemplateTip3 extends BaseTemplateView {

  @BindView(com.fenmera.cpc.R.id.lable)
  TextView lableTv;

  protected NativeTemplateTip3(Context context) {
    super(context);
  }
}
