/*
 * Loads the message-group list from the main service's getMyMessages call, hands the result to the
 * list presenter and records whether the response flagged an auth failure. The constructor binds
 * the presenter to the view and registers it on the default EventBus, and onDestroy unregisters
 * it, so the two must pair. A push arrival reloads the groups, and an authentication event calls
 * refresh. The request runs on the io scheduler and its results come back on the Android main
 * thread.
 */
package unnamed;

import android.content.Context;

import com.garlavik.cd.framework.model.event.EventAuthenticated;
import com.fenmera.cpc.main.msgcenter.model.MsgGroupItem;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgGroupResp;
import com.fenmera.cpc.model.event.PushArrivedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MsgGroupPresenter extends BaseListPresenter<MsgGroupItem> implements MsgGroupListContract {
    public BaseListView mView;
    public boolean authFail = false;

    public MsgGroupPresenter(Context context, BaseListView view) {
        super(context, view);
        mView = view;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<MsgGroupItem> getItems() {
        return items;
    }

    @Override
    public boolean isAuthFail() {
        return authFail;
    }

    public final void loadMsgGroups() {
        DisposableObserver<MsgGroupResp> observer = new DisposableObserver<MsgGroupResp>() {
            @Override
            public void onNext(MsgGroupResp msgGroupResp) {
                // authFail is set on every response, before the success check, so isAuthFail
                // reports the latest response's flag whether or not it succeeded.
                authFail = msgGroupResp == null ? false : msgGroupResp.isAuthFail();
                if (msgGroupResp.isSuccessNew()) {
                    onDataLoaded(msgGroupResp.getData(), false);
                } else {
                    // A non-success response becomes an ApiException with its status and message,
                    // so it takes the same onLoadFailed path as a transport error.
                    ApiException exp = new ApiException(msgGroupResp.getStatus(), msgGroupResp.getMsg());
                    onLoadFailed(exp);
                }
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed(e);
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getMainService().getMyMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Tracking the observer in disposables lets it be disposed together with the presenter's
        // other subscriptions.
        disposables.add(observer);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // getMyMessages takes no offset or limit, so the whole list arrives in one request.
        return false;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onReload(int offInner, int limitInner) {
        // Offset and limit are ignored, and every reload fetches the full group list.
        loadMsgGroups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PushArrivedEvent event) {
        loadMsgGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusAuthented(EventAuthenticated event) {
        refresh();
    }

}
