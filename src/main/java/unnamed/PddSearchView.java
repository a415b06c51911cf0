package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.model.ItemDeal;

/**
 * The PDD search results screen as its presenter and list see it.
 */
public interface PddSearchView extends DealView<DealPresenter> {
    String getKeyword();

    String getSortKey();

    int getSortValue();

    int getCouponValue();

    int getFooterState();

    boolean isLoadingMore();

    void setLoadingMore(boolean loadingMore);

    RecyclerView.Adapter createAdapter();

    void stopTimer();

    void refresh();

    boolean switchLayout(boolean isGrid);

    void reloadAdapter();

    void stopRefresh();

    void showLoadingState();

    void showErrorState();

    void showSearchError();

    void onRequestError(boolean isRefresh, String msg);

    void onLoadError(boolean isRefresh, String msg);

    void onIndexChanged(int index);

    void onItemExposed(ItemDeal item, int position);

    void onPresenterAttached(DealPresenter presenter);

    int getHeaderCount();

    void hideLoadingDialog();
}
