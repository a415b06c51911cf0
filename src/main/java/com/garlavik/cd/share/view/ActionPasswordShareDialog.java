/*
 * Dialog whose title, cancel and jump-to-deal-detail text views are filled by ButterKnife
 * bindings. A click on either of the two action views dismisses the dialog. Each click is
 * bracketed by enter and exit calls to the NBS instrumentation agent.
 */
package com.garlavik.cd.share.view;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;


@NBSInstrumented
public class ActionPasswordShareDialog extends Dialog {
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_jump_to_dealdetail) TextView tvJumpToDealdetail;

    @OnClick({R.id.tv_cancel, R.id.tv_jump_to_dealdetail})
    public void onClick( View source) {
        NBSActionInstrumentation.onClickEventEnter(source, this);

        // Both bound ids lead to dismiss. Any other id skips both branches, and only the exit call
        // runs.
        int id = source.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_jump_to_dealdetail) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected ActionPasswordShareDialog(Context context) {
        super(context);
    }
}
