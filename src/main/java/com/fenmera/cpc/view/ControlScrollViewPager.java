/*
 * A ViewPager whose finger handling setNoScroll can switch off. While it is off, the pager neither
 * intercepts nor consumes touches, so child views still get them, and pages can still be changed
 * from code.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages can still be set from code.
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: while noScroll is set, super is never called, so the pager tracks no
        // drag, and returning false leaves the event unconsumed.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the whole gesture to the child views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
