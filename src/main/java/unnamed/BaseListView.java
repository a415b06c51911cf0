package unnamed;

/**
 * A list page as a list presenter drives it: its presenter, the content, empty and error states,
 * the load-more footer and the end of refreshing or loading more.
 */
public interface BaseListView<P> {
    void setPresenter(P presenter);

    void showContent();

    void showEmpty();

    void showError();

    void showLoadFailed();

    /**
     * BaseListPresenter calls this when the last page arrives with items shown.
     */
    void showNoMore();

    void setHasMore(boolean hasMore);

    void refreshList();

    void finishRefresh();

    void finishLoadMore();
}
