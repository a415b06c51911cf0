package com.garlavik.cd.framework.view.imageselector;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseImageView;

public class SquaredImageView extends BaseImageView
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
