/*
 * Declares what a search results screen offers its presenter: the query inputs, what to show after
 * each load, and list controls such as grid mode and exposure reporting.
 */
package unnamed;

import com.fenmera.cpc.model.ItemDeal;

/**
 * The JD search results screen as its presenter and list see it.
 */
public interface SearchDealView extends DealView<SearchDealPresenter> {
    void bindPresenter(SearchDealPresenter presenter);

    String getSearchWord();

    String getSortValue();

    int getSortCode();

    int getCouponSortState();

    int getLoadMoreState();

    boolean isNeedLogin();

    void showSearchEmpty();

    void showErrorState();

    void onDataLoaded();

    void refreshData();

    void loadNextPage();

    /**
     * SearchDealPresenterImpl passes its refresh flag into isScene.
     */
    void onLoadFailed(boolean isScene, String errorMsg);

    void onRefreshFailed(boolean isScene, String errorMsg);

    void setAdapterEnabled(boolean canOperate);

    boolean toggleGridMode(boolean isGrid);

    void onPageChanged(int position);

    void onDealExposed(ItemDeal itemDeal, int pos);

    int getExtraHeaderCount();

    void hideLoadingDialog();
}
