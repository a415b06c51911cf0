/*
 * Lets the user drag the first child leftward once it cannot scroll further right, sliding a
 * refresh header in from the right edge. Releasing far enough left fires the MoreClickListener.
 * onAttachedToWindow takes child 0 as content and adds a DefaultRefreshHeader parked one screen
 * width to the right. onInterceptTouchEvent records the down point and claims qualifying drags,
 * and onTouchEvent moves both views by a damped distance and animates them back on release. downX
 * is shared between the two handlers, so a gesture must first pass through interception.
 */
package com.fenmera.cpc.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import unnamed.AppSetup;
import unnamed.DefaultRefreshHeader;
import androidx.core.view.ViewPropertyAnimatorCompat;
import unnamed.RefreshHeader;
import unnamed.MoreClickListener;
import androidx.core.view.ViewCompat;

public class HorizontalRefreshLayout extends FrameLayout {

    /**
     * Drag distance in px used to scale progress; release triggers the listener only past
     * -maxPull.
     */
    public float maxPull = 180.0f;
    /**
     * Negative; raw finger movement is clamped to twice this, -500 px.
     */
    public float pullLimit = -250.0f;

    public DecelerateInterpolator interpolator;

    public float downX, downY;
    public float lastX;

    public boolean interceptResult = true;

    public View contentView;

    public RefreshHeader header;

    /**
     * Screen width, read once; the header's resting translation, which keeps it off-screen to the
     * right.
     */
    public final int refreshOffset;

    public MoreClickListener refreshListener;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshOffset = AppSetup.getScreenWidth();
        initInterpolator(context);
    }

    public final void initInterpolator(Context context) {
        // Factor 10 gives the curve 1-(1-t)^20, which is almost 1 by t=0.5.
        interpolator = new DecelerateInterpolator(10);
    }

    public final boolean canChildScrollRight() {
        if (contentView == null) return false;
        // Positive direction: true while content remains further right.
        return contentView.canScrollHorizontally(1);
    }

    public final boolean isChildVisible() {
        if (contentView == null) return false;
        return contentView.getVisibility() == VISIBLE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The header is appended later, so index 0 stays the content even on re-attach.
        contentView = getChildAt(0);

        // Created only once, so re-attaching does not add a second header.
        if (null == header) {
            final Context context = getContext();
            header = new DefaultRefreshHeader(context);

            LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;


            addView(header.getRefreshView(), params);
            header.getRefreshView().setTranslationX(refreshOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                lastX = downX;

                // Keeps the parent from stealing the gesture until the move checks below decide.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = ev.getX() - downX;
                float deltaY = ev.getY() - downY;

                // 判断是否符合拦截的条件
                if (deltaX <= 0 && Math.abs(deltaX) * 1 > Math.abs(deltaY)
                        && !canChildScrollRight() && isChildVisible()) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // 通知拦截的头部，增加动画
                    if (null != header) {
                        // With interceptResult true the rest of the gesture goes to onTouchEvent,
                        // so this runs once per claimed drag.
                        header.onStart();
                    }

                    // 判断是否将事件交由子 View 进行处理
                    return interceptResult;
                }

                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from downX, which is set in onInterceptTouchEvent.
                final float deltaX = (lastX = event.getX()) - downX;

                // 防止不必要的越界
                float trueDeltaX = Math.min(0, Math.max(pullLimit * 2, deltaX));

                if (null != contentView) {
                    // 计算出位移后的 X 坐标与动画百分比
                    float fixDeltaX = interpolator.getInterpolation(trueDeltaX / pullLimit / 2) * trueDeltaX / 2;
                    float progress = fixDeltaX / maxPull;

                    // 通知头部位移和移动的百分比
                    if (null != header) {
                        header.onDrag(progress);
                    }

                    contentView.setTranslationX(fixDeltaX);
                    // The header follows the content, so its position is screen width plus
                    // fixDeltaX.
                    header.getRefreshView().setTranslationX(refreshOffset + fixDeltaX);
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != contentView) {
                    // 复位子 View 的位移，重置头部 View 的刷新状态
                    if (null != header) {
                        animateReset(contentView, header.getRefreshView());
                    }

                    // 使头部展示更友好地动画回弹
                    if (null != header) {
                        // Reads the drag position left by the last move, since the animation begun
                        // above runs on later frames.
                        final float progress = contentView.getTranslationX() / maxPull;
                        header.onRelease(progress);
                    }

                    // 通知外层的监听器做刷新调用
                    if (null != refreshListener && contentView.getTranslationX() < -maxPull) {
                        refreshListener.onMoreClick();
                    }
                }

                getParent().requestDisallowInterceptTouchEvent(false);

                return true;
        }

        // Other actions fall through to FrameLayout's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Over 250 ms with deceleration, returns the content to 0 and the header to its off-screen
     * offset.
     */
    public void animateReset(View contentView, View headerView) {
        ViewPropertyAnimatorCompat animateBody = ViewCompat.animate(contentView);
        animateBody.setDuration(250);
        animateBody.setInterpolator(new DecelerateInterpolator());
        animateBody.translationX(0);
        animateBody.start();

        ViewPropertyAnimatorCompat animateHeader = ViewCompat.animate(headerView);
        animateHeader.setDuration(250);
        animateHeader.setInterpolator(new DecelerateInterpolator());
        animateHeader.translationX(refreshOffset);
        animateHeader.start();
    }

    public void setRefreshListener(MoreClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
