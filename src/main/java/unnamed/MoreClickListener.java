package unnamed;

/**
 * Told when a horizontal strip is pulled far enough to show "more" (HorizontalRefreshLayout).
 */
public interface MoreClickListener {
    /**
     * Fired by the pull on the strip, not by a tap.
     */
    void onMoreClick();
}
