/*
 * Wraps one child and, while observing touches, slides that child downward as the finger moves
 * down, but only once the child can no longer scroll up. On release or cancel the child animates
 * back to zero, and if its offset had reached the threshold, the pull-down listener runs when that
 * animation ends. The child is taken from the first position when the layout attaches.
 * onInterceptTouchEvent always returns the superclass result, so the gesture is tracked without
 * this layout taking over the events.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * a layout with support for pull down gesture
 */
public class PulldownLayout extends FrameLayout {

    /**
     * default maximum pulling distance, and unit is pixel
     */
    protected float maxPullDistance;

    /**
     * default threshold of pulling down, and unit is pixel
     */
    protected float pullThreshold;
    private float downY;
    private View contentView;
    private boolean pulledDown;
    private float lastY;
    /**
     * Y where the drag offset starts counting; 0 means not yet set, and it is reset on down, up
     * and cancel.
     */
    private float dragStartY;

    private boolean enabled = true;
    private DecelerateInterpolator interpolator;
    private PullDownListener pullDownListener;

    public PulldownLayout(Context context) {
        super(context);
        init(context);
    }

    public PulldownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PulldownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {

        if (isInEditMode()) {
            return;
        }

        if (getChildCount() > 1) {
            throw new RuntimeException("can only have one child widget");
        }

        // Factor 10 gives 1-(1-x)^20, so the curve is near 1 early; e.g. x=0.05 gives about 0.64.
        interpolator = new DecelerateInterpolator(10);
        // Both values are pixels; a drag shows at most maxPullDistance of offset and must show at
        // least pullThreshold to fire the listener.
        pullThreshold = 150;
        maxPullDistance = 500;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // May be null when there is no child; every use below checks for null.
        contentView = getChildAt(0);
        if (contentView == null) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = 0;
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragStartY = 0;
                if (contentView != null) {
                    final float distance = ViewCompat.getTranslationY(contentView);
                    // The offset reached by the drag decides the outcome: with the defaults, 150
                    // px or more fires the listener after the return animation.
                    boolean judgement = distance >= pullThreshold;
                    animateTranslationY(contentView, 0.0f, judgement);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag only starts after the finger is more than 125 px below its down point and
                // the child is at its top.
                if (ev.getY() - downY > 125 && !isChildScrolledUp()) {
                    // The first qualifying move records its Y, so the offset grows from zero
                    // instead of jumping by the 125 px already travelled.
                    dragStartY = dragStartY == 0 ? ev.getY() : dragStartY;
                    float distance = ev.getY() - dragStartY;
                    distance = Math.max(0, Math.min(maxPullDistance * 2, distance));
                    if (contentView != null) {
                        float scrollFactor = distance / maxPullDistance / 2;
                        // Raw distance is clamped to 0..1000 and then eased: distance 500 gives
                        // factor 0.5 and about 250 px, while 1000 gives factor 1 and 500 px, the
                        // cap.
                        ViewCompat.setTranslationY(contentView, distance * interpolator.getInterpolation(scrollFactor) / 2);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Runs a 250 ms decelerating animation to the given translation; with triggerEvent,
     * triggerPullDown runs when it ends.
     */
    public void animateTranslationY(final View view, float translation, final boolean triggerEvent) {
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(view);
        animate.setDuration(250);
        animate.setInterpolator(new DecelerateInterpolator());
        animate.translationY(translation).
                setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        if (triggerEvent) {
                            PulldownLayout.this.triggerPullDown();
                        }
                    }
                });

        animate.start();
    }

    /**
     * invoke pull down event
     */
    public void triggerPullDown() {
        // Sets pulledDown and calls the listener if one is set; the method is public, so it can
        // also be called without a gesture.
        pulledDown = true;

        if (pullDownListener != null) {
            pullDownListener.onPullDown();
        }
    }


    /**
     * check if the contentView scroll up
     */
    public boolean isChildScrolledUp() {

        boolean ret = false;
        if (contentView != null) {
            // Below API 14, a list counts as scrolled up when its first visible item is not the
            // first or its first child sits above the top padding; other views also count as
            // scrolled up when scrollY is above zero.
            if (Build.VERSION.SDK_INT < 14) {
                if (contentView instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) contentView;
                    ret = absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView
                            .getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    ret = ViewCompat.canScrollVertically(contentView, -1) || contentView.getScrollY() > 0;
                }
            } else {
                // A direction of -1 asks whether the view can still scroll toward its top.
                ret = ViewCompat.canScrollVertically(contentView, -1);
            }
        }

        return ret;
    }


    public void setPullDownListener(PullDownListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }


    /**
     * pull down listener interface
     * event is triggered after a pull down gesture completes
     */
    public interface PullDownListener {

        void onPullDown();
    }


}
