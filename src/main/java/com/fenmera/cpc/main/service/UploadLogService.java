/*
 * Zips the error log into a timestamped file on an IO thread, uploads it as a multipart form
 * through the main API service, and stops the service once the outcome is known. Work enters at
 * onHandleWork, which records whether toasts should show and calls zipAndUploadLogs; its observer
 * passes the zip to uploadLogFile, whose observer deletes the files on success and stores the
 * upload time that startUploadIfDue compares against. Both observers are added to one shared
 * CompositeDisposable, and toasts are posted through a Handler so they appear on the thread that
 * created the service.
 */
package com.fenmera.cpc.main.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.model.resp.UploadLogResp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ActivityLauncher;
import unnamed.ApiClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import unnamed.DeviceIdentifier;
import unnamed.ErrorReporter;
import androidx.core.app.JobIntentService;
import io.reactivex.schedulers.Schedulers;
import unnamed.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import unnamed.PreferenceHelper;
import unnamed.ToastUtils;
import unnamed.UriUtils;

public class UploadLogService extends JobIntentService {
    /**
     * Holds the zip and upload observers, so disposing it cancels whichever step is still pending.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, not
     * to the JobIntentService worker thread that runs onHandleWork.
     */
    public final Handler handler = new Handler();
    /**
     * Set for each work item from extra_show_toast; when false, showToast does nothing, so uploads
     * started by startUploadIfDue run without toasts.
     */
    public boolean toastEnabled;

