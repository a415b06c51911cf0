package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenmera.cpc.main.msgcenter.model.resp.RemindResp;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.RemindChangeEvent;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets or cancels a deal's start reminder on the backend. A change is posted as a
 * RemindChangeEvent, which the deal lists apply to their rows.
 */
public class AlarmPresenter extends BasePresenter2 {
    public Context context;
    public Callback callback;

    /**
     * The page whose deals get reminders.
     */
    public interface Callback {
    }

    public AlarmPresenter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * action is "set_deal_alarm" or "cancel_deal_alarm".
     */
    public void setDealAlarm(String action, final ItemDeal deal) {
        final boolean set = "set_deal_alarm".equals(action);
        Observable<RemindResp> request = set
                ? ApiClient.getInstance().getMainService().addRemind(deal.getId())
                : ApiClient.getInstance().getMainService().removeRemind(deal.getId());
        DisposableObserver<RemindResp> observer = new DisposableObserver<RemindResp>() {
            @Override
            public void onNext(RemindResp resp) {
                if (resp != null && resp.isSuccess()) {
                    Set<String> changed = new HashSet<>();
                    changed.add(deal.getId());
                    deal.setRemindSet(set);
                    EventBus.getDefault().post(set ? new RemindChangeEvent(changed, new HashSet<>())
                            : new RemindChangeEvent(new HashSet<>(), changed));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(context, com.telvodor.tiaotiaoandroid.R.string.label_net_error1);
            }

            @Override
            public void onComplete() {
            }
        };
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add((Disposable) observer);
    }

    /**
     * No screen is started for a result here, so there is nothing to take back.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
