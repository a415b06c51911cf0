// Stand-in for the multi-page ViewPager library class the app kept as
// com.fenmera.cpc.view.multiviewpager.view.MultiViewPager (not served): a support-library ViewPager that does
// not clip its children, so the neighbouring pages show beside the current one.
package com.fenmera.cpc.view.multiviewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MultiViewPager extends ViewPager {
    public MultiViewPager(Context context) {
        this(context, null);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
