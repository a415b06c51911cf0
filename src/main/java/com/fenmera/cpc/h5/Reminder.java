/*
 * Handles JS requests to set or cancel a reminder for a deal and reports the outcome to a JS
 * callback as a small JSON object with code and msg. Before acting it makes sure the user is
 * logged in, and it shows a login flow when they are not. Setting a reminder also checks whether
 * notifications are enabled and offers the settings screen first. Remind API calls run on the io
 * scheduler, deliver on the main thread and are kept in a CompositeDisposable that onDestroy
 * disposes. The host forwards activity results so that onActivityResult can resume a request
 * parked in the m-prefixed fields.
 */
package com.fenmera.cpc.h5;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.main.dialog.CustomDialog;
import com.fenmera.cpc.main.msgcenter.model.resp.RemindResp;

import unnamed.ActivityChecker;
import unnamed.ApiClient;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import org.json.JSONObject;
import unnamed.LoginFlow;
import unnamed.LoginState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.StringUtil;
import unnamed.ToastUtils;

/**
 * JS提醒相关
 */

public class Reminder {
    /**
     * Values accepted in the "cmd" field of saleReminder's args; any other value is ignored.
     */
    public static final String CMD_SET_ALARM = "set_deal_alarm";
    public static final String CMD_CANCEL_ALARM = "cancel_deal_alarm";
    /**
     * Callback codes: 1 and 2 report set success and failure, 3 and 4 report cancel success and
     * failure.
     */
    public static final String RESULT_SET_OK = "1";
    public static final String RESULT_SET_FAIL = "2";
    public static final String RESULT_CANCEL_OK = "3";
    public static final String RESULT_CANCEL_FAIL = "4";

    public Activity mActivity;
    public JSHandler mJsHandler;

    /**
     * Collects the observers of pending remind requests so onDestroy can dispose them together.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Request parked across an activity result. mDealId and mCallBackMethod are filled before the
     * notification settings screen opens, and onActivityResult resets all of them to "".
     */
    public String mCmd;
    public String mCallBackMethod;
    public String mDealId;

    public Reminder(Activity mActivity, JSHandler mJsHandler) {
        this.mActivity = mActivity;
        this.mJsHandler = mJsHandler;
    }

