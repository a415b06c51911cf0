/*
 * Binds ActionPasswordShareDialog's title, cancel and jump views into its fields and sends clicks
 * on the last two to its onClick method. The two clickable views are also kept in private fields
 * so unbind can detach their listeners after nulling the dialog's fields. unbind works once; a
 * second call throws.
 */
package com.garlavik.cd.share.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.telvodor.tiaotiaoandroid.R;
import butterknife.internal.Utils;

public class ActionPasswordShareDialog_ViewBinding<T extends ActionPasswordShareDialog> implements Unbinder {
    /**
     * Holds the dialog until unbind, whose null check relies on this field.
     */
    protected T target;

    /**
     * This field and the next exist only so unbind can clear the click listeners; the dialog's own
     * fields are nulled separately.
     */
    private View tvCancelView;
    private View tvJumpToDealdetailView;

    @UiThread
    public ActionPasswordShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Fetched untyped so the same View can be cast into tvCancel and also stored for listener
        // removal. A missing id throws with this field-and-method message.
        View tvCancel = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(tvCancel, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.tvCancelView = tvCancel;
        // The debouncing listener drops a click arriving before it re-enables itself on the next
        // main-thread pass, so a double tap calls onClick once.
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickSource) {
                target.onClick(clickSource);
            }
        });
        View tvJumpToDealdetail = Utils.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
        target.tvJumpToDealdetail = Utils.castView(tvJumpToDealdetail, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'", TextView.class);
        this.tvJumpToDealdetailView = tvJumpToDealdetail;
        tvJumpToDealdetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickSource) {
                target.onClick(clickSource);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this field first makes any later unbind call fail at the check above.
        this.target = null;

        target.mTitle = null;
        target.tvCancel = null;
        target.tvJumpToDealdetail = null;

        // Removing the listeners frees the anonymous listeners, which capture the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvJumpToDealdetailView.setOnClickListener(null);
        tvJumpToDealdetailView = null;
    }
}
