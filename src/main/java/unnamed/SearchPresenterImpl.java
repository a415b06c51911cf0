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
 * The search result list: pages of deals for the view's keyword, sort and filters (Tmall only,
 * with coupon, presale), from the search API.
 */
public class SearchPresenterImpl implements LoadPresenter {
    public static final int PAGE_SIZE = 20;

    public Activity activity;
    public SearchViewCallback view;
    public List<ItemDeal> dealList = new ArrayList<>();
    public int page = 1;
    public boolean hasMore;
    public boolean gridMode;
    public CompositeDisposable disposables = new CompositeDisposable();

    public SearchPresenterImpl(Activity activity, SearchViewCallback view) {
        this.activity = activity;
        this.view = view;
        gridMode = PreferenceHelper.getInstance().getBoolean("sp_is_grid");
        view.bindPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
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

    public final void load(final int nextPage) {
        final boolean refresh = nextPage == 1;
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                view.finishLoadMore();
                if (!resp.isSuccessNew() || resp.getData() == null) {
                    onLoadFailed(refresh);
                    return;
                }
                page = nextPage;
                if (refresh) {
                    dealList.clear();
                    view.onPageReset();
                }
                dealList.addAll(resp.getData().getObjects());
                hasMore = resp.getData().getHas_next();
                view.showContent();
                view.notifyDataChanged();
                if (dealList.isEmpty()) {
                    view.onNoData();
                } else if (hasMore) {
                    view.setLoadMoreEnabled(true);
                    view.onLoadResult();
                } else {
                    view.onDataEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.finishLoadMore();
                onLoadFailed(refresh);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().searchAll(nextPage, PAGE_SIZE, view.getSearchWord(),
                AccountManager.instance().getPid(), view.getSortKey(), view.getTypeState(),
                view.getCouponState(), view.getPresaleState(), "search")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void onLoadFailed(boolean refresh) {
        view.showErrorState();
        view.onLoadError(refresh, activity.getString(R.string.framework_label_net_error));
        if (refresh && dealList.isEmpty()) {
            view.showError();
        }
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isGridMode() {
        return gridMode;
    }

    @Override
    public List<ItemDeal> getDealList() {
        return dealList;
    }

    @Override
    public void handleDataEnd() {
        view.setLoadMoreEnabled(false);
        view.showNoMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent e) {
        if (view.switchListGrid(!gridMode)) {
            gridMode = !gridMode;
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }
}
