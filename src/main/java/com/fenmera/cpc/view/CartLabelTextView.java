package com.fenmera.cpc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import unnamed.AppSetup;
import androidx.appcompat.widget.AppCompatTextView;
import unnamed.MessageUtils;

/**
 * Single-line pill label; any color that cannot be parsed falls back to black text and border on a
 * white fill.
 */
public class CartLabelTextView extends AppCompatTextView {
    public CartLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(Context context, String labelTxt, String bgColor, String borderColor, String txtColor) {
        setText(labelTxt);
        setTextSize(12f);
        setLines(1);
        setTextColor(MessageUtils.parseColor(txtColor, Color.BLACK));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The stroke width is 2 raw pixels and is not scaled by density, unlike the corner radius.
        gradientDrawable.setStroke(2, MessageUtils.parseColor(borderColor, Color.BLACK));
        gradientDrawable.setColor(MessageUtils.parseColor(bgColor, Color.WHITE));
        gradientDrawable.setCornerRadius(AppSetup.dpToPx(context, 12f));
        setBackgroundDrawable(gradientDrawable);
    }
}
