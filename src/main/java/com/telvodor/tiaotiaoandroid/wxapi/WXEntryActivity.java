/*
 * Receives WeChat SDK callbacks for login and share results, which arrive through handleIntent in
 * onCreate and onNewIntent. An auth response carrying a code is exchanged with the server on an IO
 * thread, and the outcome is stored in preferences, shown as a toast and signalled with a
 * WxAuthEvent. A share response shows a toast and broadcasts success or failure, and entry types
 * read from preferences in onCreate silence some of those toasts. Every handled request or
 * response finishes the activity, while other types leave it open.
 */
package com.telvodor.tiaotiaoandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.resp.WxAuthResp;
import com.fenmera.cpc.main.activity.SplashActivity;
import com.fenmera.cpc.model.event.WxAuthEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.WxApiProvider;
import unnamed.PreferenceHelper;
import unnamed.ShareReporter;
import unnamed.ErrorReporter;
import unnamed.ToastUtils;
import unnamed.MessageUtils;
import unnamed.BaseActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import unnamed.ApiClient;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public int entryType;
    public IWXAPI wxApi;
    public boolean dadianSourceH5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // entryType decides in handleShareResp whether share toasts appear: values 8 and 11
        // silence them, and 26 silences only the success toast.
        entryType = PreferenceHelper.getInstance().getInt("extra_entry_type");
        PreferenceHelper.getInstance().getInt("extra_share_type");
        PreferenceHelper.getInstance().getString("extra_deal_id");
        PreferenceHelper.getInstance().getString("extra_share_source_h5");
        PreferenceHelper.getInstance().getString("extra_dadian_source_h5");
        // When true, a successful share shows its toast and finishes before the entryType check.
        this.dadianSourceH5 = PreferenceHelper.getInstance().getBoolean("extra_dadian_source_h5", false);
        this.wxApi = WxApiProvider.getApi();
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the one just handled.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        // Type 3 opens SplashActivity and type 4 only closes, while any other request type returns
        // without finishing.
        if (type != 3) {
            if (type == 4) {
                finish();
                return;
            }
            return;
        }

        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        // Only types 1 and 2 are handled, so for any other response type the activity stays open.
        if (type != 1) {
            if (type == 2) {
                handleShareResp(baseResp);
            }
        } else {
            if (baseResp instanceof SendAuth.Resp) {
                String str = ((SendAuth.Resp) baseResp).code;
                // A null or empty code skips the server call, but the activity still finishes
                // below.
                if (!TextUtils.isEmpty(str)) {
                    // The call runs on an IO thread and its callbacks on the main thread, after
                    // finish() below has been called, so they touch only toasts, preferences and
                    // the event bus.
                    ApiClient.getInstance().getMainService().wxAuth(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<WxAuthResp>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A missing or empty message is reported as the literal text onError,
                            // so the report is never blank.
                            if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                                reportAuthFailure("onError");
                            } else {
                                reportAuthFailure(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onNext(WxAuthResp wxAuthResp) {
                            if (wxAuthResp == null) {
                                reportAuthFailure("onNext");
                            } else if (wxAuthResp.getStatusCode() == 200 || wxAuthResp.getStatusCode() == 1100) {
                                String userId = AccountManager.instance().getBaseUser().getId();
                                // On this failure the stored nickname and image URL are blanked,
                                // and the report reads like "status code:1100 " when the data is
                                // null.
                                if (wxAuthResp.getData() == null || TextUtils.isEmpty(userId)) {
                                    PreferenceHelper.getInstance().putString(PreferenceHelper.WX_NICK_NAME_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), "");
                                    PreferenceHelper.getInstance().putString(PreferenceHelper.WX_IMG_URL_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), "");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("status code:");
                                    sb.append(wxAuthResp.getStatusCode());
                                    sb.append(" ");
                                    sb.append(wxAuthResp.getData() != null ? wxAuthResp.getData().toString() : "");
                                    reportAuthFailure(sb.toString());
                                    return;
                                }
                                // Auth data is keyed by the AccountManager id, whereas nickname
                                // and image URL are keyed by the base_user_id preference value.
                                PreferenceHelper.getInstance().putString(PreferenceHelper.WX_AUTH_DATA_PREFIX + userId, wxAuthResp.getData().toString());
                                String nickName = wxAuthResp.getData().getNickName();
                                String imgUrl = wxAuthResp.getData().getImgUrl();
                                PreferenceHelper.getInstance().putString(PreferenceHelper.WX_NICK_NAME_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), nickName);
                                PreferenceHelper.getInstance().putString(PreferenceHelper.WX_IMG_URL_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), imgUrl);
                                ToastUtils.show("授权成功");
                                // notifyAuthFailed posts the same WxAuthEvent on failure, so
                                // listeners cannot tell the outcome from the event alone.
                                EventBus.getDefault().post(new WxAuthEvent());

                            } else {
                                PreferenceHelper.getInstance().putString(PreferenceHelper.WX_NICK_NAME_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), "");
                                PreferenceHelper.getInstance().putString(PreferenceHelper.WX_IMG_URL_PREFIX + PreferenceHelper.getInstance().getString("base_user_id"), "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("status code:");
                                sb.append(wxAuthResp.getStatusCode());
                                sb.append(" ");
                                sb.append(wxAuthResp.getData() != null ? wxAuthResp.getData().toString() : "");
                                reportAuthFailure(sb.toString());
                            }
                        }
                    });
                }
            }
            finish();
        }
    }

    public final void showMessage(String str) {
        // Falls back to the activity itself as the toast context when getContext() returns null.
        if (getContext() != null) {
            ToastUtils.show(getContext(), str);
        } else {
            ToastUtils.show(this, str);
        }
    }

    public final void notifyAuthFailed() {
        ToastUtils.show("授权失败");
        EventBus.getDefault().post(new WxAuthEvent());
    }

    public final void reportAuthFailure(String str) {
        // The user sees the failure toast and event first, and the detail string goes only to
        // ErrorReporter under the tag wx.
        notifyAuthFailed();
        ErrorReporter.report("wx", str);
    }

    public final void handleShareResp(BaseResp baseResp) {
        // Error codes branch as 0 for success, -2 for cancel, and -4 or any other nonzero code for
        // failure, and every path ends in finish().
        int errCode = baseResp.errCode;
        if (errCode != -4) {
            if (errCode != -2) {
                if (errCode == 0) {
                    // A zero code on a SendAuth.Resp sends no broadcast and no toast and only
                    // finishes.
                    if (!(baseResp instanceof SendAuth.Resp)) {
                        ShareReporter.sendShareSuccessBroadcast();
                        if (this.dadianSourceH5) {
                            showMessage("分享成功！");
                            finish();
                            return;
                        }
                        int entryType = this.entryType;
                        // For example, entryType 26 hides this success toast, yet a cancel or
                        // failure with 26 still shows a toast because those branches test only 8
                        // and 11.
                        if (entryType != 8 && entryType != 11 && entryType != 26) {
                            showMessage("分享成功！");
                        }
                    }
                } else {
                    int entryType = this.entryType;
                    if (entryType != 8 && entryType != 11) {
                        showMessage("分享失败");
                    }
                    // The failure broadcast goes out whatever the entryType, and only the toast is
                    // suppressed.
                    ShareReporter.sendShareFailedBroadcast();
                }
                finish();
                return;
            }
            int entryType = this.entryType;
            if (entryType != 8 && entryType != 11) {
                showMessage("取消分享");
            }
            // A cancellation is broadcast as a share failure, not as a separate outcome.
            ShareReporter.sendShareFailedBroadcast();
            finish();
            return;
        }
        int entryType = this.entryType;
        if (entryType != 8 && entryType != 11) {
            showMessage("分享失败");
        }
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
        }
        ShareReporter.sendShareFailedBroadcast();
        finish();
    }
}
