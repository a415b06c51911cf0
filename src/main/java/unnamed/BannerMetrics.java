package unnamed;

import android.content.Context;

import com.telvodor.tiaotiaoandroid.R;

/**
 * Sizes of the free-shipping tab's header (frag_baoyou): the status bar and title bar on top, the
 * banner under them when there is one, and the tab bar below.
 */
public class BannerMetrics {
    /** Height of the banner picture, in dp. */
    private static final int BANNER_HEIGHT_DP = 160;
    /** Height of the tab bar, in dp, as in frag_baoyou. */
    private static final int TAB_BAR_HEIGHT_DP = 64;

    private static int getTopBarHeight(Context context) {
        // The top bar is the status bar plus the title bar.
        return AppSetup.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    /** The banner area: the banner picture with the top bar over its upper part. */
    public static int getBannerLayoutHeight(Context context) {
        // For example, a 100 px top bar and a 320 px banner give 420 px.
        return getTopBarHeight(context) + AppSetup.dpToPx(context, BANNER_HEIGHT_DP);
    }

    /** How far the banner scrolls up before the tab bar meets the top bar and stays. */
    public static int getTopOffset(Context context) {
        // This is the banner height alone, because the top bar covers the banner's upper part and
        // stays in place.
        return AppSetup.dpToPx(context, BANNER_HEIGHT_DP);
    }

    /** The background behind the banner area. */
    public static int getBannerMaskHeight(Context context) {
        return getBannerLayoutHeight(context);
    }

    public static int getBannerMaskImageHeight() {
        // This uses the application context, since no context is passed in.
        return getBannerLayoutHeight(AppContext.get());
    }

    /**
     * The whole header above a page's first row: the banner area (or the top bar alone) and the
     * tab bar. The page's list starts with an empty row this tall.
     */
    public static int getBannerScrollRange(Context context, boolean hasBanner) {
        // For example, with a 100 px top bar, a 320 px banner and a 128 px tab bar, this is 548 px
        // with the banner and 228 px without it.
        int top = hasBanner ? getBannerLayoutHeight(context) : getTopBarHeight(context);
        return top + AppSetup.dpToPx(context, TAB_BAR_HEIGHT_DP);
    }
}
