/*
 * A Butter Knife binder. The constructor looks up the invite input, box, submit text and close
 * image in source and assigns them to target fields. Clicks on submit and close go to
 * target.onViewClicked through debouncing listeners. unbind clears those fields and listeners.
 */
package com.fenmera.cpc.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteCodeDialogFragment_ViewBinding<T extends InviteCodeDialogFragment> implements Unbinder {
    protected T target;
    private View viewSubmit;
    private View viewClose;

    @UiThread
    public InviteCodeDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.etInputInvite = Utils.findRequiredViewAsType(source, R.id.et_input_invite, "field 'etInputInvite'", EditText.class);
        target.mLinBox = Utils.findRequiredViewAsType(source, R.id.linBox, "field 'mLinBox'", LinearLayout.class);
        // One lookup serves both the mTvSubmit field and its click handler.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        this.viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputInvite = null;
        target.mLinBox = null;
        target.mTvSubmit = null;

        // Removing the listeners drops the anonymous classes that hold target.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
