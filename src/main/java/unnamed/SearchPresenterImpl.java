/*
 * Supplies the pages of a keyword search result list to its view. The shared paging base calls
 * request for each page, and the overrides turn each outcome (reset, results, nothing found, more
 * or no more pages, failure) into view calls.
 */
package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.garlavik.cd.common.account.AccountManager;

import java.util.List;

import io.reactivex.Observable;

/**
 * The search result list: pages of deals for the view's keyword, sort and filters (Tmall only,
 * with coupon, presale), from the search API.
 */
public class SearchPresenterImpl extends DealPagePresenter<SearchViewCallback> implements LoadPresenter {

    public SearchPresenterImpl(Activity activity, SearchViewCallback view) {
        super(activity, view);
        view.bindPresenter(this);
    }

    @Override
    public void loadData() {
        refresh();
    }

    @Override
    public Observable<DealListMainResp> request(int page) {
        // The keyword, sort and filter states are read from the view for every page; the last
        // argument is a fixed string sent with each request.
        return ApiClient.getInstance().getMainService().searchAll(page, PAGE_SIZE, view.getSearchWord(),
                AccountManager.instance().getPid(), view.getSortKey(), view.getTypeState(),
                view.getCouponState(), view.getPresaleState(), "search");
    }

    @Override
    public void onLoadEnd() {
        view.hideLoadingDialog();
    }

    @Override
    public void onPageReset() {
        view.onPageReset();
    }

    @Override
    public void showDeals() {
        view.notifyDataChanged();
    }

    @Override
    public void showNoDeals() {
        view.onNoData();
    }

    @Override
    public void showHasMore(boolean hasMore) {
        // With more pages, load-more is switched back on; otherwise the view is told the data has
        // ended.
        if (hasMore) {
            view.setLoadMoreEnabled(true);
            view.onLoadResult();
        } else {
            view.onDataEnd();
        }
    }

    @Override
    public void showLoadFailed(boolean refresh, String msg) {
        view.showErrorState();
        view.onLoadError(refresh, msg);
    }

    @Override
    public boolean switchLayout(boolean grid) {
        return view.switchListGrid(grid);
    }

    @Override
    public boolean isGridMode() {
        return grid;
    }

    /**
     * Returns the inherited deals list itself, not a copy.
     */
    @Override
    public List<ItemDeal> getDealList() {
        return deals;
    }

    @Override
    public void handleDataEnd() {
        view.setLoadMoreEnabled(false);
        view.showNoMore();
    }
}
