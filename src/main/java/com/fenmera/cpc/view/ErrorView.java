package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmera.cpc.R;

/**
 * The full-area placeholder shown in place of a list that could not load or has nothing: a line
 * saying what happened and, for errors, that a tap retries. The host sets the click listener and
 * the visibility.
 */
public class ErrorView extends LinearLayout {

    /** The page an empty state belongs to; each has its own text. */
    public enum ErrorType {
        Message(com.telvodor.tiaotiaoandroid.R.string.core_empty_message),
        Search(com.telvodor.tiaotiaoandroid.R.string.core_empty_search),
        Cart(com.telvodor.tiaotiaoandroid.R.string.core_empty_cart),
        LimitBuy(com.telvodor.tiaotiaoandroid.R.string.core_empty_limit_buy);

        private final int textRes;

        ErrorType(int textRes) {
            this.textRes = textRes;
        }
    }

    private TextView infoText;
    private TextView subInfoText;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_error, this);
        infoText = findViewById(R.id.error_info_tv);
        subInfoText = findViewById(R.id.error_sub_info_tv);
        // The view starts in the data-error state, so it never shows empty text before the host
        // picks a state.
        showError();
    }

    /** Loading failed (server or data error); a tap retries. */
    public void showError() {
        show(R.string.label_data_error, R.string.label_data_error_try_refresh);
    }

    public void showNetworkError() {
        show(R.string.label_net_error1, R.string.label_no_net_try_refresh);
    }

    public void showEmpty() {
        // Passing 0 means the empty state shows no retry hint.
        show(R.string.label_no_data_try_refresh, 0);
    }

    public void showErrorType(ErrorType type) {
        show(type.textRes, 0);
    }

    private void show(int infoRes, int subInfoRes) {
        infoText.setText(infoRes);
        // Android never issues 0 as a resource id, so 0 means "no second line". The sub-line is
        // then GONE, so the main line stays centred on its own.
        if (subInfoRes == 0) {
            subInfoText.setVisibility(View.GONE);
        } else {
            subInfoText.setText(subInfoRes);
            subInfoText.setVisibility(View.VISIBLE);
        }
    }
}
