package unnamed;

/**
 * The search result page as its presenter sees it: the keyword, sort and filters it asks with,
 * and what it shows for each answer.
 */
public interface SearchViewCallback extends DealView<LoadPresenter> {
    /**
     * Called from SearchPresenterImpl's constructor.
     */
    void bindPresenter(LoadPresenter presenter);

    boolean hasHeaderBar();

    void setType(int type);

    String getSearchWord();

    String getSortKey();

    int getSortTypeIndex();

    /** 1 when only Tmall deals are asked for. */
    int getTypeState();

    int getCouponState();

    int getPresaleState();

    void onPageReset();

    void onLoadResult();

    void notifyDataChanged();

    void onDataEnd();

    void onNoData();

    /**
     * isRefresh is true when the failed load was a refresh rather than a load-more.
     */
    void onLoadError(boolean isRefresh, String msg);

    void showErrorState();

    void setLoadMoreEnabled(boolean enabled);

    boolean switchListGrid(boolean isGrid);

    void hideLoadingDialog();
}
