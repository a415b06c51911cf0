/*
 * Text view that, after its normal draw, resets the horizontal bounds of its left and right
 * compound drawables from the text width, keeping their top and bottom.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LRImageCenterTextView extends AppCompatTextView {
    public LRImageCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null || drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();

                // Half of the width left after the text and two drawable paddings. Example: width
                // 200, text 80, padding 10 gives l = 50. The left drawable then spans 0 to 50, and
                // the right one spans its intrinsic width minus 50 up to its intrinsic width.
                int l = (int) (getWidth() - textWidth - (2 * drawablePadding)) / 2;
                if (drawableLeft != null) {
                    drawableLeft.setBounds(0, drawableLeft.getBounds().top, l, drawableLeft.getBounds().bottom);
                }
                if (drawableRight != null) {
                    drawableRight.setBounds(drawableRight.getIntrinsicWidth() - l, drawableRight.getBounds().top, drawableRight.getIntrinsicWidth(), drawableRight.getBounds().bottom);
                }

            }
        }
    }
}
