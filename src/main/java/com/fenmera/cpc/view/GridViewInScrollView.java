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
        // Any exception from GridView's measure pass is caught and printed instead of propagating.
        try{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
