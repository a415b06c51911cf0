package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.telvodor.tiaotiaoandroid.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the searched and category deal lists: pages of PAGE_SIZE deals, page 1 replacing the
 * list and later pages appended, and the list or grid mode. The subclass asks for a page and
 * makes its view's calls in the hooks; a failed answer is handled like an error.
 */
public abstract class DealPagePresenter<V extends DealView<?>> implements DataSource {
    public static final int PAGE_SIZE = 20;

    public Activity activity;
    public V view;
    public List<ItemDeal> deals = new ArrayList<>();
    public int page = 1;
    public boolean hasMore;
    public boolean grid;
    public CompositeDisposable disposables = new CompositeDisposable();

    public DealPagePresenter(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
        // The list or grid mode is read from preferences once, when the presenter is made.
        grid = PreferenceHelper.getInstance().getBoolean("sp_is_grid");
        // EventBus keeps the presenter, and its activity, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public abstract Observable<DealListMainResp> request(int page);

    /** Redraws the list after a page is in. */
    public abstract void showDeals();

    /** The view's footer and message for a failed load. */
    public abstract void showLoadFailed(boolean refresh, String msg);

    public abstract boolean switchLayout(boolean grid);

    public void onLoadStart(boolean refresh) {
    }

    /** Runs when an answer or error comes in, before the load-more end. */
    public void onLoadEnd() {
    }

    /** An answer or error came in: the hook runs, then the load-more and a refresh end. */
    private void endLoad(boolean refresh) {
        onLoadEnd();
        view.finishLoadMore();
        if (refresh) {
            view.finishRefresh();
        }
    }

    public void onPageReset() {
    }

    public void showNoDeals() {
        view.showEmpty();
    }

    public void showHasMore(boolean hasMore) {
        view.setLoadMore(hasMore);
        if (!hasMore) {
            view.showNoMore();
        }
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        // With no next page, only the load-more spinner is stopped.
        if (hasMore) {
            load(page + 1);
        } else {
            view.finishLoadMore();
        }
    }

    public final void load(final int nextPage) {
        // Page 1 always means a refresh that replaces the list.
        final boolean refresh = nextPage == 1;
        onLoadStart(refresh);
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                // The spinners stop before the answer is checked, so they stop on a failed answer
                // as well.
                endLoad(refresh);
                if (!resp.isSuccessNew() || resp.getData() == null) {
                    onLoadFailed(refresh);
                    return;
                }
                // The page moves on only after a good answer, so a failed load more asks for the
                // same page again.
                page = nextPage;
                if (refresh) {
                    // Cleared only once page 1 has come back good, so a failed refresh keeps the
                    // old deals.
                    deals.clear();
                    onPageReset();
                }
                deals.addAll(resp.getData().getObjects());
                hasMore = resp.getData().getHas_next();
                view.showContent();
                showDeals();
                // An empty list shows the empty state instead of the no-more footer.
                if (deals.isEmpty()) {
                    showNoDeals();
                } else {
                    showHasMore(hasMore);
                }
            }

            @Override
            public void onError(Throwable e) {
                endLoad(refresh);
                onLoadFailed(refresh);
            }

            @Override
            public void onComplete() {
            }
        };
        request(nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // onDestroy's clear disposes this observer and drops a late answer.
        disposables.add(observer);
    }

    public final void onLoadFailed(boolean refresh) {
        showLoadFailed(refresh, activity.getString(R.string.framework_label_net_error));
        // The full error view shows only for a failed refresh with nothing to show; otherwise the
        // old deals stay, with the message.
        if (refresh && deals.isEmpty()) {
            view.showError();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isGrid() {
        return grid;
    }

    public List<ItemDeal> getDeals() {
        return deals;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent e) {
        // Grid mode flips only when the subclass accepts the change. The new mode is not saved to
        // preferences here.
        if (switchLayout(!grid)) {
            grid = !grid;
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }
}
