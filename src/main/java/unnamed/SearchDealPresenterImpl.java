package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.garlavik.cd.common.account.AccountManager;
import com.telvodor.tiaotiaoandroid.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * JD search results: pages of deals for the view's word, sort and coupon filter, from the JD
 * search API.
 */
public class SearchDealPresenterImpl implements SearchDealPresenter {
    public static final int PAGE_SIZE = 20;

    public Activity activity;
    public SearchDealView view;
    public List<ItemDeal> deals = new ArrayList<>();
    public int page = 1;
    public boolean hasMore;
    public boolean grid;
    public CompositeDisposable disposables = new CompositeDisposable();

    public SearchDealPresenterImpl(Activity activity, SearchDealView view) {
        this.activity = activity;
        this.view = view;
        grid = PreferenceHelper.getInstance().getBoolean("sp_is_grid");
        view.bindPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            load(page + 1);
        } else {
            view.finishLoadMore();
        }
    }

    @Override
    public void loadNextPage() {
        loadMore();
    }

    public final void load(final int nextPage) {
        final boolean refresh = nextPage == 1;
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                view.hideLoadingDialog();
                view.finishLoadMore();
                if (!resp.isSuccessNew() || resp.getData() == null) {
                    onLoadFailed(refresh);
                    return;
                }
                page = nextPage;
                if (refresh) {
                    deals.clear();
                }
                deals.addAll(resp.getData().getObjects());
                hasMore = resp.getData().getHas_next();
                view.showContent();
                view.onDataLoaded();
                if (deals.isEmpty()) {
                    view.showSearchEmpty();
                } else if (hasMore) {
                    view.setLoadMore(true);
                } else {
                    view.setLoadMore(false);
                    view.showNoMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.finishLoadMore();
                onLoadFailed(refresh);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().searchJd(nextPage, PAGE_SIZE, view.getSearchWord(),
                AccountManager.instance().getPid(), view.getSortValue(), view.getCouponSortState())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void onLoadFailed(boolean refresh) {
        view.showErrorState();
        view.onLoadFailed(refresh, activity.getString(R.string.framework_label_net_error));
        if (refresh && deals.isEmpty()) {
            view.showError();
        }
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isGrid() {
        return grid;
    }

    @Override
    public List<ItemDeal> getDeals() {
        return deals;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent e) {
        if (view.toggleGridMode(!grid)) {
            grid = !grid;
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }
}
