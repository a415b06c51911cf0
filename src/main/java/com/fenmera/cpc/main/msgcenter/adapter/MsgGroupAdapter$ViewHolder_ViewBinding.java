/*
 * Butter Knife binding for MsgGroupAdapter.ViewHolder. The constructor finds five required views
 * in the row view and assigns them to the holder's fields, and unbind clears them. unbind can
 * succeed only once.
 */
package com.fenmera.cpc.main.msgcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class MsgGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgGroupAdapter.ViewHolder target;

  public MsgGroupAdapter$ViewHolder_ViewBinding(MsgGroupAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgGroupAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvNum = null;
  }
}
