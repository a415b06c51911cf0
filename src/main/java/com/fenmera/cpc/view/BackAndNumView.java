/*
 * Badge view that draws a background bitmap with either a page counter or an up arrow for
 * returning to the top on top of it. setPageInfo picks the mode from the current count. Below 9999
 * it shows the count over a divider, with the next multiple of 1500 or the total beneath. From
 * 9999 on it shows the arrow. Colors, text sizes and line width come from styled attributes, and
 * drawing positions are fractions of the size recorded by onMeasure and onSizeChanged.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telvodor.tiaotiaoandroid.R;

import unnamed.AppSetup;
import unnamed.StringUtil;

public class BackAndNumView extends View{
    public Context context;
    public int viewWidth;
    public int viewHeight;
    public String maxText = "";
    public String pageText = "";
    public int maxTextSize;
    public int pageTextSize;
    public int lineColor;
    public float strokeWidth;
    public Paint linePaint;
    public Paint textPaint;
    public Bitmap backBitmap;
    public int lineMarginX;
    public int lineOffset;
    public boolean backTop = false;

    public BackAndNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackAndNumView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read by index: 0 is the line and text color, 1 the lower text size, 2 the
        // upper text size and 3 the line width. Each has a gray or dp-based default.
        TypedArray array = context.obtainStyledAttributes(attrs, com.fenmera.cpc.R.styleable.BackAndNumView);
        maxTextSize = array.getDimensionPixelSize(1, AppSetup.dpToPx(this.context, 9f));
        pageTextSize = array.getDimensionPixelSize(2, AppSetup.dpToPx(this.context, 13f));
        lineColor = array.getColor(0, Color.parseColor("#6d6d6d"));
        strokeWidth = array.getFloat(3, AppSetup.dpToPx(this.context, 1f));
        array.recycle();
        initPaints();
    }

    public final void initPaints() {
        // Decoded once and drawn at its own pixel size from the top-left corner; it is not scaled
        // to the view.
        backBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_page_number_bg);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setColor(lineColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        lineMarginX = AppSetup.dpToPx(context, 7f);
        lineOffset = AppSetup.dpToPx(context, 7f);
    }

    public void setPageInfo(int pageMaxSize, int pageCurSize) {
        // If either value is zero or negative, the method returns without changing text or mode
        // and without redrawing.
        if (pageMaxSize <= 0 || pageCurSize <= 0) {
            return;
        }

        // Counts are grouped in buckets of 1500. For example, max 4000 and current 2000 give
        // buckets 2 and 1, so the lower text is (1+1)*1500 = 3000. Max 2500 and current 2000 give
        // buckets 1 and 1, so the lower text is the total, 2500.
        int maxPageNum = pageMaxSize / 1500;
        int curPageNum = pageCurSize / 1500;

        if (pageCurSize < 9999) {
            backTop = false;
            if (maxPageNum > curPageNum) {
                maxText = "" + (curPageNum + 1) * 1500;
            } else {
                maxText = "" + pageMaxSize;
            }
            pageText = "" + pageCurSize;
        } else {
            // The texts keep their previous values while the arrow is shown.
            backTop = true;
        }
        invalidate();
    }

    public boolean getBackOrNum() {
        return backTop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backBitmap, 0, 0, linePaint);
        if (backTop) {
            drawBackIcon(canvas); // 回到顶部按钮
        } else {
            drawPageNumber(canvas); // 页码
        }
    }

    public final void drawBackIcon(Canvas canvas) {
        // Arrow parts: a bar at 30% height reaching lineOffset on each side of center, two
        // diagonals down from the tip at 35%, a shaft down to 70%, and a dot with half the stroke
        // width at the tip.
        canvas.drawLine(viewWidth/2 - lineOffset, viewHeight* 0.3f, viewWidth/2 + lineOffset, viewHeight * 0.3f, linePaint);
        canvas.drawLine(viewWidth/2, viewHeight* 0.35f, viewWidth/2 - lineOffset, viewHeight* 0.35f + lineOffset, linePaint);
        canvas.drawLine(viewWidth/2, viewHeight* 0.35f, viewWidth/2, viewHeight* 0.7f, linePaint);
        canvas.drawLine(viewWidth/2, viewHeight* 0.35f, viewWidth/2 + lineOffset, viewHeight* 0.35f + lineOffset, linePaint);
        canvas.drawCircle(viewWidth/2, viewHeight * 0.35f, strokeWidth / 2, linePaint);
    }

    public final void drawPageNumber(Canvas canvas) {
        // Nothing is drawn over the bitmap until setPageInfo has filled both texts.
        if(!StringUtil.isEmpty(pageText) && !StringUtil.isEmpty(maxText)) {
            textPaint.setTextSize(pageTextSize);
            // The current count sits above the divider at 50% height and the lower text sits at
            // 75%; both are centered horizontally.
            canvas.drawText(pageText, centerTextX(pageText), viewHeight* 0.4f, textPaint);
            canvas.drawLine(lineMarginX, viewHeight* 0.5f, viewWidth - lineMarginX, viewHeight* 0.5f, linePaint);
            textPaint.setTextSize(maxTextSize);
            canvas.drawText(maxText, centerTextX(maxText), viewHeight* 0.75f, textPaint);
        }
    }

    /**
     * Centers by measured text bounds. For example, text 30 px wide in a 120 px view starts at
     * (120 - 30) / 2 = 45.
     */
    public final int centerTextX(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int singleTextW = bounds.width();
        int textStartX = (viewWidth - singleTextW) / 2;
        return textStartX;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST a fixed 120 px is used whatever the limit. Under UNSPECIFIED the
            // previous value is kept, and it starts at 0.
            viewWidth = 120;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = 120;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing coordinates in step with the laid-out size.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Sets the mode directly, bypassing the 9999 threshold.
     */
    public void setBackTop(boolean backTop) {
        this.backTop = backTop;
        invalidate();
    }
}
