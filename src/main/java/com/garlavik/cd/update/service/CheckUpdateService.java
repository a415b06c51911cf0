package com.garlavik.cd.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.garlavik.cd.update.model.UpdateResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.LogUtil;
import unnamed.MessageUtils;

/**
 * Asks the server once whether a newer version than the installed one is out, then stops. With
 * none (no data or no version in the answer) nothing more happens.
 */
public class CheckUpdateService extends Service {
    public Disposable disposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (disposable == null) {
            disposable = ApiClient.getInstance().getMainService()
                    .checkUpdate(MessageUtils.getVersionName(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess() && response.getData() != null
                                && !TextUtils.isEmpty(response.getData().getVersion())) {
                            UpdateResponse.Result result = response.getData();
                            LogUtil.debug("CheckUpdateService", "update " + result.getVersion() + " " + result.getUrl());
                        }
                        stopSelf();
                    }, e -> stopSelf());
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
