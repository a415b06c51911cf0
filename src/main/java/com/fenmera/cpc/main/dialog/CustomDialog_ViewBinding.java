/*
 * Binds CustomDialog's views for ButterKnife: the constructor finds the four views by id under the
 * given root and assigns them to the dialog's fields, and unbind sets those fields back to null.
 */
package com.fenmera.cpc.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class CustomDialog_ViewBinding implements Unbinder {
    private CustomDialog target;

    public CustomDialog_ViewBinding(CustomDialog dialog, View view) {
        this.target = dialog;
        // findRequiredViewAsType fails if the id is missing or the view is not a TextView; the
        // quoted field name is used in that error.
        dialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        dialog.tvMsg = Utils.findRequiredViewAsType(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        dialog.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        dialog.btnOk = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomDialog target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.btnCancel = null;
        target.btnOk = null;
    }
}
