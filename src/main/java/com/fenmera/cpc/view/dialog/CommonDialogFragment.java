/*
 * A single-button message dialog built as a fragment. It applies the update_dialog_common style on
 * create, then inflates fragment_dialog_common and binds the message text and positive button
 * through ButterKnife. Button clicks go to whatever OnPositiveClickListener the caller has put in
 * the public listener field; clicks made while it is null do nothing.
 */
package com.fenmera.cpc.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;

import android.support.v4.app.MyCustomDialogFragment;

public class CommonDialogFragment extends MyCustomDialogFragment {

    /**
     * Read at click time, so it can be assigned or replaced after the dialog is shown.
     */
    public OnPositiveClickListener listener;

    @BindView(R.id.tv_message)
    public TextView tv_message;

    @BindView(R.id.btn_positive)
    public Button btn_positive;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title
        setStyle(1, R.style.update_dialog_common);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_common, container, false);
        // Binding must come before the button is used; the bound fields stay null until this call.
        ButterKnife.bind(this, root);
        // The listener fires when the positive button is clicked, if one is set.
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    notifyListener();
                }
            }
        });
        return root;
    }

    /**
     * Dereferences listener without a check, so callers must ensure it is non-null, as the click
     * handler does.
     */
    public final void notifyListener() {
        listener.onPositiveClick();
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }
}
