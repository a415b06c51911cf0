/*
 * Binds CorrectDealDetailActivity's image, title, type grid and two text fields from the layout,
 * and sends taps on the submit button through a debouncing listener to the activity's onClick.
 * unbind nulls the stored fields and can run only once.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CorrectDealDetailActivity_ViewBinding implements Unbinder {
  private CorrectDealDetailActivity target;

  public CorrectDealDetailActivity_ViewBinding(final CorrectDealDetailActivity target,
      View source) {
    this.target = target;
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    View view;
    // The submit button is looked up only to attach the listener. It has no field, so unbind does
    // not touch it or its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CorrectDealDetailActivity target = this.target;
    // A repeated unbind finds target already cleared and throws instead of running the clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mRecyclerView = null;
    target.mEtReason = null;
    target.mEtContact = null;
  }
}
