/*
 * Overrides both startScroll overloads so Scroller always gets the duration given at construction,
 * while the interpolator still shapes the motion.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose page turns take a fixed duration, whatever the distance.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In milliseconds, as Scroller takes it; read at each scroll start, so a change applies to the
     * next scroll.
     */
    public int duration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
