package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with room for any height, so inside a scroll view the grid is as tall as all its rows.
        // Any exception from GridView's measure pass is caught and printed instead of propagating.
        try{
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
