package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.BaseTemplateView;

@SuppressLint("ViewConstructor")
public class NativeTemplateTip3 extends BaseTemplateView {

  @BindView(com.fenmera.cpc.R.id.lable)
  TextView lableTv;

  /**
   * Passes a null context to the superclass.
   */
  protected NativeTemplateTip3() {
    super(null);
  }
}
