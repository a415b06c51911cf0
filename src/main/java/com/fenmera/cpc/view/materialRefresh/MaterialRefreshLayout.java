/*
 * A FrameLayout that watches vertical drags over its target child. onInterceptTouchEvent takes a
 * gesture once it passes the touch slop: downward when refresh is enabled and the target is at its
 * top, or upward when load-more is on and the target is at its end. For a downward pull,
 * onTouchEvent moves the header spinner by half the finger travel, and on release refreshes if the
 * offset reached refreshDistance or springs back otherwise. An upward pull starts load-more on
 * release. The refreshing and loadingMore flags block repeat starts until finishRefresh and
 * finishLoadMore clear them.
 */
package com.fenmera.cpc.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.AppSetup;
import unnamed.MaterialRefreshListener;
import unnamed.RefreshStateListener;

/**
 * Pull-to-refresh and load-more around one scrolling child (the target). Pulling down while the
 * target is at its top drags a spinner in; releasing past refreshDistance refreshes. Pulling up
 * while the target is at its end, with load-more on, loads the next page; hosts also start it
 * themselves from their scroll listeners, while load-more is on. The host ends each with
 * finishRefresh or finishLoadMore.
 */
public class MaterialRefreshLayout extends FrameLayout {
    /**
     * Finger travel is halved: a 140 px drag moves the header offset 70 px.
     */
    private static final float DRAG_RATE = 0.5F;

    /**
     * Movement smaller than the touch slop is not treated as a pull, so taps and small jitters
     * reach the children.
     */
    private final int touchSlop;
    private final int headerSize;
    /**
     * The release threshold for refreshing, and where the spinner stops. The pull itself is capped
     * at twice this distance.
     */
    private final int refreshDistance;
    /**
     * Created here but added as a child only in addHeader, after inflated children, so the target
     * stays child 0 and the spinner draws above it.
     */
    private final ProgressBar headerView;

    private View targetView;
    private MaterialRefreshListener refreshListener;
    private RefreshStateListener footerView;
    // The custom style keeps the target in place and lets the spinner slide over it; otherwise
    // the target moves down with the pull.
    private boolean isCustomStyle;
    private boolean loadMoreEnabled;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean pullingDown;
    private boolean pullingUp;
    /**
     * The last offset applied by moveHeader, read on release to decide whether to refresh.
     */
    private float pullOffset;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerSize = AppSetup.dpToPx(context, 36.0F);
        refreshDistance = AppSetup.dpToPx(context, 70.0F);
        headerView = new ProgressBar(context);
        headerView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without an explicit target, the first inflated child is used.
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
        addHeader();
    }

    private void addHeader() {
        // Guards against adding the header twice when both onFinishInflate and setTargetView run.
        if (headerView.getParent() == null) {
            addView(headerView, new LayoutParams(headerSize, headerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void setTargetView(View view) {
        targetView = view;
        addHeader();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        refreshListener = listener;
    }

    public void setFooderView(RefreshStateListener footer) {
        footerView = footer;
    }

    public void setIsCustomStyle(boolean customStyle) {
        isCustomStyle = customStyle;
    }

    public void setLoadMore(boolean loadMore) {
        loadMoreEnabled = loadMore;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the spinner and refreshes as if the user had pulled. */
    public void autoRefresh() {
        // A second call while refreshing does nothing, so the listener is not told twice.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Puts the spinner fully in view at refreshDistance, and in the default style shifts the
        // target by the same amount.
        moveHeader(refreshDistance);
        if (footerView != null) {
            footerView.onRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        // Resets whether or not a refresh was running: the header is hidden and, in the default
        // style, the target returns to translation 0.
        refreshing = false;
        moveHeader(0);
    }

    public void startLoadMore() {
        // Refused while loading, while refreshing, or when load-more is off, so the listener has
        // at most one load outstanding.
        if (loadingMore || refreshing || !loadMoreEnabled) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.onLoadMoreStart(this);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.onLoadMoreFinish(this);
        }
    }

    private boolean canTargetScrollUp() {
        // canScrollVertically(-1) is true while there is content above; false means the target is
        // at its top. A missing target counts as unable to scroll.
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canTargetScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or with no target, every gesture is left to the children.
        if (!isEnabled() || refreshing || targetView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from its own down position with both pull flags cleared.
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is positive when the finger moves down. For example, with a 16 px slop, a 20
                // px drag with the target at its top marks a pull down.
                if (dy > touchSlop && refreshEnabled && !canTargetScrollUp()) {
                    pullingDown = true;
                } else if (dy < -touchSlop && loadMoreEnabled && !loadingMore && !canTargetScrollDown()) {
                    pullingUp = true;
                }
                break;
            default:
                break;
        }
        // Once either flag is set, this returns true and the rest of the gesture comes to
        // onTouchEvent.
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside a pull, FrameLayout's default handling applies.
        if (!pullingDown && !pullingUp) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, so the slop travel counts too. For example, a
                // finger 200 px below downY gives dy 100.
                float dy = (event.getY() - downY) * DRAG_RATE;
                if (pullingDown) {
                    // The offset is clamped to 0 through 2 × refreshDistance; dragging back above
                    // the start gives 0 and hides the spinner. A pull up moves nothing while
                    // dragging.
                    moveHeader(Math.max(0, Math.min(dy, refreshDistance * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like an abandoned pull: the header springs back and nothing
                // starts.
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullingDown) {
                    // With refreshDistance 140 px, releasing at offset 180 refreshes and snaps the
                    // header back to 140; releasing at 120 hides it.
                    if (released && pullOffset >= refreshDistance) {
                        autoRefresh();
                    } else {
                        moveHeader(0);
                    }
                } else if (released) {
                    // The pull up starts loading only on release, and startLoadMore checks its own
                    // conditions again.
                    startLoadMore();
                }
                // Clears the gesture, so the next one must pass interception again.
                pullingDown = false;
                pullingUp = false;
                return true;
            default:
                // Other actions of a taken gesture, such as extra pointers, are consumed.
                return true;
        }
    }

    private void moveHeader(float offset) {
        pullOffset = offset;
        // The spinner is hidden exactly when the offset is 0.
        headerView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        // The spinner travels at most refreshDistance while the target can follow up to twice
        // that. With headerSize 72 px and refreshDistance 140 px, offset 100 gives a translation
        // of 28, and offset 200 gives 140 - 72 = 68.
        headerView.setTranslationY(Math.min(offset, refreshDistance) - headerSize);
        if (!isCustomStyle && targetView != null) {
            // In the default style, the target moves by the full offset, opening a gap above it
            // for the spinner.
            targetView.setTranslationY(offset);
        }
    }
}
