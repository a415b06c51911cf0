/*
 * Drives a paged list of favorite deals for one list key. loadPage asks for page number page, 10
 * per page, on an io thread; DealFilterConsumer drops ids already seen, and DealListObserver
 * merges the rest into deals and tells the DealListView what to show. The loading flag allows one
 * request at a time. finishLoading closes a failed request and rolls page back to loadedPage so
 * the same page is asked for again. The presenter registers with EventBus when it is built and
 * reloads on an authentication event; onDestroy must run to unregister it.
 */
package unnamed;

import android.app.Activity;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.framework.model.event.EventAuthenticated;
import com.fenmera.cpc.model.resp.FavoriteDealListResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class FavoriteDealListPresenter extends BasePresenter2 {
    public Activity activity;
    public String listKey;
    /**
     * Set true once any response reaches onNext, success or not; the error path leaves it
     * unchanged.
     */
    public boolean loaded;
    /**
     * Guards loadPage, so a second call while a request is in flight only closes the view's
     * refresh or load-more indicator.
     */
    public boolean loading = false;
    public FavoriteDealListPresenter.DealListView view;
    /**
     * Page being requested; during a load-more it runs one ahead of loadedPage until the result is
     * merged or finishLoading resets it.
     */
    public int page = 1;
    /**
     * Last page whose results were merged into deals.
     */
    public int loadedPage = 1;
    public ArrayList<FavoriteDealListResp.Result.FavoriteDeal> deals = new ArrayList<>();
    /**
     * Ids delivered since the last page-1 load, used to drop repeats across pages.
     */
    public Set<String> seenIds = new HashSet<>();

    public FavoriteDealListPresenter(Activity activity, DealListView view, String listKey) {
        this.activity = activity;
        this.view = view;
        this.listKey = listKey;
        // Paired with the unregister in onDestroy; until that runs the bus keeps this presenter
        // and keeps delivering authentication events to it.
        EventBus.getDefault().register(this);
    }

    public static void finishLoadingFor(FavoriteDealListPresenter presenter) {
        presenter.finishLoading();
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Requests the current page number again, not page 1; reloadFirstPage starts over.
     */
    public void reload() {
        this.loadPage();
    }

    /**
     * finishLoading has already rolled page back to loadedPage, so loadNextPage steps it forward
     * again: with loadedPage 2 and a failed page 3, the retry asks for page 3.
     */
    public void onRetry() {
        if (this.view != null) {
            this.view.onRetry();
        }

        this.loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, the same thread as the observer callbacks; it reloads whatever
     * page is current.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventBusAuthented(EventAuthenticated eventAuthenticated) {
        this.reload();
    }

    public void loadNextPage() {
        // The page only advances when no request is running, so repeated load-more triggers during
        // a load do not skip pages.
        if (!this.loading) {
            ++this.page;
        }
        this.loadPage();
    }

    public void loadPage() {
        if (!this.loading) {
            this.loading = true;
            CompositeDisposable disposables = this.compositeDisposable;
            // doOnNext comes after observeOn, so filtering and onNext both run on the main thread
            // and read and write seenIds and deals from that one thread.
            Observable<FavoriteDealListResp> observable = ApiClient.getInstance().getMainService()
                    .getFavoriteDeals(listKey, this.page, 10, AccountManager.instance().getPid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new DealFilterConsumer());
            DisposableObserver observer = new DealListObserver();
            observable.subscribe(observer);
            disposables.add(observer);
        } else if (this.page == 1) {
            if (this.view != null) {
                this.view.onRefreshComplete();
            }
        } else if (this.view != null) {
            this.view.finishLoadMore();
        }

    }

    public ArrayList<FavoriteDealListResp.Result.FavoriteDeal> getDeals() {
        return this.deals;
    }

    public int getLastLoadedPage() {
        return this.loadedPage;
    }

    /**
     * Runs for errors and unsuccessful responses; it picks the view state from whether any deals
     * are already held.
     */
    public final void finishLoading() {
        if (this.view != null) {
            if (this.page == 1) {
                this.view.onRefreshComplete();
            } else {
                this.view.finishLoadMore();
            }

            if (!this.isDealsEmpty()) {
                this.view.stopRefresh();
            }

            // With nothing listed, the whole screen shows a network error or an empty state; with
            // deals already listed, an offline failure only shows a toast and the content stays.
            if (this.isDealsEmpty()) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    this.view.showNetworkError();
                } else {
                    this.view.showNetworkEmpty();
                }
            } else if (!NetworkUtil.isNetworkAvailable()) {
                this.view.showToast(this.activity.getString(R.string.pull_loadmore_failure_toast));
            } else {
                this.view.showContent();
            }
        }

        // Rolls back the unanswered request, e.g. page 4 failing with loadedPage 3 sets page to 3,
        // and clears loading so new requests can start; this runs even when view is null.
        this.page = this.loadedPage;
        this.loading = false;
    }

    public final boolean isDealsEmpty() {
        return this.deals == null || this.deals.isEmpty();
    }

    public void reloadFirstPage() {
        this.page = 1;
        this.loadPage();
    }

    /**
     * Callbacks the presenter drives on the main thread; each call site checks the view for null
     * first.
     */
    public interface DealListView {
        void showContent();

        void showNetworkError();

        void showNetworkEmpty();

        void finishLoadMore();

        void stopRefresh();

        void onRefreshComplete();

        void showEmptyView();

        void showToast(String message);

        void onRetry();

        void setHasNextPage(boolean hasNext);
    }

    // Drops deals whose id was already delivered for the current list
    class DealFilterConsumer implements Consumer<FavoriteDealListResp> {
        DealFilterConsumer() {
        }

        @Override
        public void accept(FavoriteDealListResp resp) {
            LogUtil.error("BaseDealListPresenter", "dealListMain = " + resp.toString());
            if (resp != null && resp.isSuccess()) {
                List<FavoriteDealListResp.Result.FavoriteDeal> objects = resp.getResult().getObjects();
                List<FavoriteDealListResp.Result.FavoriteDeal> _tmp = new ArrayList();
                // A page-1 load starts a fresh list, so ids seen earlier must not suppress its
                // deals.
                if (FavoriteDealListPresenter.this.page == 1) {
                    FavoriteDealListPresenter.this.seenIds.clear();
                }
                if (objects != null && !objects.isEmpty()) {
                    for (int i = 0; i < objects.size(); i++) {
                        FavoriteDealListResp.Result.FavoriteDeal deal = objects.get(i);
                        // Example: page 1 held ids A and B and page 2 returns B and C; only C is
                        // kept.
                        if (!FavoriteDealListPresenter.this.seenIds.contains(deal.getId())) {
                            FavoriteDealListPresenter.this.seenIds.add(objects.get(i).getId());
                            _tmp.add(objects.get(i));
                        }
                    }
                }
                // Replaces the response's list so DealListObserver only receives deals that are
                // new for this list.
                resp.getResult().setObjects(_tmp);
            }
        }
    }

    class DealListObserver extends DisposableObserver<FavoriteDealListResp> {
        DealListObserver() {
        }

        @Override
        public void onNext(FavoriteDealListResp resp) {
            LogUtil.error("BaseDealListPresenter", "dealListMain onNext = " + resp.toString());
            // The indicator is closed before the result is checked, so it closes on success and on
            // failure alike.
            if (FavoriteDealListPresenter.this.page == 1) {
                if (FavoriteDealListPresenter.this.view != null) {
                    FavoriteDealListPresenter.this.view.onRefreshComplete();
                }
            } else if (FavoriteDealListPresenter.this.view != null) {
                FavoriteDealListPresenter.this.view.finishLoadMore();
            }

            if (resp != null && resp.isSuccess()) {
                // On success loading is cleared here rather than through finishLoading, so page is
                // not rolled back and becomes loadedPage.
                FavoriteDealListPresenter.this.loaded = true;
                FavoriteDealListPresenter.this.loading = false;

                List<FavoriteDealListResp.Result.FavoriteDeal> objectList = resp.getResult().getObjects();

                // Page 1 replaces the list; later pages append.
                if (FavoriteDealListPresenter.this.page == 1) {
                    FavoriteDealListPresenter.this.deals.clear();
                }

                if (objectList != null && !objectList.isEmpty()) {
                    FavoriteDealListPresenter.this.deals.addAll(objectList);
                }

                FavoriteDealListPresenter.this.loadedPage = FavoriteDealListPresenter.this.page;
                // If nothing is held after merging, the empty view shows; otherwise has_next tells
                // the view whether load-more stays possible.
                if (FavoriteDealListPresenter.this.deals.isEmpty()) {
                    if (FavoriteDealListPresenter.this.view != null) {
                        FavoriteDealListPresenter.this.view.showEmptyView();
                    }
                } else if (FavoriteDealListPresenter.this.view != null) {
                    FavoriteDealListPresenter.this.view.setHasNextPage(resp.getResult().getHas_next());
                    FavoriteDealListPresenter.this.view.showContent();
                }
            } else {
                // An unsuccessful response takes the same path as an error, through finishLoading,
                // which rolls page back.
                FavoriteDealListPresenter.this.loaded = true;
                FavoriteDealListPresenter.this.loading = false;
                finishLoadingFor(FavoriteDealListPresenter.this);
            }

        }

        /**
         * A transport failure leaves loaded unchanged and hands the view state and the page
         * rollback to finishLoading.
         */
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            finishLoadingFor(FavoriteDealListPresenter.this);
        }

        @Override
        public void onComplete() {
        }
    }
}
