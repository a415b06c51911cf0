package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.fenmera.cpc.model.resp.SecondTags;
import com.fenmera.cpc.model.resp.SecondTagsResp;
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
 * A second-level category's tags and its pages of deals in the view's sort, from the main API.
 */
public class SecondCategoryPresenter implements DataSource {
    public static final int PAGE_SIZE = 20;

    public Activity activity;
    public SecondCategoryView view;
    public String urlName;
    public List<ItemDeal> deals = new ArrayList<>();
    public int page = 1;
    public boolean hasMore;
    public boolean grid;
    public CompositeDisposable disposables = new CompositeDisposable();

    public SecondCategoryPresenter(Activity activity, SecondCategoryView view, String urlName) {
        this.activity = activity;
        this.view = view;
        this.urlName = urlName;
        grid = PreferenceHelper.getInstance().getBoolean("sp_is_grid");
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    public void loadTags() {
        DisposableObserver<SecondTagsResp> observer = new DisposableObserver<SecondTagsResp>() {
            @Override
            public void onNext(SecondTagsResp resp) {
                if (!resp.isSuccessNew() || resp.getData() == null) {
                    return;
                }
                List<String> tags = new ArrayList<>();
                for (SecondTags tag : resp.getData()) {
                    tags.add(tag.getName());
                }
                view.setTags(tags);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getSecondTags(urlName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public void loadDeals() {
        load(1);
    }

    public void loadNextPage() {
        if (hasMore) {
            load(page + 1);
        } else {
            view.finishLoadMore();
        }
    }

    public void loadMoreDeals() {
        loadNextPage();
    }

    public final void load(final int nextPage) {
        final boolean refresh = nextPage == 1;
        if (!refresh) {
            view.setLoadingMore(true);
        }
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                view.finishRefresh();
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
                view.notifyAdapterChanged();
                if (deals.isEmpty()) {
                    view.showEmpty();
                } else if (hasMore) {
                    view.setLoadMore(true);
                } else {
                    view.setLoadMore(false);
                    view.showNoMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.finishRefresh();
                view.finishLoadMore();
                onLoadFailed(refresh);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getSecDeals(view.getSortType(), urlName, nextPage,
                AccountManager.instance().getPid(), PAGE_SIZE, "sec_category")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void onLoadFailed(boolean refresh) {
        view.showErrorState();
        view.onLoadResult(false, activity.getString(R.string.framework_label_net_error));
        if (refresh && deals.isEmpty()) {
            view.showError();
        }
    }

    public boolean isGrid() {
        return grid;
    }

    public List<ItemDeal> getDeals() {
        return deals;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent e) {
        if (view.switchLayout(!grid)) {
            grid = !grid;
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }
}
