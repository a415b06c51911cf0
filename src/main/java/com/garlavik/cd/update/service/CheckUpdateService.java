package com.garlavik.cd.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.garlavik.cd.framework.model.DialogInfo;
import com.garlavik.cd.update.model.UpdateResponse;
import com.telvodor.tiaotiaoandroid.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.MessageUtils;
import unnamed.PreferenceHelper;
import unnamed.SchemeRouter;
import unnamed.ToastUtils;

/**
 * Asks the server once whether a newer version than the installed one is out, then stops. A newer
 * one is kept in {@link #latest} and shown by the global dialog (DialogInfo.TYPE_UPDATE). The
 * automatic check skips the version the user asked not to be reminded of (pref
 * {@link #PREF_IGNORED_VERSION}); a manual check (extra {@link #EXTRA_MANUAL}, from the settings)
 * shows it anyway and otherwise toasts that the app is up to date or that the check failed.
 */
public class CheckUpdateService extends Service {
    public static final String EXTRA_MANUAL = "extra_manual";
    public static final String PREF_IGNORED_VERSION = "update_ignored_version";

    public static UpdateResponse.Result latest;

    public Disposable disposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as an automatic check.
        final boolean manual = intent != null && intent.getBooleanExtra(EXTRA_MANUAL, false);
        // Only the first start of this instance asks the server. A second start while the request
        // runs is ignored, and so is its manual flag, because the callbacks keep the first call's
        // value.
        if (disposable == null) {
            disposable = ApiClient.getInstance().getMainService()
                    .checkUpdate(MessageUtils.getVersionName(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        UpdateResponse.Result result = response.getData();
                        // A dialog needs a successful reply, a non-empty version strictly newer
                        // than the installed one, and either a manual check or a version other
                        // than the ignored one.
                        if (response.isSuccess() && result != null && !TextUtils.isEmpty(result.getVersion())
                                && isNewer(result.getVersion(), MessageUtils.getVersionName(this))
                                && (manual || !result.getVersion().equals(PreferenceHelper.getInstance().getString(PREF_IGNORED_VERSION)))) {
                            latest = result;
                            DialogInfo dialogInfo = new DialogInfo();
                            dialogInfo.setType(DialogInfo.Companion.getTYPE_UPDATE());
                            dialogInfo.setManual(manual);
                            SchemeRouter.showGlobalDialog(this, dialogInfo);
                        } else if (manual) {
                            // A successful reply with nothing to show means up to date; an
                            // unsuccessful one means the check failed.
                            ToastUtils.show(this, response.isSuccess() ? R.string.update_tip : R.string.update_check_failure);
                        }
                        // Every branch ends the service, so each start makes at most one request.
                        stopSelf();
                    }, e -> {
                        if (manual) {
                            ToastUtils.show(this, R.string.update_check_failure);
                        }
                        stopSelf();
                    });
        }
        // If the process dies mid-check, the service is not restarted.
        return START_NOT_STICKY;
    }

    /** Dotted versions compared part by part as numbers: "1.10" is newer than "1.9", "2.0" than "1.0". */
    private static boolean isNewer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        // A missing part counts as 0, so "1.0" and "1" are equal. A part that isn't a plain
        // integer throws NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onStartCommand never ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
