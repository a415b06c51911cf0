/*
 * Floating tool strip shown over a RecyclerView list. It inflates a back/page-number view and a
 * grid/list toggle and starts hidden. It fades in once onScrolled reports page index 10 or more
 * and fades out below that. onScrolled and scrollToTop do nothing until the host supplies
 * setTotalCounts and setRecyclerView. Clicks either scroll to the top or flip isGrid and notify
 * the BackToTopListener, and a grid toggle blocks onScrolled for 500 ms.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telvodor.tiaotiaoandroid.R;

public class FloatToolsController extends RelativeLayout implements View.OnClickListener{

    public interface BackToTopListener {
        void onBackToTop();
        void onGridModeChanged(boolean isGrid);
    }

    public Context context;
    public BackAndNumView backAndNumView;
    public ImageView switchGridView;
    public BackToTopListener backToTopListener;
    /**
     * -9999 means "not set yet"; onScrolled ignores every event until setTotalCounts stores a
     * value other than -9999 or 0.
     */
    public int totalCounts = -9999;
    public RecyclerView recyclerView;
    public ViewPropertyAnimator animator;
    public Handler handler = new Handler();
    public boolean isGrid = true;
    /**
     * Stays true while the fade-out runs, so repeated hide calls do not restart the animation.
     */
    public boolean isHiding = false;
    /**
     * True for 500 ms after a grid toggle; onScrolled returns early while it is set.
     */
    public boolean isToggleLocked = false;


    public FloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Smooth-scrolls to position 0, then jumps there without animation 250 ms later. The list
     * therefore ends at the top even if the smooth scroll has not finished. The list is held in a
     * final local, so a later setRecyclerView does not change which list the delayed jump targets.
     */
    public void scrollToTop() {
        if (recyclerView == null) return;
        final RecyclerView target = recyclerView;
        target.smoothScrollToPosition(0);
        // second pass after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                target.scrollToPosition(0);
            }
        }, 250);
    }

    public void onScrolled(int pageIdx, int state) {
        if (isToggleLocked) {
            return;
        }
        if (backAndNumView == null || totalCounts == -9999 || totalCounts == 0) {
            return;
        }
        if (pageIdx >= 10) {
            show();
        } else {
            hide();
        }
        if (pageIdx >= 10) {
            // idx adjust
            pageIdx = pageIdx >= totalCounts ? totalCounts : pageIdx;
            backAndNumView.setPageInfo(totalCounts, pageIdx);
            // setBackTop gets true only when scrolling is idle, and false while dragging or
            // settling.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                backAndNumView.setBackTop(true);
            } else {
                backAndNumView.setBackTop(false);
            }
        }

    }

    /**
     * Fades alpha to 0 over 100 ms, and only then sets GONE and clears isHiding. Any running
     * fade-in is cancelled first so the two animations do not compete. Returns at once if already
     * not visible or already fading out.
     */
    public final void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (isHiding) {
            return;
        }
        isHiding = true;
        if (animator != null) {
            animator.cancel();
        }
        animator = animate().alpha(0f).setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                        isHiding = false;
                    }
                });
        animator.start();
    }

    public final void initView(Context context) {
        this.context = context;
        // The inflated layout must contain back_num and switch_grid; both route clicks to onClick.
        // The strip starts GONE, so the first show runs its fade-in.
        LayoutInflater.from(context).inflate(R.layout.pintuan_float_tool_switcher, this);
        backAndNumView = findViewById(R.id.back_num);
        switchGridView = findViewById(R.id.switch_grid);
        backAndNumView.setOnClickListener(this);
        switchGridView.setOnClickListener(this);
        setVisibility(GONE);
    }

    public final void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Alpha is reset to 0 so the 300 ms fade-in always starts from transparent, including
        // after a cancelled fade-out left a partial alpha.
        setAlpha(0f);
        animator = animate().alpha(1f).setDuration(300);
        animator.start();
        setVisibility(VISIBLE);
        backAndNumView.setBackTop(true);
    }

    public void setHeaderSize(int headerSize) {
    }

    public final void syncGridMode() {
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_num) {
            // Scrolls and notifies only when getBackOrNum returns true; otherwise the click does
            // nothing.
            if (backAndNumView.getBackOrNum()) {
                scrollToTop();
                if (backToTopListener != null) {
                    backToTopListener.onBackToTop();
                }
            }
        } else if (view.getId() == R.id.switch_grid) {
            // Toggling only happens when a listener is set. Leaving grid mode sets ic_switch_list,
            // otherwise ic_switch_grid. isGrid flips before the callback, so the listener receives
            // the new mode.
            if (backToTopListener != null) {
                isToggleLocked = true;
                switchGridView.setImageResource(isGrid ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
                isGrid = !isGrid;
                syncGridMode();
                backToTopListener.onGridModeChanged(isGrid);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isToggleLocked = false;
                    }
                }, 500);
            }
        }
    }

    public void setBackToTopListener(BackToTopListener backToTopListener) {
        this.backToTopListener = backToTopListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setShowToggleGrid(boolean show) {
        switchGridView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGridMode(boolean isGrid) {
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

}
