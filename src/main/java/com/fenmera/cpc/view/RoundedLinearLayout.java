/*
 * Clips a LinearLayout's children to a rounded rectangle whose radius and set of rounded corners
 * come from XML attributes or setters. updatePath rebuilds the clip path whenever the size, radius
 * or corner mask changes. dispatchDraw applies that path around the normal child drawing.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenmera.cpc.R;

public class RoundedLinearLayout extends LinearLayout {
    // Corner bit flags in the radii order of Path.addRoundRect: top-left, top-right, bottom-right, bottom-left
    public static final int[] cornerFlags = {1, 2, 4, 8};
    public int cornerRadius;
    public final Path path;
    /**
     * Bit mask of cornerFlags values: 3 rounds only top-left and top-right, and 15 rounds all
     * four.
     */
    public int roundedCorners;

    public RoundedLinearLayout(Context context) {
        this(context, null);
    }

    public boolean hasCorner(int i) {
        // Every bit of i must be set, so a combined mask such as 5 is true only when both top-left
        // and bottom-right are rounded.
        return (roundedCorners & i) == i;
    }

    public final void updatePath() {
        int i;
        // Rewinding first leaves the path empty when the early return is taken, instead of keeping
        // an outdated shape.
        this.path.rewind();
        if (this.cornerRadius < 1.0f || this.roundedCorners == 0) {
            return;
        }
        float[] radii = new float[8];
        for (i = 0; i < 4; i++) {
            if (hasCorner(cornerFlags[i])) {
                float[] target = radii;
                int index = i * 2;
                target[index] = (float) this.cornerRadius;
                target[index + 1] = (float) this.cornerRadius;
            }
        }
        // The rectangle uses the current view size, which is why onSizeChanged has to call this
        // method.
        this.path.addRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), radii, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving and then restoring limits the clip to the children's drawing.
        int saveCount = canvas.save();
        canvas.clipPath(this.path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updatePath();
    }

    public void setCornerRadius(int i) {
        if (this.cornerRadius != i) {
            this.cornerRadius = i;
            updatePath();
            invalidate();
        }
    }

    public void setRoundedCorners(int i) {
        if (this.roundedCorners != i) {
            this.roundedCorners = i;
            updatePath();
            invalidate();
        }
    }

    public RoundedLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundedLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.path = new Path();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCorneredView);
        // Index 0 is the radius as a pixel size and index 1 is the corner mask, both defaulting to
        // 0. The path is first built at the first size change.
        this.cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        this.roundedCorners = typedArray.getInt(1, 0);
        typedArray.recycle();
    }
}
