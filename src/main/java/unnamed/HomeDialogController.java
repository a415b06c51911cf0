/*
 * Runs a chain of home-screen prompts one at a time on the main thread: a guide dialog, then a
 * promo popup, then a join-group reminder, then a push-notification tip. The controller holds one
 * current task. When a stage finishes or skips, it clears its running flag, puts the next stage
 * into task and runs it. The push stage sets task to null when the tip is not shown or when the
 * tip's callback fires. Every observer goes into one shared CompositeDisposable that onDestroy
 * clears. currentHomePage gates each stage, and setCurrentHomePage(true) re-runs the current task,
 * so a stage that stopped while the page was away resumes when the page returns.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.model.resp.NeedGuideResp;
import com.fenmera.cpc.model.resp.PopupResp;
import com.fenmera.cpc.model.resp.WxRemindResp;

import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class HomeDialogController {
    /**
     * GuideTask casts this to BaseActivity when it shows a guide, so the activity passed in must
     * be one.
     */
    public Activity activity;
    /**
     * clear() disposes every tracked observer but leaves the container usable, so stages added
     * after onDestroy can still subscribe.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean currentHomePage = true;
    /**
     * The stage the chain is on. It is null before start and again after the push stage clears it.
     */
    public Task task;

    /**
     * Each instance keeps its own running flag, which blocks a second run while its request or
     * dialog is still pending.
     */
    public abstract class Task {
        public boolean running;
        public abstract void run();
    }

    public HomeDialogController(Activity activity) {
        this.activity = activity;
    }

    /**
     * An existing task is resumed rather than replaced, so calling start mid-chain does not
     * restart from the guide.
     */
    public void start() {
        if (task == null) {
            task = new GuideTask();
        }
        task.run();
    }

    public final void clearDisposables() {
        disposables.clear();
    }

    public void onDestroy() {
        clearDisposables();
    }

    /**
     * Only a change to true triggers anything. Observers already in flight read the flag
     * themselves when their result arrives.
     */
    public void setCurrentHomePage(boolean currentHomePage) {
        this.currentHomePage = currentHomePage;
        LogUtil.debug("ggg-guide", "HomeDialogController is " + this + ", isCurrentHomePage is " + this.currentHomePage);
        if (currentHomePage) {
            runTask();
        }
    }

    /**
     * Does nothing once the chain has ended and task is null.
     */
    public final void runTask() {
        if (task != null ) {
            task.run();
        }
    }


    /**
     * 1. 引导
     */
    public class GuideTask extends Task {
        /**
         * Holds a response that arrived while the page was away. A later run replays it instead of
         * sending a new request.
         */
        public NeedGuideResp guideResp;

        @Override
        public void run() {
            // Returns while the guide request is still in flight.
            if (running) return;
            if (guideResp != null) {
                // The page is still away, so the cached response stays put for the next run.
                if (!currentHomePage) {
                    running = false;
                    return;
                }
                handleGuide(guideResp);
                return;
            }
            running = true;
            // If the guide has already been marked shown, no request is made and the chain moves
            // on to the popup.
            if (!GuideFlagHelper.isGuideShown()) {
                String guideParam = DeviceIdentifier.getDeviceId();
                DisposableObserver<NeedGuideResp> guideObserver = new DisposableObserver<NeedGuideResp>() {
                    @Override
                    public void onNext(NeedGuideResp needGuideResp) {
                        // The result is kept and running is cleared, so setCurrentHomePage(true)
                        // can replay it through the cached branch above.
                        if (!currentHomePage) {
                            guideResp = needGuideResp;
                            running = false;
                            return;
                        }
                        handleGuide(needGuideResp);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed guide request skips to the popup stage instead of stopping the
                        // chain.
                        toPopupInfo();
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                ApiClient.getInstance().getMainService().getUserGuideStatus(guideParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(guideObserver);
                disposables.add(guideObserver);
            } else {
                toPopupInfo();
            }
        }

        /**
         * Clears running before swapping in the next stage. This GuideTask instance is then no
         * longer referenced by the controller.
         */
        public void toPopupInfo() {
            running = false;
            task = new PopupInfoTask();
            task.run();
        }

        public final void handleGuide(NeedGuideResp needGuideResp) {
            // The flag is set on any successful response, even one that needs no guide, so later
            // starts skip the request.
            if (needGuideResp.isSuccessNew()) {
                GuideFlagHelper.setGuideShown(true);
            }

            if (needGuideResp.isSuccessNew() && needGuideResp.needGuide()) {
                // The dialog gets toPopupInfo as its callback, so the chain continues only when
                // the dialog calls back.
                GuideDialogFragment.show((BaseActivity) activity, false, this::toPopupInfo);
            } else {
                toPopupInfo();
            }
        }
    }

    /**
     * 2. 弹窗
     */
    public class PopupInfoTask extends Task {
        public PopupDialog popupDialog;

        @Override
        public void run() {
            // The page check comes before the running check, so a run while away clears running
            // even if a request is pending.
            if (!currentHomePage) {
                running = false;
                return;
            }

            if (running) return;
            running = true;

            DisposableObserver<PopupResp.PopInfo> popupObserver = new DisposableObserver<PopupResp.PopInfo>() {
                        @Override
                        public void onNext(PopupResp.PopInfo info) {
                            // A popup that arrives while the page is away is dropped. Running is
                            // cleared, so the next run fetches it again.
                            if (!currentHomePage) {
                                running = false;
                                return;
                            }

                            int id = info.getId();
                            String popupTime = PreferenceHelper.getInstance().getString(PreferenceHelper.KEY_POPUP_TIME);
                            // A popup is skipped when it has the same id as the stored one and the
                            // stored time passes DateUtils.isSameDay. Example: stored id 7 with a
                            // time from that day, incoming id 7, so the chain skips to the
                            // reminder. Incoming id 8 is shown, and its id and time are recorded.
                            if (id == PreferenceHelper.getInstance().getInt(PreferenceHelper.KEY_POPUP_ID, -1)
                                    && !TextUtils.isEmpty(popupTime)
                                    && DateUtils.isSameDay(popupTime)) {
                                toWxRemind();
                            } else {
                                // The id and time are saved only on the show path, so the skip
                                // check compares against the last popup actually shown.
                                PreferenceHelper.getInstance().putInt(PreferenceHelper.KEY_POPUP_ID, id);
                                showDialog(info);
                                PreferenceHelper.getInstance().putString(PreferenceHelper.KEY_POPUP_TIME, String.valueOf(System.currentTimeMillis()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Errors, including the empty-response error raised in flatMap,
                            // advance to the reminder stage.
                            toWxRemind();
                        }

                        @Override
                        public void onComplete() {

                        }
                    };
            ApiClient.getInstance().getMainService().getPopup()
                    .flatMap(response -> {
                        if (response != null && response.getResult() != null) {
                            // The bitmap is loaded synchronously before the switch to the main
                            // thread, so the observer receives a popup with its image ready.
                            Bitmap bitmap = ImageLoader.getInstance().loadBitmapSync(activity, response.getResult().getPic());
                            response.getResult().setBitmap(bitmap);
                            return Observable.just(response.getResult());
                        }
                        // A null response or null result becomes an error, which routes to
                        // onError.
                        return Observable.error(new Throwable());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(popupObserver);
            disposables.add(popupObserver);
        }

        public void toWxRemind() {
            running = false;
            task = new WxRemindTask();
            task.run();
        }

        /**
         * Dismissing the built dialog, by closing it or through a link click, advances the chain
         * through the dismiss listener.
         */
        public final void showDialog(PopupResp.PopInfo popupInfo) {
            PopupDialog.Builder builder = new PopupDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setImage(popupInfo.getBitmap(), popupInfo.getType(), popupInfo.getY());
            builder.setOnCloseListener(popupDialog -> {

            });
            builder.setOnClickListener(() -> {
                // A click on a popup with an empty link does nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(popupInfo.getLink())) {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    SchemeRouter.openUrlOrFallback(activity, popupInfo.getLink(), popupInfo.getSchemeUrl());
                }
            });

            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            popupDialog = builder.build();
            popupDialog.setOnDismissListener(dialog -> toWxRemind());
        }
    }

    /**
     * 3. 微信社群提醒
     */
    public class WxRemindTask extends Task {
        /**
         * The id of the user this stage last ran for. A different current user resets the stage.
         */
        public String userId;
        public WechatTipDialog remindDialog;
        public DisposableObserver<WxRemindResp> observer;

        public void run() {
            if (!currentHomePage) {
                running = false;
                return;
            }

            // On the first run userId is null, so a non-null id never equals it and the reset
            // branch runs with nothing to cancel.
            boolean userChanged = !AccountManager.instance().getBaseUser().getId().equals(userId);
            userId = AccountManager.instance().getBaseUser().getId();
            if (userChanged) {
                if (observer != null) {
                    // Cancels the previous user's request so its result cannot show a dialog or
                    // advance the chain.
                    observer.dispose();
                }
                if (remindDialog != null) {
                    // The callback is removed before dismissing, so the old user's dialog neither
                    // records a show time nor advances the chain.
                    remindDialog.setDismissCallback(null);
                    remindDialog.dismiss();
                }

                running = false;
            }

            if (running) return;
            running = true;

            // Users for whom isEmbUser is false skip straight to the push stage.
            if (AccountManager.instance().isEmbUser()) {
                // Both the status and the last-shown time are stored under keys suffixed with the
                // stored base user id, so each user has separate values. The status defaults to 1
                // when nothing is stored.
                int popupStatus = PreferenceHelper.getInstance().getInt("response_wx_remind_popup_status" + PreferenceHelper.getInstance().getString("base_user_id"), 1);
                if (popupStatus == 0) {
                    //后台下发为0，直接走下一个任务
                    toShowPop();
                    return;
                }

                long localPopLastTime = PreferenceHelper.getInstance().getLong("local_last_popup_wx_remind_dialog_time" + PreferenceHelper.getInstance().getString("base_user_id"));
                int localPopDays = DateUtils.daysBetween(System.currentTimeMillis(), localPopLastTime);

                //入群弹窗间隔配置：before30Interval为30天之前的间隔，after31Interval为31天之后的间隔
                int before30Interval = PreferenceHelper.getInstance().getInt("joinWxPopWindowBefore30Interval");
                int after31Interval = PreferenceHelper.getInstance().getInt("joinWxPopWindowAfter31Interval");
                if (before30Interval == 0 && after31Interval == 0) {
                    //没有配置，则直接走下一个任务
                    toShowPop();
                    return;
                }

                //before30Interval和after31Interval都大于0时，按间隔控制弹窗
                if (before30Interval > 0 && after31Interval > 0) {
                    // Example with before30Interval 3 and after31Interval 7. At 5 days with status
                    // 1, the request goes out, since 5 is not below 3. At 2 days, the stage skips.
                    // At 5 days with status 2, the stage skips. When only one interval is
                    // positive, no interval check applies and the request is sent.
                    if (localPopDays < after31Interval) {
                        //距离上次弹窗天数还没达到配置最小天数，直接走下一个任务
                        if (popupStatus == 2) {
                            toShowPop();
                            return;
                        } else if(localPopDays < before30Interval) {
                            toShowPop();
                            return;
                        }
                    }
                }

                //请求wx_remind接口，根据result里面的popup_status判断是否弹窗
                DisposableObserver<WxRemindResp> remindObserver = new DisposableObserver<WxRemindResp>() {
                            @Override
                            public void onNext(WxRemindResp wxRemindResp) {
                                // A failed or unsuccessful response advances the chain without
                                // changing the stored status.
                                if (wxRemindResp != null && wxRemindResp.isSuccessNew()) {
                                    if (wxRemindResp.getResult() == null) {
                                        toShowPop();
                                        return;
                                    }
                                    //popupStatus为0代表不用弹框
                                    PreferenceHelper.getInstance().putInt("response_wx_remind_popup_status" + PreferenceHelper.getInstance().getString("base_user_id"), wxRemindResp.getResult().getPopupStatus());

                                    if (wxRemindResp.getResult().getPopupStatus() == 0) {
                                        toShowPop();
                                        return;
                                    }

                                    // A result with no remind content shows no dialog and moves
                                    // straight on to the push tip.
                                    if (wxRemindResp.getResult().getRemind() != null) {
                                        // The page went away before the dialog could show. The
                                        // task stays on this stage with running cleared, so the
                                        // next run requests again for the same user.
                                        if (!currentHomePage) {
                                            running = false;
                                            return;
                                        }
                                        remindDialog = new WechatTipDialog(activity);
                                        // The dismiss callback records the show time that the
                                        // interval check reads, and only then advances.
                                        remindDialog.bind(wxRemindResp.getResult().getRemind(), () -> {
                                            remindDialog = null;
                                            //记录弹窗时间
                                            PreferenceHelper.getInstance().putLong("local_last_popup_wx_remind_dialog_time" + PreferenceHelper.getInstance().getString("base_user_id"), System.currentTimeMillis());

                                            toShowPop();
                                        });
                                        remindDialog.show();
                                    } else {
                                        toShowPop();
                                    }
                                } else {
                                    toShowPop();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                toShowPop();
                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                // The 15-second timeout turns a slow response into onError, which advances to the
                // push stage.
                ApiClient.getInstance().getMainService().getWaiterRemind()
                        .subscribeOn(Schedulers.io())
                        .timeout(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(remindObserver);
                // The observer is kept so that a later user change can dispose it.
                observer = remindObserver;
                disposables.add(observer);
            } else {
                toShowPop();
            }
        }

        public void toShowPop() {
            running = false;
            task = new ShowPopTask();
            task.run();
        }
    }

    /**
     * 4. 推送提示
     */
    public class ShowPopTask extends Task {

        @Override
        public void run() {
            // This stage has no running guard, so each call while on the page subscribes again.
            if (!currentHomePage) {
                running = false;
                return;
            }

            DisposableObserver<Integer> pushTipObserver = new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            if (!currentHomePage) {
                                running = false;
                                return;
                            }

                            // clearTask is passed to the helper as a callback for when a shown tip
                            // is finished. When no tip is shown, the task is cleared at once.
                            boolean show = PushTipHelper.shouldShowPushTip(activity, 3, ShowPopTask.this::clearTask);
                            if (!show) {
                                clearTask();
                            }
                        }

                        // An error leaves task on this stage, so the next runTask tries the tip
                        // again.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    };
            Observable.just(1).subscribeOn(Schedulers.io())
                    .timeout(15, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pushTipObserver);
            disposables.add(pushTipObserver);
        }

        /**
         * With task null, runTask does nothing and start begins the chain again from the guide.
         */
        public void clearTask() {
            task = null;
        }
    }
}
