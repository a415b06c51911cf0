package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenmera.cpc.main.shop.PageSlidingIndicator;

/**
 * Base of the tab strips whose tabs a subclass builds itself (addTab) and marks selected
 * (setTextStatus).
 */
public class LbIndicator extends PageSlidingIndicator {
    /** Layout of the tabs a subclass adds. */
    public LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

    public LbIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rebuilds the tabs after the pager's pages changed. */
    public void refresh() {
        // Call this after the pager's pages change, or the strip keeps showing the old tabs.
        populateTabs();
    }

    /**
     * Scrolls the strip to the tab at position; refresh marks it selected once the tabs are built.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        // The position is stored before the scroll, and the strip jumps with offset 0;
        // smoothScroll has no effect here.
        currentPosition = position;
        scrollToChild(position, 0);
    }
}
