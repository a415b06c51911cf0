package unnamed;

/**
 * How a list page tells its tab host about scrolling, so the host can slide its header: each
 * scroll with the list's offset and step, a reset (refresh, back to the top) and the end of a
 * fling. A host overrides the calls it needs.
 */
public interface ScrollListener {
    /**
     * Required. Reset and stop default to doing nothing, so a host overrides them only when
     * needed.
     */
    void onScrolled(int offset, int dy);

    default void onScrollReset() {
    }

    default void onScrollStopped() {
    }
}
