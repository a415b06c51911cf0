/*
 * Frame layout that keeps itself square by measuring normally and then setting its height to its
 * measured width, so a cell 300 pixels wide is measured 300 tall.
 */
package com.garlavik.cd.framework.view.imageselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout
{

  public SquareFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }

}
