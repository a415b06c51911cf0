/*
 * Started service that reports this device's stored Mi push registration id to the backend's
 * bindDevice call. It also sends whether the app is in the foreground, the OS release and the
 * fixed tag "xm". Each start command sends one request, and its reply or error is handled on the
 * main thread and stops the service. The pending subscription is kept in disposables so onDestroy
 * can cancel it. onBind returns null, so the service can be started but not bound.
 */
package com.fenmera.cpc.push;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.garlavik.cd.framework.model.BindResponse;

import unnamed.ActivityChecker;
import unnamed.ApiClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import unnamed.PreferenceHelper;

public class BindService extends Service {
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void bindDevice() {
        // The key is written by MiPushReceiver when a register command succeeds.
        String regMiId = PreferenceHelper.getInstance().getString("xiaomi_reg_id");
        LogUtil.debug("BindService", "bind device, regMiId=" + regMiId);
        boolean emblemStatus = ActivityChecker.isAppForeground(this);
        // Sent as 1 when the app is in the foreground, otherwise 0.
        int appRunStatus = emblemStatus? 1 : 0;

        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // stopSelf is called from the main thread.
        Observable<BindResponse> observable = ApiClient.getInstance().getMainService().bindDevice(
                regMiId, appRunStatus, Build.VERSION.RELEASE, "xm")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<BindResponse> observer = new DisposableObserver<BindResponse>() {
                    @Override
                    public void onNext(BindResponse resp) {
                        LogUtil.debug("BindService", "bind device success resp= " + resp);
                        BindService.this.stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.warn("BindService", "bind device fail resp= " + e);
                        BindService.this.stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        observable.subscribeWith(observer);
        disposables.add(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            bindDevice();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("BindService", "bindDevice error ", e);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
