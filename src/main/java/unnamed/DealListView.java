package unnamed;

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;

/**
 * The deal list page as its presenter (DealListPresenter2) drives it.
 */
public interface DealListView extends ListView2<DealListContract> {
    void setPresenter(DealListContract presenter);

    int getSortType();

    void showContent();

    void showEmpty();

    void showError();

    void showNoNetwork();

    void showNoCache();

    void showLoadFailed();

    void showNoMore();

    void showTemplate(TemplateInterfaceModel model);

    void setHasMore(boolean hasMore);

    void setDealCount(int count);

    void refreshList();

    void notifyItemsInserted(int start, int count);

    void prepareRefresh();

    void finishRefresh();

    void finishLoadMore();

    boolean switchLayout(boolean grid);

    void onFirstRender();

    void onFirstPageLoaded();

    void onFirstContentShown();

    void onUserIdentityChanged(boolean isEmbUser);

    void onPidChanged();
}
