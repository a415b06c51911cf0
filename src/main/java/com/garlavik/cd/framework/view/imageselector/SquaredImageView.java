/*
 * Image view kept square: after the normal measure pass its height is replaced by its measured
 * width, so its width alone sets its size, e.g. 200 wide gives 200 tall.
 */
package com.garlavik.cd.framework.view.imageselector;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquaredImageView extends AppCompatImageView
{

  public SquaredImageView(Context context, AttributeSet attrs)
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
