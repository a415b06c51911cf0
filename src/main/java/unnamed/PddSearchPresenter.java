package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.PddQueryRecordModel;
import com.fenmera.cpc.model.PddRecordModel;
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
 * PDD search results: pages of deals for the view's word, sort and coupon filter, from the PDD
 * search API; and the user's PDD authorisation (queried, or started on PDD's own page).
 */
public class PddSearchPresenter implements DealPresenter {
    public static final int PAGE_SIZE = 20;

    public Activity activity;
    public PddSearchView view;
    public List<ItemDeal> deals = new ArrayList<>();
    public int page = 1;
    public boolean hasMore;
    public boolean grid;
    public CompositeDisposable disposables = new CompositeDisposable();

    public PddSearchPresenter(Activity activity, PddSearchView view) {
        this.activity = activity;
        this.view = view;
        grid = PreferenceHelper.getInstance().getBoolean("sp_is_grid");
        view.onPresenterAttached(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void reload() {
        load(1);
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

    public final void load(final int nextPage) {
        final boolean refresh = nextPage == 1;
        view.setLoadingMore(!refresh);
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                view.hideLoadingDialog();
                view.setLoadingMore(false);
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
                view.reloadAdapter();
                if (deals.isEmpty()) {
                    view.showSearchError();
                } else {
                    view.setLoadMore(hasMore);
                    if (!hasMore) {
                        view.showNoMore();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.setLoadingMore(false);
                view.finishLoadMore();
                onLoadFailed(refresh);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().searchPdd(nextPage, PAGE_SIZE, view.getKeyword(),
                AccountManager.instance().getPid(), view.getSortKey(), view.getCouponValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public final void onLoadFailed(boolean refresh) {
        view.showErrorState();
        view.onLoadError(refresh, activity.getString(R.string.framework_label_net_error));
        if (refresh && deals.isEmpty()) {
            view.showError();
        }
    }

    /**
     * Reports true only when the query answers status 200 with data 1.
     */
    public void checkPddBinding(final ResultCallback callback) {
        DisposableObserver<PddQueryRecordModel> observer = new DisposableObserver<PddQueryRecordModel>() {
            @Override
            public void onNext(PddQueryRecordModel model) {
                view.stopRefresh();
                view.hideLoadingDialog();
                callback.onResult(model.getStatusCode() == 200 && Integer.valueOf(1).equals(model.getData()));
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.stopRefresh();
                callback.onResult(false);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getPddQueryRecord()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Opens PDD's authorisation: in the PDD app by its scheme when allowed and installed, else its
     * web page.
     */
    public void bindPdd() {
        DisposableObserver<PddRecordModel> observer = new DisposableObserver<PddRecordModel>() {
            @Override
            public void onNext(PddRecordModel model) {
                view.stopRefresh();
                view.hideLoadingDialog();
                if (model.getStatusCode() != 200 || model.getData() == null) {
                    ToastUtils.show(activity, "授权失败，请重试");
                } else if (PreferenceHelper.getInstance().getInt(PreferenceHelper.KEY_JUMP_MODE) == 0
                        && MessageUtils.isPddInstalled(CpcApplication.getInstance())
                        && !StringUtil.isEmpty(model.getData().getSchemeUrl())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getData().getSchemeUrl())));
                } else if (!StringUtil.isEmpty(model.getData().getUrl())) {
                    CommonWebActivity.start(activity, "", model.getData().getUrl());
                } else {
                    ToastUtils.show(activity, "授权失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.stopRefresh();
                ToastUtils.show(activity, "授权失败，请重试");
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getPddRecord()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public List<ItemDeal> getDeals() {
        return deals;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isGrid() {
        return grid;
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
