/*
 * A dialog with a title, a message and cancel and OK buttons; the constructor inflates
 * dialog_custom and has ButterKnife bind those views to the public fields. Callers then set the
 * texts and click listeners through the setters.
 */
package com.fenmera.cpc.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseDialog;

public class CustomDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;
    @BindView(R.id.btn_ok)
    public TextView btnOk;

    public CustomDialog(Context context) {
        super(context, R.style.framework_dialog_style);
        initViews(context);
    }

    /**
     * setContentView has to come before ButterKnife.bind, because binding looks up the views in
     * the inflated layout.
     */
    public final void initViews(Context context) {
        setContentView(R.layout.dialog_custom);
        ButterKnife.bind(this);
    }

    /**
     * Each call replaces any listener set earlier on the button.
     */
    public void setCancelButton(String text, View.OnClickListener l) {
        btnCancel.setText(text);
        btnCancel.setOnClickListener(l);
    }

    public void setMessage(String text) {
        tvMsg.setText(text);
    }

    public void setOkButton(String text, View.OnClickListener l) {
        btnOk.setText(text);
        btnOk.setOnClickListener(l);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

}