    /**
     * 开抢前设置提醒;取消已设置的提醒;
     *
     * @param args
     * @param cbName
     */
    public void saleReminder(String args, final String cbName) {
        try {
            JSONObject object = new JSONObject(args);
            final String cmd = object.getString("cmd");
            final String dealId = object.getString("id");
            if (!StringUtil.isEmpty(cmd)) {
                if (AccountManager.instance().isPassportLogin()) {
                    if (CMD_SET_ALARM.equals(cmd)) {
                        setAlarm(dealId, cbName);
                    } else if (CMD_CANCEL_ALARM.equals(cmd)) {
                        cancelAlarm(dealId, cbName);
                    }
                } else {

                    new LoginFlow.Builder()
                            .login(mActivity, (LoginState state) -> {
                                if (state.isSuccess()) {
                                    if (CMD_SET_ALARM.equals(cmd)) {
                                        setAlarm(dealId, cbName);
                                    } else if (CMD_CANCEL_ALARM.equals(cmd)) {
                                        cancelAlarm(dealId, cbName);
                                    }
                                }
                            })
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either dialog button still leads to addRemind, at once for "known" or after the settings
     * return for "go setting". If the settings screen cannot be opened, a toast is shown and the
     * reminder is added immediately. So the reminder request is still made if notifications stay
     * off.
     */
    private void setAlarm(final String dealId, final String callBackMethod) {
        if (ActivityChecker.isNotificationEnabled(mActivity)) {
            addRemind(dealId, callBackMethod);
        } else {
            final CustomDialog dialog = new CustomDialog(mActivity);
            dialog.setTitleText(mActivity.getString(R.string.tip_notification_setting_title));
            dialog.setMessage(mActivity.getString(R.string.tip_notification_setting_msg));
            dialog.setCancelButton(mActivity.getString(R.string.i_known), (View v) -> {
                dialog.dismiss();
                addRemind(dealId, callBackMethod);
            });
            dialog.setOkButton(mActivity.getString(R.string.i_go_setting), (View v) -> {
                dialog.dismiss();
                mCallBackMethod = callBackMethod;
                mDealId = dealId;
                // Request code 10001 is the one onActivityResult uses to resume with the parked
                // deal id and callback.
                if (!ActivityChecker.openNotificationSetting(mActivity, 10001)) {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.tip_open_notification_setting_fail));
                    addRemind(dealId, callBackMethod);
                }
            });
            dialog.show();
        }
    }

    /**
     * On success the callback message comes from getResult, and on a server-side failure from
     * getMsg, both passed through processMsg. A network error uses the set_remind_fail string.
     */
    private void addRemind(String dealId, final String callBackMethod) {
        final DisposableObserver<RemindResp> observer = new DisposableObserver<RemindResp>() {
            @Override
            public void onNext(RemindResp resp) {
                if (resp.isSuccess()) {
                    String msg = processMsg(resp.getResult());
                    callBack(RESULT_SET_OK, msg, callBackMethod);
                } else {
                    String msg = processMsg(resp.getMsg());
                    callBack(RESULT_SET_FAIL, msg, callBackMethod);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = mActivity.getString(R.string.set_remind_fail);
                callBack(RESULT_SET_FAIL, msg, callBackMethod);
            }

            @Override
            public void onComplete() {

            }
        };

        ApiClient.getInstance().getMainService()
                .addRemind(dealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mCompositeDisposable.add(observer);
    }

    /**
     * Turns null or empty text into "" so the JSON never carries the word null.
     */
    private String processMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    private void callBack(String code, String msg, String callBackMethod) {
        String callbackJsonStr = assembleCallbackJson(code, msg);
        mJsHandler.nativeCallBackJs(callbackJsonStr, callBackMethod);
    }

    /**
     * Builds the JSON by string formatting. For example, code "1" and msg "ok" give {"code": "1",
     * "msg": "ok"}.
     */
    private String assembleCallbackJson(String code, String msg) {
        return String.format("{\"code\": \"%1$s\", \"msg\": \"%2$s\"}", code, msg);
    }

    /**
     * Cancelling goes straight to the request, without the notification check that setAlarm makes.
     */
    private void cancelAlarm(String dealId, final String callBackMethod) {
        removeRemind(dealId, callBackMethod);
    }

    private void removeRemind(String dealId, final String callBackMethod) {
        final DisposableObserver<RemindResp> observer = new DisposableObserver<RemindResp>() {
            @Override
            public void onNext(RemindResp resp) {
                if (resp.isSuccess()) {
                    String msg = processMsg(resp.getResult());
                    callBack(RESULT_CANCEL_OK, msg, callBackMethod);
                } else {
                    String msg = processMsg(resp.getMsg());
                    callBack(RESULT_CANCEL_FAIL, msg, callBackMethod);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = mActivity.getString(R.string.cancel_remind_fail);
                callBack(RESULT_CANCEL_FAIL, msg, callBackMethod);
            }

            @Override
            public void onComplete() {

            }
        };

        ApiClient.getInstance().getMainService()
                .removeRemind(dealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mCompositeDisposable.add(observer);
    }

    /**
     * resultCode is not checked. After the settings screen (10001) the reminder is added whether
     * or not notifications were turned on. Code 10002 repeats mCmd when the user is now logged in,
     * or reports the matching failure code otherwise. Both branches clear the parked fields so a
     * later result cannot replay the request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (!TextUtils.isEmpty(mDealId) && !TextUtils.isEmpty(mCallBackMethod)) {
                addRemind(mDealId, mCallBackMethod);

            }
            mDealId = "";
            mCallBackMethod = "";
        } else if (requestCode == 10002) {
            mJsHandler.setBlockRefresh(true);
            if (AccountManager.instance().isPassportLogin()) {
                if (CMD_SET_ALARM.equals(mCmd)) {
                    setAlarm(mDealId, mCallBackMethod);

                } else if (CMD_CANCEL_ALARM.equals(mCmd)) {
                    cancelAlarm(mDealId, mCallBackMethod);

                }
            } else {
                if (CMD_SET_ALARM.equals(mCmd)) {
                    callBack(RESULT_SET_FAIL, mActivity.getString(R.string.set_remind_fail), mCallBackMethod);
                } else if (CMD_CANCEL_ALARM.equals(mCmd)) {
                    callBack(RESULT_CANCEL_FAIL, mActivity.getString(R.string.cancel_remind_fail), mCallBackMethod);
                }
            }
            mDealId = "";
            mCmd = "";
            mCallBackMethod = "";
        }
    }

    /**
     * Disposing the composite stops pending observers from calling back into JS after destruction,
     * and observers added later are disposed as soon as they are added.
     */
    public void onDestroy() {
        mCompositeDisposable.dispose();
    }

}
