/*
 * Runs a paged deal list and an authorization flow for Pdd. Each request goes through ApiClient on
 * the io scheduler, is observed on the main thread, and its observer is kept in disposables.
 * Loaded pages go to onDataLoaded, and hasNext records whether another page exists. The grid or
 * list layout starts from a stored preference and flips on GridToggleEvent, while account identity
 * events trigger a refresh. The constructor registers with EventBus and onDestroy unregisters, so
 * the two calls must be paired.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.PddQueryRecordModel;
import com.fenmera.cpc.model.PddRecordModel;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.model.resp.DealListMainResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class DealListPresenter extends BaseListPresenter<ItemDeal> implements DealPresenter {

    public DealListView view;
    // gridMode 为 true 时，展示的是网格列表
    public boolean gridMode;
    // 是否有下一页
    public boolean hasNext;

    /**
     * Binds the view to this presenter and subscribes to events before reading the grid flag, with
     * AppConstants.DEFAULT_GRID_MODE as the default for the "sp_is_grid" key.
     */
    public DealListPresenter(Context context, DealListView view) {
        super(context, view);
        this.view = view;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
        gridMode = PreferenceHelper.getInstance().getBoolean("sp_is_grid", AppConstants.DEFAULT_GRID_MODE);
    }

    /**
     * 查询拼多多授权状态，结果通过回调返回
     *
     * @param mCallback 是否已授权
     */
    public void checkPddBinding(final BooleanCallback mCallback) {
        // Only status code 200 with data equal to 1 yields true. Any other code, any other data
        // value, or a request error yields false, so callers cannot tell an unbound account from a
        // failed query.
        DisposableObserver<PddQueryRecordModel> observer = new DisposableObserver<PddQueryRecordModel>() {

            @Override
            public void onNext(PddQueryRecordModel pddRecordModel) {
                view.stopRefresh();
                view.hideLoadingDialog();
                if (pddRecordModel.getStatusCode() == 200) {
                    if (pddRecordModel.getData() == 1) {
                        mCallback.invoke(true);
                    } else {
                        mCallback.invoke(false);
                    }
                } else {
                    mCallback.invoke(false);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The callback still runs with false on error, so the caller gets an answer before
                // the view shows its load-failed state.
                view.hideLoadingDialog();
                view.stopRefresh();
                mCallback.invoke(false);
                view.onLoadFailed();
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
     * 授权或更新授权页面
     */
    public void bindPdd() {

        // Picks how to open the authorization page: the scheme URL through ACTION_VIEW when jump
        // mode is 0, the app is installed and the scheme URL is non-empty; failing that, the web
        // URL in CommonWebActivity; failing both, a failure toast.
        DisposableObserver<PddRecordModel> observer = new DisposableObserver<PddRecordModel>() {

            @Override
            public void onNext(PddRecordModel pddRecordModel) {
                view.stopRefresh();
                view.hideLoadingDialog();
                if (pddRecordModel.getStatusCode() == 200 && pddRecordModel.getData() != null) {

                    // 可用时通过 scheme 直接打开应用，否则打开网页
                    if (PreferenceHelper.getInstance().getInt(PreferenceHelper.KEY_JUMP_MODE) == 0 && MessageUtils.isPddInstalled(CpcApplication.getInstance()) && !StringUtil.isEmpty(pddRecordModel.getData().getSchemeUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(pddRecordModel.getData().getSchemeUrl()));
                        context.startActivity(intent);
                    } else if ((pddRecordModel.getData() != null) && (!StringUtil.isEmpty(pddRecordModel.getData().getUrl()))) {
                        CommonWebActivity.start(context, "", pddRecordModel.getData().getUrl());
                    } else {
                        ToastUtils.show(context, "授权失败，请重试");
                    }
                } else {
                    ToastUtils.show(context, "授权失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.stopRefresh();
                ToastUtils.show(context, "授权失败，请重试");
                view.onLoadFailed();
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

    /**
     * The page size sent is fixed at 30, and the pid, sort key and coupon value are read when the
     * call is made.
     */
    public void loadDeals(int start, String orderBy) {
        DisposableObserver<DealListMainResp> observer = new DisposableObserver<DealListMainResp>() {
            @Override
            public void onNext(DealListMainResp resp) {
                view.stopRefresh();
                view.hideLoadingDialog();
                // hasNext is stored before onDataLoaded so that hasMore and toggleGridMode see the
                // new value. A failed status becomes an ApiException carrying the server status
                // and message, and goes through the same onLoadFailed path as a request error.
                if (resp.isSuccessNew() && resp.getData() != null) {
                    hasNext = resp.getData().getHas_next();
                    ArrayList<ItemDeal> deals = resp.getData().getObjects();
                    onDataLoaded(deals, resp.getData().getHas_next());
                } else {
                    ApiException e = new ApiException(resp.getStatus(), resp.getMsg());
                    onLoadFailed(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoadingDialog();
                view.stopRefresh();
                // A request error calls both the presenter's and the view's onLoadFailed, while a
                // bad status in onNext calls only the presenter's.
                onLoadFailed(e);
                view.onLoadFailed();
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().searchPdd(start, 30,
                orderBy, AccountManager.instance().getPid(), view.getSortKey(), view.getCouponValue())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public List<ItemDeal> getDeals() {
        return items;
    }


    @Override
    public boolean isGrid() {
        return gridMode;
    }

    /**
     * gridMode flips only when switchLayout reports success, so a refused switch leaves it
     * unchanged. After a switch, the load-more state is restored from hasNext, and the no-more
     * footer appears only when there is no next page and the list is not empty; with hasNext false
     * and zero items nothing is shown.
     */
    public void toggleGridMode() {
        if (view.switchLayout(!gridMode)) {
            gridMode = !gridMode;
            view.setHasMore(hasNext);
            if (!hasNext) {
                if (!isEmpty()) {
                    view.showNoMore();
                }
            }
        }
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void release() {
        view.resetView();
        resetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccountChange(EventUserIdentity eventUserIdentity) {
        // Events that arrive while the view is not resumed are dropped, not queued, so a list in
        // the background is not reloaded for the new account.
        if (null != view && view.isResumed()) {
            view.onUserIdentityChanged(AccountManager.instance().isEmbUser());
            view.onPidChanged();
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent e) {
        toggleGridMode();
    }

    @Override
    public boolean hasMore() {
        return hasNext;
    }

    @Override
    public void onReload(int nextPage, int pageSize) {
        // The view's keyword is passed as the orderBy argument, and pageSize is not forwarded
        // because loadDeals always requests 30.
        loadDeals(nextPage, view.getKeyword());
    }
}
