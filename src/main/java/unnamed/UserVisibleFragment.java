package unnamed;

/**
 * A pager page that is told when its tab host is shown or hidden.
 */
public interface UserVisibleFragment {
    /**
     * visible follows the tab host, not the fragment's own lifecycle.
     */
    void setUserVisible(boolean visible);
}
