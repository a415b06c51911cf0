/*
 * Supplies the pages of a search result list: the shared paging base calls request for each page,
 * and the overrides pass load end, results, empty results and failures on to the view.
 */
package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.resp.DealListMainResp;
import com.garlavik.cd.common.account.AccountManager;

import io.reactivex.Observable;

/**
 * JD search results: pages of deals for the view's word, sort and coupon filter, from the JD
 * search API.
 */
public class SearchDealPresenterImpl extends DealPagePresenter<SearchDealView> implements SearchDealPresenter {

    public SearchDealPresenterImpl(Activity activity, SearchDealView view) {
        super(activity, view);
        // The presenter hands itself to the view in the constructor, so the view can call back as
        // soon as the presenter exists.
        view.bindPresenter(this);
    }

    @Override
    public void loadNextPage() {
        loadMore();
    }

    @Override
    public Observable<DealListMainResp> request(int page) {
        // The word, sort and coupon state are read from the view for every page, so a later page
        // uses whatever the view holds at that time.
        return ApiClient.getInstance().getMainService().searchJd(page, PAGE_SIZE, view.getSearchWord(),
                AccountManager.instance().getPid(), view.getSortValue(), view.getCouponSortState());
    }

    @Override
    public void onLoadEnd() {
        view.hideLoadingDialog();
    }

    @Override
    public void showDeals() {
        view.onDataLoaded();
    }

    @Override
    public void showNoDeals() {
        view.showSearchEmpty();
    }

    @Override
    public void showLoadFailed(boolean refresh, String msg) {
        view.showErrorState();
        view.onLoadFailed(refresh, msg);
    }

    @Override
    public boolean switchLayout(boolean grid) {
        return view.toggleGridMode(grid);
    }
}
