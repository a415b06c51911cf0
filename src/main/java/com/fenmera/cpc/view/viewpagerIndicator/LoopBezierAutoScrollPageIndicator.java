/*
 * Draws a row of page dots for a looping ViewPager, plus a stretching connector shape that slides
 * between them as pages scroll. The view registers itself as the pager's page-change listener.
 * onPageScrolled reduces the pager position modulo realCount, sets the X position and radius (kept
 * in Z) of firstDot and secondDot, and invalidates. onDraw then paints the fill dots, and
 * drawConnector paints the two moving dots joined by the curved path that updatePath builds.
 * setRealCount must run first, because computeLayout derives spacing and offsets from realCount,
 * and drawing and scroll tracking return early while it is zero.
 */
package com.fenmera.cpc.view.viewpagerIndicator;

import static android.widget.LinearLayout.HORIZONTAL;
import static android.widget.LinearLayout.VERTICAL;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.telvodor.tiaotiaoandroid.R;

import androidx.core.view.ViewConfigurationCompat;
import unnamed.Vector3f;
import unnamed.AppSetup;
import androidx.core.view.MotionEventCompat;

/**
 * The fields are public and shared by the layout, scroll, touch and draw methods; the listener
 * callbacks write them and onDraw reads them.
 */
public class LoopBezierAutoScrollPageIndicator extends View implements ViewPager.OnPageChangeListener {
    public int viewLength;
    public float pageSpacing;
    /**
     * Y coordinate for both moving dots, and for every fill dot in horizontal mode; set in
     * computeLayout.
     */
    public float baseOffset;
    /**
     * Center X of dot 0; endOffset is the center X of the last dot, and startPos holds a copy of
     * startOffset used as the left bound in drawConnector.
     */
    public float startOffset;
    public float endOffset;
    public float startPos;

    private static final int INVALID_POINTER = -1;

    /**
     * maxRadius starts as the styled radius and minRadius comes from a resource; radiusRange is
     * their difference, which onPageScrolled scales to shrink and grow the moving dots.
     */
    public float maxRadius;
    public float minRadius;
    public float radiusRange;
    /**
     * Each holds a moving dot's center in X and Y and its current drawn radius in Z.
     */
    public Vector3f firstDot, secondDot;
    public Path path;

    public float radius;
    public final Paint pagePaint;
    public final Paint fillPaint;
    public int orientation;
    /**
     * When true, onPageSelected always updates the position and onDraw uses scrollPosition instead
     * of currentPosition.
     */
    public boolean snap;

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;

    public int scrollState;
    public int scrollPosition;
    public int positionOffsetPixels;
    public int currentPosition;
    /**
     * Width or height of the bound pager, depending on orientation; refreshed by updateViewLength
     * and guarded against zero in onDraw.
     */
    public int totalLength;

    public boolean dragging;

    /**
     * Touch tracking state: lastMotionX is where the active pointer was last seen, and touchSlop
     * is the distance it must travel before a drag starts.
     */
    public float lastMotionX = -1;
    public int activePointerId = INVALID_POINTER;
    public int touchSlop;

    public boolean needCircle = true;

    /**
     * Number of dots drawn and the modulus applied to pager positions; zero disables drawing and
     * scroll tracking.
     */
    public int realCount = 0;

    /**
     * Shapes the easing in onPageScrolled: firstDot moves while the offset is below curveThreshold
     * (0.6), and secondDot moves once it passes curveThresholdEnd (0.4).
     */
    public float curveTension = 0.1f;
    public float curveThreshold = 0.6f;
    public float curveThresholdEnd = 1.0f - curveThreshold;

