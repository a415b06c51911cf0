/*
 * Sends one request for the active reminder ids on the io scheduler and handles the answer on the
 * main thread. A successful answer replaces RemindManager's reminders, and a failure is only
 * logged. Nothing holds the returned subscription, so it runs to its end whatever the calling
 * screen does.
 */
package unnamed;

import android.content.Context;

import com.fenmera.cpc.model.resp.RemindListResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Work after a login: the user's active reminders are fetched, so the deal lists show them.
 */
public class LoginSyncHelper {
    public static void onLogin(Context context) {
        ApiClient.getInstance().getMainService().getActiveRemindIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RemindListResp>() {
                    @Override
                    public void onNext(RemindListResp resp) {
                        if (resp.isSuccess()) {
                            // An unsuccessful answer leaves the current reminders unchanged.
                            RemindManager.getInstance().setReminders(resp.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Through LogUtil, this warning is written only in a debuggable build.
                        LogUtil.warn("LoginSyncHelper", "remind ids failed: " + e);
                    }

                    // All the work happens in onNext, so completion needs nothing.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
