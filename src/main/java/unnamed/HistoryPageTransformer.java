package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages beside the current one shrink a little, so the current deal stands out.
 */
public class HistoryPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Scale falls linearly: position 0 gives 1, ±0.5 gives 0.925, ±1 and beyond stay at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