    public LoopBezierAutoScrollPageIndicator(Context context, AttributeSet attrs) {
        // Falls back to the indicator style attribute as the default style.
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public LoopBezierAutoScrollPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Load defaults from resources
        final Resources res = getResources();
        final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

        //Retrieve styles attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.fenmera.cpc.R.styleable.CirclePageIndicator, defStyle, R.style.Widget_CirclePageIndicator);

        //centered 属性会被读取，但不使用
        typedArray.getBoolean(0, defaultCentered);
        // Styleable indices read here: 0 centered, 1 fill color, 2 orientation, 3 page color, 4
        // radius, 5 snap.
        orientation = typedArray.getInt(2, defaultOrientation);

        pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setAntiAlias(true);
        pagePaint.setColor(typedArray.getColor(3, defaultPageColor));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pagePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(typedArray.getColor(1, defaultFillColor));

        radius = typedArray.getDimension(4, defaultRadius);

        snap = typedArray.getBoolean(5, defaultSnap);

        // Example: a styled radius of 10 and a minimum of 4 give radiusRange 6, so the moving dots
        // vary between 4 and 10.
        maxRadius = radius;
        minRadius = getResources().getDimension(R.dimen.si_default_radius_min);
        radiusRange = maxRadius - minRadius;
        firstDot = new Vector3f();
        secondDot = new Vector3f();
        path = new Path();

        typedArray.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop, rather than the plain touch slop, decides when a touch becomes a fake
        // drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageListener != null) {
            // Forwards every state change to the optional outer listener after recording it.
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, a selection that arrives mid-scroll is ignored here, because
        // onPageScrolled already tracks the position.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPosition = position;
            scrollPosition = position;
            invalidate();
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public final void computeLayout() {
        if (orientation == HORIZONTAL) {
            // Horizontal mode centers the dots across the width from AppSetup.getScreenWidth();
            // vertical mode uses this view's own height.
            viewLength = AppSetup.getScreenWidth();
            getPaddingLeft();
            getPaddingRight();
            getPaddingTop();
        } else {
            viewLength = this.getHeight();
            getPaddingTop();
            getPaddingBottom();
            getPaddingLeft();
        }
        // Centers are four radii apart, leaving a gap of two radii between neighbouring dots.
        pageSpacing = 4 * radius;

        // Example: with a width of 720 and radius 10, baseOffset is 25 - 15 = 10.
        baseOffset = (AppSetup.getScreenWidth() * 25) / 720 - 3 * radius / 2;

        //居中处理 - 根据正式集数来设置
        float first = radius;
        // Example: realCount 5, radius 10, viewLength 1080 gives second = 4*40 + 10 = 170 and
        // startOffset = 0.5*(1080-170) = 455.
        float second = (realCount - 1) * pageSpacing + first;
        startOffset = 0.5f * (float) (viewLength - second);
        firstDot.setX(startOffset);
        firstDot.setY(baseOffset);
        secondDot.setX(startOffset);
        secondDot.setY(baseOffset);

        // Continuing the example: endOffset = 160 + 455 = 615, the center of the fifth dot.
        endOffset = (realCount - 1) * pageSpacing + startOffset;
        startPos = startOffset;
    }

    public final void drawConnector(Canvas canvas) {
        //超出左右界的处理
        if (firstDot.getX() > endOffset) {
            canvas.drawCircle(startPos, firstDot.getY(), firstDot.getZ(), pagePaint);
            return;
        }

        if (firstDot.getX() < startPos) {
            canvas.drawCircle(endOffset, firstDot.getY(), firstDot.getZ(), pagePaint);
            return;
        }

        // The path must be rebuilt from the current dot positions before it is drawn, and the two
        // circles cap its ends.
        updatePath();
        canvas.drawPath(path, pagePaint);
        canvas.drawCircle(firstDot.getX(), firstDot.getY(), firstDot.getZ(), pagePaint);
        canvas.drawCircle(secondDot.getX(), secondDot.getY(), secondDot.getZ(), pagePaint);
    }

    public final float getPageSpacing(int i) {
        //无论处于哪页，距离总是相同的
        return pageSpacing;
    }

    /**
     * Example: with startOffset 455 and spacing 40, page 2 is centered at 535.
     */
    public final float getPageCenter(int i) {
        //居中处理
        return startOffset + i * pageSpacing;
    }

    public final void updatePath() {
        // The angle of the line joining the two centers gives, for each radius, the offsets to the
        // two points on its circle perpendicular to that line; with both dots on one Y the angle
        // is 0, so the offsets are 0 in X and the full radius in Y.
        float firstX1 = (float) (firstDot.getZ() * Math.sin(Math.atan((secondDot.getY() - firstDot.getY()) / (secondDot.getX() - firstDot.getX()))));
        float firstY1 = (float) (firstDot.getZ() * Math.cos(Math.atan((secondDot.getY() - firstDot.getY()) / (secondDot.getX() - firstDot.getX()))));
        float firstX2 = (float) (secondDot.getZ() * Math.sin(Math.atan((secondDot.getY() - firstDot.getY()) / (secondDot.getX() - firstDot.getX()))));
        float firstY2 = (float) (secondDot.getZ() * Math.cos(Math.atan((secondDot.getY() - firstDot.getY()) / (secondDot.getX() - firstDot.getX()))));

        float firstStartX = firstDot.getX() - firstX1;
        float firstStartY = firstDot.getY() + firstY1;
        float firstEndX = firstDot.getX() + firstX1;
        float firstEndY = firstDot.getY() - firstY1;
        float secondStartX = secondDot.getX() - firstX2;
        float secondStartY = secondDot.getY() + firstY2;
        float secondEndX = secondDot.getX() + firstX2;
        float secondEndY = secondDot.getY() - firstY2;

        // Using the midpoint of the centers as the shared control point pulls both curved edges
        // toward the center line, giving the connector a narrow waist.
        float controlX = (secondDot.getX() + firstDot.getX()) / 2;
        float controlY = (secondDot.getY() + firstDot.getY()) / 2;

        path.reset();
        // The outline runs along one edge from first to second, across the second dot, then back
        // along the other edge and closes at the starting point.
        path.moveTo(firstStartX, firstStartY);
        path.quadTo(controlX, controlY, secondStartX, secondStartY);
        path.lineTo(secondEndX, secondEndY);
        path.quadTo(controlX, controlY, firstEndX, firstEndY);
        path.lineTo(firstStartX, firstStartY);
    }

    public final int measureWidth(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // An exact spec, or no bound pager, takes the spec size as is.
        if (specMode == View.MeasureSpec.EXACTLY || viewPager == null) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            final int count = viewPager.getAdapter().getCount();
            // Example: 5 pages, radius 10, no padding: 5*20 + 4*10 + 1 = 141 pixels.
            result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public final int measureHeight(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public final void updateViewLength() {
        final ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            // Called from setViewPager, setOrientation and every onPageScrolled, so totalLength
            // follows pager resizes.
            totalLength = (orientation == HORIZONTAL) ? viewPager.getWidth() : viewPager.getHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }

        // An empty adapter draws nothing.
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // Clamps a position past the adapter's end, then returns; setCurrentItem's invalidate
        // triggers another draw with the clamped value.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        if (realCount == 0) {
            return;
        }

        // xOffset counts whole pages times pageSpacing, plus the partial offset when not snapping;
        // it feeds only the vertical-mode dotOffset below.
        float xOffset;
        if (snap) {
            xOffset = scrollPosition % realCount;
        } else {
            xOffset = currentPosition % realCount;
        }

        xOffset *= pageSpacing;

        if (!snap && totalLength != 0) {
            float offsetPercent = positionOffsetPixels / totalLength ;
            float offsetWithinPage = offsetPercent * pageSpacing;

            xOffset += offsetWithinPage;
        }

        float dotOffset;
        if (orientation == HORIZONTAL) {
            // Horizontal mode draws every fill dot at baseOffset, the same Y that the moving dots
            // use.
            dotOffset = baseOffset;
        } else {
            //转竖向的mode下
            dotOffset = xOffset + startOffset;
        }

        if (needCircle) {
            // Static fill dots are drawn first so the moving connector is painted over them.
            for (int i = 0; i < realCount; i++) {
                canvas.drawCircle(startOffset + i * pageSpacing, dotOffset, radius, fillPaint);
            }
            //绘制连接的形状
            drawConnector(canvas);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical mode swaps the rules: the width uses the single-dot height rule and the height
        // uses the row-length rule.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; scrollPosition is reset to
        // match, and a layout pass is requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        scrollPosition = currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only currentPosition is persisted; dot positions are rebuilt by the next scroll
        // callback.
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handling by the base view takes priority, and the pager logic below is skipped.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Records the first pointer and its X as the reference for the drag slop.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                final float deltaX = x - lastMotionX;

                if (!dragging) {
                    // lastMotionX is not updated until dragging starts, so the slop is measured
                    // from the down position.
                    if (Math.abs(deltaX) > touchSlop) {
                        dragging = true;
                    }
                }

                if (dragging) {
                    //首次拖动的时候开始模拟拖动
                    if (!viewPager.isFakeDragging()) {
                        viewPager.beginFakeDrag();
                    }

                    lastMotionX = x;
                    // 判断viewPager是否在拖动
                    if (viewPager != null && viewPager.isFakeDragging()) {
                        viewPager.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap that never became a drag and lands more than a sixth of the width from the
                // center (below 200 or above 400 for a width of 600) returns here when a
                // neighbouring page exists on that side, before the drag state is reset.
                if (!dragging) {
                    final int count = viewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;

                    if ((currentPosition > 0) && (ev.getX() < halfWidth - sixthWidth)) {
                        return true;
                    } else if ((currentPosition < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {
                        return true;
                    }
                }

                // Ends a drag: resets the flags and releases the pager's fake drag so it can
                // settle on a page.
                dragging = false;
                activePointerId = INVALID_POINTER;
                //释放拖拽
                if (viewPager != null && viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new pointer takes over as the active one, and its X becomes the reference.
                final int index = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, index);
                lastMotionX = x;
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    // If the lifted pointer was the active one, the other of the first two
                    // pointers takes over.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                // Reads the X of whichever pointer is now active so the next move delta starts
                // from it.
                lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;
        }

        return true;
    }

    public void setCentered(boolean centered) {
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Requires setViewPager to have run first.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Changes only the indicator's position; the pager is not moved.
        currentPosition = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setNeedCircle(boolean needCircle) {
        // Does not invalidate; the change appears on the next draw.
        this.needCircle = needCircle;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageListener = onPageChangeListener;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayout constants are accepted; any other value throws before the
        // field changes.
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                updateViewLength();
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRight(boolean isRight) {
    }

    public void setRealCount(int count) {
        // computeLayout depends on realCount, so this must be called, and called again if the dot
        // count changes, before the layout values are valid.
        this.realCount = count;
        computeLayout();
    }

    public void setViewPager(ViewPager view) {
        // The adapter count is read during measuring, drawing and touch handling, so a pager
        // without an adapter is rejected.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // Registers this view as a listener so scroll and selection changes reach the callbacks
        // below.
        viewPager.addOnPageChangeListener(this);
        updateViewLength();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the raw position and pixel offset before the realCount check, so onDraw sees them
        // even when no dots are configured.
        currentPosition = position;
        this.positionOffsetPixels = positionOffsetPixels;
        updateViewLength();

        if (realCount == 0) {
            return;
        }

        //取真实的position，不带循环
        position = position % realCount;

        if (position < realCount) {
            // Radius example: at offset 0.25 firstDot has minRadius and secondDot has min +
            // 0.5*range; at 0.75 firstDot has min + 0.5*range and secondDot has minRadius.
            if (positionOffset < 0.5f) {
                firstDot.setZ(minRadius);
            } else {
                firstDot.setZ((positionOffset - 0.5f) / 0.5f * radiusRange + minRadius);
            }

            if (positionOffset < 0.5f) {
                secondDot.setZ((1.0f - positionOffset / 0.5f) * radiusRange + minRadius);
            } else {
                secondDot.setZ(minRadius);
            }

            float f3;
            float f4;

            // Eased advance of the leading dot: at offset 0 f3 is 0, at 0.3 it is 0.5, and it
            // reaches 1 at 0.6, one full spacing ahead.
            if (positionOffset < curveThreshold) {
                f3 = (float) ((Math.atan(positionOffset / curveThreshold * curveTension * 2.0f - curveTension) + Math.atan(curveTension)) / (Math.atan(curveTension) * 2));
            } else {
                f3 = 1.0f;
            }
            firstDot.setX(getPageCenter(position) + f3 * getPageSpacing(position));

            // Trailing dot: f4 stays 0 up to an offset of 0.4, is 0.5 at 0.7, and reaches 1 at an
            // offset of 1.
            if (positionOffset > curveThresholdEnd) {
                f4 = (float) ((Math.atan((positionOffset - curveThresholdEnd) / (1.0f - curveThresholdEnd) * curveTension * 2.0f - curveTension) + Math.atan(curveTension)) / (Math.atan(curveTension) * 2));
            } else {
                f4 = 0.0f;
            }

            secondDot.setX(getPageCenter(position) + f4 * getPageSpacing(position));

            //偏移为0时恢复最大半径
            if (positionOffset == 0.0f) {
                // At a whole-page position both dots sit at full radius.
                firstDot.setZ(maxRadius);
                secondDot.setZ(maxRadius);
            }
        } else {
            //位置越界时直接使用第一张轮播
            firstDot.setX(startOffset);
            secondDot.setX(startOffset);
            firstDot.setZ(maxRadius);
            secondDot.setZ(maxRadius);
        }

        // Redraws with the new dot geometry.
        invalidate();
        if (pageListener != null) {
            // The outer listener receives the position reduced modulo realCount, not the pager's
            // raw position.
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Parcelable state carrying only currentPosition beneath the View's own saved state.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPosition;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        /**
         * Reads the fields back in the order writeToParcel wrote them: the super state first, then
         * the int.
         */
        public SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }


}