    /**
     * Example: with a stored last upload time T, a call at T + 86,400,001 ms starts the service,
     * while a call at T + 86,400,000 ms does not. The time is written only on a successful upload,
     * so a failed upload is tried again on the next call.
     */
    public static void startUploadIfDue(Context context) {
        // upload at most once a day
        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("last_log_upload_time") > 86400000L) {
            ActivityLauncher.startActivityForResult(context, UploadLogService.class, 10001);
        }
    }

    /**
     * Sets extra_show_toast so every outcome is reported, and ignores the last upload time that
     * startUploadIfDue checks.
     */
    public static void startUploadWithToast(Context context) {
        Intent intent = new Intent(context, UploadLogService.class);
        intent.putExtra("extra_show_toast", true);
        ActivityLauncher.startIntentForResult(context, UploadLogService.class, 10001, intent);
    }

    @Override // androidx.core.app.JobIntentService
    public void onHandleWork(Intent intent) {
        // Stored before zipping because the later callbacks read it through showToast.
        this.toastEnabled = intent.getBooleanExtra("extra_show_toast", false);
        zipAndUploadLogs();
    }

    /**
     * Puts the zip in the app's files directory under the device id and a second-resolution local
     * timestamp. On API 28 and below the name is id_timestamp_Android.zip; above that the MAC
     * address with colons removed and the OS release are added, so MAC 00:11:22 and release 10
     * give a name ending _001122_Android10.zip.
     */
    public final String buildZipPath() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        if (Build.VERSION.SDK_INT <= 28) {
            return getFilesDir().getAbsolutePath() + "/" + DeviceIdentifier.getDeviceId() + "_" + formatter.format(new Date(System.currentTimeMillis())) + "_Android.zip";
        }
        String mac = DeviceIdentifier.getMacAddress2().replace(":", "");
        return getFilesDir().getAbsolutePath() + "/" + DeviceIdentifier.getDeviceId() + "_" + formatter.format(new Date(System.currentTimeMillis())) + "_" + mac + "_Android" + Build.VERSION.RELEASE + ".zip";
    }

    /**
     * Posts through handler because zipAndUploadLogs can call this from the worker thread when the
     * log file is missing.
     */
    public final void showToast(final int message) {
        if (this.toastEnabled) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ToastUtils.show(message);
                }
            });
        }
    }

    @Override // androidx.core.app.JobIntentService, android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }

    public final void stopSelfNow() {
        stopSelf();
    }

    public final void zipAndUploadLogs() {
        if (!new File(ErrorReporter.logFilePath).exists()) {
            showToast(R.string.log_file_not_exist);
            return;
        }
        final String zipPath = buildZipPath();
        // Zipping runs inside subscribe, so it happens on the scheduler chosen by subscribeOn; an
        // exception thrown there is passed to onError.
        Observable<File> fileDataObservable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override // io.reactivex.ObservableOnSubscribe
            public void subscribe(ObservableEmitter<File> tObservableEmitter) {
                UriUtils.zipFiles(new String[]{ErrorReporter.logFilePath}, zipPath);
                tObservableEmitter.onNext(new File(zipPath));
                tObservableEmitter.onComplete();
            }
        });
        DisposableObserver<File> observer = new DisposableObserver<File>() {
            @Override // io.reactivex.observers.DisposableObserver
            public void onComplete() {
            }

            @Override // io.reactivex.observers.DisposableObserver
            public void onNext(File zipFile) {
                // The emitter sends a File for zipPath whether or not zipFiles created it, so
                // existence is checked before uploading.
                if (zipFile == null || !zipFile.exists()) {
                    UploadLogService.this.compositeDisposable.dispose();
                    UploadLogService.this.showToast(R.string.log_zip_error);
                    UploadLogService.this.stopSelfNow();
                } else {
                    UploadLogService.this.uploadLogFile(zipFile);
                }
            }

            @Override // io.reactivex.observers.DisposableObserver
            public void onError(Throwable e) {
                UploadLogService.this.stopSelfNow();
                UploadLogService.this.showToast(R.string.log_zip_error);
                UploadLogService.this.compositeDisposable.dispose();
            }
        };
        // Results arrive on the main thread, so uploadLogFile and the toast calls run there.
        fileDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        this.compositeDisposable.add(observer);
    }

    /**
     * Sends the zip with the fixed bus value, the current user's id as keyword, the device id, and
     * the user's nickname as context; the request runs on an IO thread and its response is handled
     * on the main thread.
     */
    public final void uploadLogFile(final File file) {
        if (file == null || !file.exists()) {
            showToast(R.string.log_zip_error);
            this.compositeDisposable.dispose();
            return;
        }
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part keeps the zip's own file name, so the server receives the device id and
        // timestamp built into it.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        MultipartBody.Part bus = MultipartBody.Part.createFormData("bus", "kujia");
        MultipartBody.Part keyword = MultipartBody.Part.createFormData("keyword", AccountManager.instance().getBaseUser().getId());
        MultipartBody.Part deviceId = MultipartBody.Part.createFormData("deviceId", DeviceIdentifier.getDeviceId());
        MultipartBody.Part name = MultipartBody.Part.createFormData("context", AccountManager.instance().getBaseUser().getTuanNickName());
        Observable<UploadLogResp> dataObservable = ApiClient.getInstance().getMainService().uploadLog(bus, keyword, deviceId, name, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<UploadLogResp> observer = new DisposableObserver<UploadLogResp>() {
            @Override // io.reactivex.observers.DisposableObserver
            public void onNext(UploadLogResp response) {
                // Only a non-null successful response deletes both the zip and the source log and
                // records last_log_upload_time. An unsuccessful response leaves both files on
                // disk.
                if (response != null && response.isSuccess()) {
                    file.delete();
                    new File(ErrorReporter.logFilePath).delete();
                    LogUtil.debug("zoz", "upload log success " + response.getData());
                    PreferenceHelper.getInstance().putLong("last_log_upload_time", System.currentTimeMillis());
                    UploadLogService.this.showToast(R.string.log_upload_success);
                } else {
                    UploadLogService.this.showToast(R.string.log_upload_error);
                }
                // The service stops after either response outcome.
                UploadLogService.this.stopSelfNow();
            }

            @Override // io.reactivex.observers.DisposableObserver
            public void onError(Throwable e) {
                // On a transport error only the zip is removed; the source log is kept and the
                // upload time is not updated.
                file.delete();
                UploadLogService.this.showToast(R.string.log_upload_error);
                UploadLogService.this.stopSelfNow();
            }

            @Override // io.reactivex.observers.DisposableObserver
            public void onComplete() {
                // Disposes the shared composite once the response has been handled, releasing both
                // observers.
                UploadLogService.this.compositeDisposable.dispose();
            }
        };
        dataObservable.subscribe(observer);
        this.compositeDisposable.add(observer);
    }
}
