package unnamed;

/**
 * The states a load screen shows for its presenter T: loading, content, empty, error, no network,
 * the end of the list, and the refresh and load-more ends.
 */
public interface DealView<T> {
    void showLoading();

    void showContent();

    void showEmpty();

    void showError();

    void showNoNetwork();

    void showNoMore();

    /**
     * False once the last page has come, so the list stops asking for more.
     */
    void setLoadMore(boolean canLoadMore);

    /**
     * Each ends its pull or load-more gesture, whatever the result.
     */
    void finishRefresh();

    void finishLoadMore();

    /** Scrolls the list by one pixel and back, so its scroll listeners run again. */
    void nudgeRecyclerView();
}
