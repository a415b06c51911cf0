package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.fenmera.cpc.main.dialog.CustomDialog;
import com.fenmera.cpc.main.msgcenter.model.resp.RemindResp;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.RemindChangeEvent;
import com.garlavik.cd.common.account.AccountManager;
import com.telvodor.tiaotiaoandroid.R;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets or cancels a deal's start reminder on the backend, as the H5 Reminder does: a logged-out
 * user logs in first, and with notifications off a set offers the notification settings (request
 * 10001), after which the reminder is set. A change is posted as a RemindChangeEvent, which the
 * deal lists apply to their rows.
 */
public class AlarmPresenter extends BasePresenter2 {
    public Activity context;
    public Callback callback;
    /**
     * The one deal waiting for the return from notification settings; a newer one replaces it.
     */
    public ItemDeal pendingDeal;

    /**
     * The page whose deals get reminders; it starts the settings screen so the result comes back
     * to it and on to handleActivityResult.
     */
    public interface Callback {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public AlarmPresenter(Activity context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * action is "set_deal_alarm" or "cancel_deal_alarm".
     */
    public void setDealAlarm(final String action, final ItemDeal deal) {
        // After a successful login the same action is retried; a failed login drops it.
        if (!AccountManager.instance().isPassportLogin()) {
            new LoginFlow.Builder()
                    .login(context, (LoginState state) -> {
                        if (state.isSuccess()) {
                            setDealAlarm(action, deal);
                        }
                    })
                    .show();
            return;
        }
        // A cancel never needs notifications. A set goes straight to the server when notifications
        // are already on.
        if (!"set_deal_alarm".equals(action) || ActivityChecker.isNotificationEnabled(context)) {
            request("set_deal_alarm".equals(action), deal);
            return;
        }
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(context.getString(R.string.tip_notification_setting_title));
        dialog.setMessage(context.getString(R.string.tip_notification_setting_msg));
        // Declining the settings still sets the reminder, without notifications.
        dialog.setCancelButton(context.getString(R.string.i_known), (View v) -> {
            dialog.dismiss();
            request(true, deal);
        });
        dialog.setOkButton(context.getString(R.string.i_go_setting), (View v) -> {
            dialog.dismiss();
            try {
                callback.startActivityForResult(ActivityChecker.notificationSettingIntent(context), 10001);
                // Stored only after the settings screen started, so a failed start leaves nothing
                // pending.
                pendingDeal = deal;
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(context, context.getString(R.string.tip_open_notification_setting_fail));
                request(true, deal);
            }
        });
        dialog.show();
    }

    public final void request(final boolean set, final ItemDeal deal) {
        Observable<RemindResp> request = set
                ? ApiClient.getInstance().getMainService().addRemind(deal.getId())
                : ApiClient.getInstance().getMainService().removeRemind(deal.getId());
        DisposableObserver<RemindResp> observer = new DisposableObserver<RemindResp>() {
            @Override
            public void onNext(RemindResp resp) {
                // An unsuccessful reply changes nothing and shows nothing; only onError toasts.
                if (resp != null && resp.isSuccess()) {
                    Set<String> changed = new HashSet<>();
                    changed.add(deal.getId());
                    deal.setRemindSet(set);
                    // The id goes in the first set when added and in the second when removed.
                    EventBus.getDefault().post(set ? new RemindChangeEvent(changed, new HashSet<>())
                            : new RemindChangeEvent(new HashSet<>(), changed));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(context, R.string.label_net_error1);
            }

            @Override
            public void onComplete() {
            }
        };
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Added to compositeDisposable with this presenter's other requests.
        compositeDisposable.add(observer);
    }

    /**
     * Back from the notification settings the pending reminder is set, whatever was chosen there.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared after the request, so a repeated result does not set it again. resultCode is not
        // checked.
        if (requestCode == 10001 && pendingDeal != null) {
            request(true, pendingDeal);
            pendingDeal = null;
        }
    }
}
