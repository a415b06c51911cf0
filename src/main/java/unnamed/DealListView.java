package unnamed;

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;
import com.fenmera.cpc.model.ItemDeal;

/**
 * A deal list page as its presenter drives it: the home and category lists (HomeFragment, by
 * HomeDealListPresenter) and the PDD search results (SearchResultFragment, by DealListPresenter). A
 * member only one of the pages has a use for does nothing on the other.
 */
public interface DealListView extends BaseListView<DealListContract> {
    /**
     * The default ignores the presenter; a page that needs it overrides this.
     */
    @Override
    default void setPresenter(DealListContract presenter) {
    }

    default void setPresenter(DealPresenter presenter) {
    }

    int getSortType();

    void showNoNetwork();

    boolean switchLayout(boolean grid);

    void hideLoadingDialog();

    boolean isResumed();

    void onLoadError(boolean isRefresh, String msg);

    default void showNoCache() {
    }

    default void showTemplate(TemplateInterfaceModel model) {
    }

    default void setDealCount(int count) {
    }

    default void notifyItemsInserted(int start, int count) {
    }

    default void prepareRefresh() {
    }

    default void onFirstRender() {
    }

    default void onFirstPageLoaded() {
    }

    default void onFirstContentShown() {
    }

    default void onUserIdentityChanged(boolean isEmbUser) {
    }

    default void onPidChanged() {
    }

    default void stopRefresh() {
    }

    default void onLoadFailed() {
    }

    default void resetView() {
    }

    /**
     * Pages without a search box keep the empty keyword, the empty sort key and a coupon value of
     * 0.
     */
    default String getKeyword() {
        return "";
    }

    default String getSortKey() {
        return "";
    }

    default int getCouponValue() {
        return 0;
    }

    default void refresh() {
    }

    default void stopTimer() {
    }

    default boolean isLoadingMore() {
        return false;
    }

    default int getFooterState() {
        return 0;
    }

    /**
     * With the default of 0, list positions map straight to deal indexes.
     */
    default int getHeaderCount() {
        return 0;
    }

    default void showLoadingState() {
    }

    default void onRequestError(boolean isRefresh, String msg) {
    }

    default void onIndexChanged(int index) {
    }

    default void onItemExposed(ItemDeal item, int position) {
    }
}
