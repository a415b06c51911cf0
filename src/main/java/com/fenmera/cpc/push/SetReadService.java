/*
 * Background job that tells the backend a push message was read. Callers enqueue an intent
 * carrying "extra_id" and "extra_msg_type", and onHandleWork skips it unless both are non-empty.
 * markRead issues markMessageRead on a new thread, logs the reply or error on the main thread, and
 * tracks the observer in disposables.
 */
package com.fenmera.cpc.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmera.cpc.model.resp.BaseResp;

import unnamed.ApiClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.app.JobIntentService;
import unnamed.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class SetReadService extends JobIntentService{
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Lets the anonymous observer in markRead reach the composite that holds it.
     */
    public static CompositeDisposable getDisposables(SetReadService service) {
        return service.disposables;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void enqueue(Context context, Intent setReadService) {
        // Every enqueue uses job id 10001; JobIntentService expects one fixed id per service
        // class.
        enqueueWork(context, SetReadService.class, 10001, setReadService);
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (intent != null) {
            String pushId = intent.getStringExtra("extra_id");
            String msgType = intent.getStringExtra("extra_msg_type");
            if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(msgType)) {
                markRead(pushId, msgType);
            }
        }
    }

    public final void markRead(String pushId, String msgType) {
        Observable<BaseResp> observable = ApiClient.getInstance().getMainService().markMessageRead(
                pushId, msgType).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<BaseResp> observer = new DisposableObserver<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        LogUtil.debug("SetReadService", "onNext baseResp=" + baseResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error("SetReadService", "onError ", e);
                    }

                    @Override
                    public void onComplete() {
                        // Completion disposes the whole composite, which releases every observer
                        // markRead has added to this instance.
                        getDisposables(SetReadService.this).dispose();
                    }
                };
        observable.subscribeWith(observer);
        disposables.add(observer);
    }
}
