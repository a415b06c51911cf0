/*
 * Runs the two requests of the wrong-deal report screen on the IO scheduler and reports back on
 * the main thread through its Callback. Each request shows the loading state first and hides it as
 * soon as an answer or error arrives, before the outcome is passed on. Both subscriptions go into
 * the inherited compositeDisposable.
 */
package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.resp.BaseResp;
import com.fenmera.cpc.model.resp.BatchDealsResp;
import com.telvodor.tiaotiaoandroid.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The "report a wrong deal" screen's data: the deal it is about (batch deals) and the report
 * (report_reason), from the main API.
 */
public class CorrectDealPresenter extends BasePresenter2 {

    public interface Callback {
        void onDealLoaded(ItemDeal dealDetail);

        void onLoadFailed();

        void onSubmitSucceed();

        void showError(String errorMsg);

        void showLoading();

        void hideLoading();
    }

    /**
     * Used only for the network-error text of a failed submit.
     */
    public Activity activity;
    public Callback callback;

    public CorrectDealPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Each call adds a new subscription; an earlier load still running is not cancelled.
     */
    public void loadDeal(String requestJson, String pid) {
        callback.showLoading();
        compositeDisposable.add(ApiClient.getInstance().getMainService().getBatchDeals(requestJson, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BatchDealsResp>() {
                    @Override
                    public void onNext(BatchDealsResp resp) {
                        callback.hideLoading();
                        // Only the first deal of the batch is shown; an unsuccessful answer, a
                        // null result or an empty one all count as a failed load.
                        if (!resp.isSuccessNew() || resp.getResult() == null || resp.getResult().isEmpty()) {
                            callback.onLoadFailed();
                            return;
                        }
                        callback.onDealLoaded(resp.getResult().get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.hideLoading();
                        // Any thrown error ends in the same onLoadFailed as a bad answer, with no
                        // message.
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void submitCorrection(String dealId, int viewType, String taobaoId, int selectedPos, String contact, String reason) {
        callback.showLoading();
        // All six arguments pass to reportReason unchanged; the presenter checks none of them.
        compositeDisposable.add(ApiClient.getInstance().getMainService().reportReason(dealId, viewType, taobaoId, selectedPos, contact, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        callback.hideLoading();
                        if (resp.isSuccessNew()) {
                            callback.onSubmitSucceed();
                        } else {
                            // A refused report shows the server's message, while a thrown error
                            // below shows the app's generic network-error text.
                            callback.showError(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.hideLoading();
                        callback.showError(activity.getString(R.string.framework_label_net_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
