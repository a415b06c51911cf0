/*
 * Lays children out left to right in rows, wrapping when the next child's width plus horizontal
 * margins would exceed the content width. onMeasure sums row widths and heights to size the
 * layout. onLayout then regroups the visible children into rows, recording each row's height and
 * start x in three parallel lists, and positions every child. The layout's gravity aligns each row
 * horizontally and shifts the whole block of rows vertically. A child's FlowLayoutParams gravity
 * places it vertically within its row.
 */
package com.fenmera.cpc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenmera.cpc.R;

import java.util.ArrayList;
import java.util.List;

/*
 * A simple Flow Layout that uses gravity to line out row.
 *
 */
public class FlowLayout extends ViewGroup {

    /**
     * Children of each row, rebuilt by onLayout; index i lines up with mLineHeight and mLineStart.
     */
    public final List<List<View>> mViewList = new ArrayList<>();
    /**
     * Height of the tallest child in each row, vertical margins included.
     */
    public final List<Integer> mLineHeight = new ArrayList<>();
    /**
     * X where each row's first child begins, already including left padding and horizontal
     * alignment.
     */
    public final List<Integer> mLineStart = new ArrayList<>();


    /**
     * Combined horizontal and vertical Gravity flags; defaults to start (left below API 14) plus
     * top.
     */
    public int gravity;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defaults for new flow layout system
        gravity = (supportsRtlGravity() ? Gravity.START : Gravity.LEFT)
                | Gravity.TOP;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout, defStyle, 0);
        try {
            // Reads index 0 of the FlowLayout styleable, or -1 when absent. Only positive values
            // go through setGravity, so absence or 0 keeps the defaults.
            int gravity = a.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Gravity.START exists from API 14; older versions fall back to LEFT.
     */
    public static boolean supportsRtlGravity() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Override
    public FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The per-row lists are rebuilt from scratch on every layout pass.
        mViewList.clear();
        mLineHeight.clear();
        mLineStart.clear();

        // Content width excludes horizontal padding; the full height is kept for vertical gravity.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();

        int lineWidth = 0;
        int lineHeight = 0;
        int y = getPaddingTop();

        // Fraction of a row's free space placed before it: 0 for left, 0.5 for centered, 1 for
        // right. The mask drops the relative bit, so END matches RIGHT and START behaves as left.
        float alignFactor = 0.0f;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                alignFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                alignFactor = 1.0f;
        }

        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            FlowLayoutParams lp = (FlowLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childTotalWidth = lp.leftMargin + lp.rightMargin + childWidth;
            int childTotalHeight = lp.topMargin + lp.bottomMargin + childHeight;

            // The row wraps when this child would push its width past the content width; a row's
            // first child is always placed, even if too wide.
            if (lineWidth + childTotalWidth > width) {
                // Closes the current row by storing its height, its views and its start x.
                // Example: content width 300, row width 200, centered, left padding 10 gives a
                // start of 0.5*100+10 = 60.
                mLineHeight.add(lineHeight);
                mViewList.add(lineViews);
                mLineStart.add((int)(alignFactor * (width - lineWidth)) + getPaddingLeft());

                // y is totalled here only to compute vertical gravity; it is reset before children
                // are placed.
                y += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }

            lineWidth += childTotalWidth;
            lineHeight = Math.max(lineHeight, childTotalHeight);
            lineViews.add(child);
        }
        // The loop never closes the last row, so it is flushed here.
        mLineHeight.add(lineHeight);
        mViewList.add(lineViews);
        mLineStart.add((int)(alignFactor * (width - lineWidth)) + getPaddingLeft());

        y += lineHeight;

        // Vertical gravity moves all rows together. Example: height 500 with rows ending at y 320
        // gives a bottom offset of 180, or 90 when centered.
        int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int verticalGravityMargin;
        switch (vGravity) {
            case Gravity.BOTTOM:
                verticalGravityMargin = height - y;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalGravityMargin = (height - y) / 2;
                break;
            case Gravity.TOP:
            default:
                verticalGravityMargin = 0;
        }

        int lineNum = mViewList.size();
        // Second pass: places rows top to bottom, starting at the top padding.
        y = getPaddingTop();

        for (int i = 0; i < lineNum; i++) {
            lineHeight = mLineHeight.get(i);

            lineViews = mViewList.get(i);
            int startX = mLineStart.get(i);
            int lineViewsSize = lineViews.size();
            for (int j = 0; j < lineViewsSize; j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                FlowLayoutParams lp = (FlowLayoutParams) child
                        .getLayoutParams();

                // If child height is MATCH_PARENT, we have to re-measure the child
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    // MATCH_PARENT and WRAP_CONTENT widths use lineWidth, which still holds the
                    // last row's total from the first pass, as an EXACTLY or AT_MOST limit. Fixed
                    // widths are used exactly. The height is the row height minus vertical
                    // margins: a row of 40 with margins 4+4 gives exactly 32.
                    int newWidth =
                            lp.width == LayoutParams.MATCH_PARENT ? lineWidth :
                                    (lp.width < 0 ? lineWidth : lp.width);
                    int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                            newWidth, lp.width != LayoutParams.MATCH_PARENT && lp.width < 0
                                    ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
                    int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                            lineHeight - lp.topMargin - lp.bottomMargin,
                            View.MeasureSpec.EXACTLY);
                    child.measure(childWidthSpec, childHeightSpec);
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Offset within the row from the child's own gravity; it stays 0 for top or unset
                // gravity.
                int verticalLayoutChange = 0;
                // Here we do vertical layout
                if (Gravity.isVertical(lp.gravity)) {
                    // Gravity.isVertical rejects -1, so children without gravity stay at the top.
                    // The switch matches whole values, so combined flags such as BOTTOM|RIGHT hit
                    // no case and also stay at the top.
                    switch (lp.gravity) {
                        case Gravity.TOP:
                            break;
                        case Gravity.BOTTOM:
                            // Example: row height 40, child 20, margins 2+2 give a bottom offset
                            // of 16, or 8 when centered.
                            verticalLayoutChange = lineHeight - childHeight -
                                    lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.CENTER_VERTICAL:
                            //noinspection fallthrough
                        case Gravity.CENTER:
                            verticalLayoutChange = (lineHeight - childHeight -
                                    lp.topMargin - lp.bottomMargin) / 2;
                            break;
                    }
                }

                child.layout(
                        startX + lp.leftMargin,
                        y + lp.topMargin + verticalLayoutChange
                                + verticalGravityMargin,
                        startX + childWidth + lp.leftMargin,
                        y + childHeight + lp.topMargin + verticalLayoutChange
                                + verticalGravityMargin);

                // Advances by the child's width plus both horizontal margins; no extra spacing is
                // added between children.
                startX += childWidth + lp.leftMargin
                        + lp.rightMargin;
            }
            y += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a provisional size; setMeasuredDimension at the end replaces
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // sizeWidth is the width available to rows after padding; sizeHeight still includes
        // padding.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        // Height starts at the vertical padding and grows by each row as it closes.
        int height = getPaddingTop() + getPaddingBottom();

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            boolean lastChild = (i == childCount - 1);

            // A GONE child takes no space. If it is the last child it still flushes the open row,
            // because that flush otherwise happens only on the last child.
            if (child.getVisibility() == View.GONE) {
                if (!lastChild) continue;

                // last child, was last line break?
                width = Math.max(width, lineWidth);
                height += lineHeight;
                continue;
            }

            // This measure accounts for margins and the space already used. Its result is replaced
            // by the explicit child.measure below.
            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, height);

            FlowLayoutParams lp = (FlowLayoutParams) child
                    .getLayoutParams();
            int childWidthSpecMode = MeasureSpec.EXACTLY;
            int childWidthSpecSize;

            if (lp.width == LayoutParams.MATCH_PARENT) {
                // Child wants to be our size... That could make things complicated.
                // Let's constrain the size to ourselves and re-calculate in layout.
                childWidthSpecSize = sizeWidth - (lp.leftMargin + lp.rightMargin);
            } else if (lp.width < 0) {
                // WRAP_CONTENT
                childWidthSpecSize = sizeWidth;
                childWidthSpecMode = MeasureSpec.AT_MOST;
            } else {
                // Child wants a specific size... let them have it.
                childWidthSpecSize = lp.width;
            }

            int childHeightSpecSize;
            int childHeightSpecMode;
            if (lp.height >= 0) {
                // Child wants a specific size... let them have it.
                childHeightSpecSize = lp.height;
                childHeightSpecMode = MeasureSpec.EXACTLY;
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpecSize = 0;
                childHeightSpecMode = MeasureSpec.UNSPECIFIED;
            } else {
                // Child wants to be our size. We can support that, unlike the horizontal
                // dimension. Fall through and let that happen.
                childHeightSpecSize = sizeHeight;
                childHeightSpecMode = MeasureSpec.AT_MOST;
            }

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childWidthSpecSize, childWidthSpecMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childHeightSpecSize, childHeightSpecMode);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the row would overflow: the finished row's width feeds the max and its
            // height is added, and this child opens the new row. Example: sizeWidth 300 with a row
            // at 250 and a child of 80 wraps, and the new row is 80 wide.
            if (lineWidth + childWidth > sizeWidth) {
                // Line break!
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // We can do it on the same line!
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // The final row is closed only here, adding its height and width.
            if (lastChild) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // In EXACTLY mode the spec size is used; otherwise the computed content size plus padding.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec)
                : width, (heightMode == MeasureSpec.EXACTLY) ? sizeHeight
                : height);
    }

    /*
     * Sets the gravity of this layout. The gravity will influence the gravity in
     * both directions, but if one of gravity component is not set ('right', 'top'
     * etc) will add a default component ('left' or 'top' (start or top also)...
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        // Defaults are applied only when the value differs from the current one. A missing
        // horizontal part becomes start (left below API 14) and a missing vertical part becomes
        // top. requestLayout then reruns measure and layout.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= supportsRtlGravity() ? Gravity.START : Gravity.LEFT;
            }
            this.gravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0 ?
                    gravity | Gravity.TOP : gravity;
            requestLayout();
        }
    }

    /*
     * Per-child layout information for layouts that support margins.
     */
    public static class FlowLayoutParams extends MarginLayoutParams {

        /**
         * The child's vertical gravity within its row; -1 means unset.
         */
        public int gravity = -1;

        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

            try {
                // Index 0 of the FlowLayout_Layout styleable, or -1 when the attribute is absent.
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
