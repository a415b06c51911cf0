package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.model.PddQueryRecordModel;
import com.fenmera.cpc.model.PddRecordModel;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.garlavik.cd.common.account.AccountManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * PDD search results: pages of deals for the view's word, sort and coupon filter, from the PDD
 * search API; and the user's PDD authorisation (queried, or started on PDD's own page).
 */
public class PddSearchPresenter extends DealPagePresenter<PddSearchView> implements DealPresenter {

    public PddSearchPresenter(Activity activity, PddSearchView view) {
        super(activity, view);
        view.onPresenterAttached(this);
    }

    @Override
    public void reload() {
        refresh();
    }

    @Override
    public Observable<DealListMainResp> request(int page) {
        return ApiClient.getInstance().getMainService().searchPdd(page, PAGE_SIZE, view.getKeyword(),
                AccountManager.instance().getPid(), view.getSortKey(), view.getCouponValue());
    }

    @Override
    public void onLoadStart(boolean refresh) {
        view.setLoadingMore(!refresh);
    }

    @Override
    public void onLoadEnd() {
        view.hideLoadingDialog();
        view.setLoadingMore(false);
    }

    @Override
    public void showDeals() {
        view.reloadAdapter();
    }

    @Override
    public void showNoDeals() {
        view.showSearchError();
    }

    @Override
    public void showLoadFailed(boolean refresh, String msg) {
        view.showErrorState();
        view.onLoadError(refresh, msg);
    }

    @Override
    public boolean switchLayout(boolean grid) {
        return view.switchLayout(grid);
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
}
