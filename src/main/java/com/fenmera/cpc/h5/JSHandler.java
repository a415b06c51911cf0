/*
 * Connects JavaScript running in a WebView to native app features. Page script calls callHandler
 * with a method name, a JSON parameter string and a callback name. callHandler looks up the public
 * two-String method of that name and invokes it on the UI thread. Each handler parses its JSON and
 * acts through account, share, navigation or tracking helpers, then answers through
 * nativeCallBackJs, which loads a "javascript:" URL calling the named callback with a string
 * argument. Some callback names are kept in fields so that later EventBus events and lifecycle
 * changes can answer asynchronously. setmWebView must run before EventBus events are delivered or
 * PhotoUploader is used, and onDestroy undoes that registration.
 */
package com.fenmera.cpc.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telvodor.tiaotiaoandroid.R;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.common.account.BaseUser;
import com.garlavik.cd.common.account.EmbUser;
import com.garlavik.cd.framework.model.event.EventAppToggleFrontBack;
import com.garlavik.cd.framework.model.event.EventInviteCodeResult;
import com.garlavik.cd.framework.model.event.EventNetTypeChange;
import com.garlavik.cd.share.activity.WeiboShareActivity;
import com.garlavik.cd.share.model.ShareInfo;
import com.garlavik.cd.usercenter.pojo.event.BaseInviteCodeEvent;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent;
import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberGetEvent;
import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberResultEvent;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.SearchEntryActivity;
import com.fenmera.cpc.main.activity.SecondaryListActivity;
import com.fenmera.cpc.main.activity.SplashActivity;
import com.fenmera.cpc.main.activity.mine.FavoriteActivity;
import com.fenmera.cpc.main.activity.mine.HelpActivity;
import com.fenmera.cpc.main.activity.mine.SettingActivity;
import com.fenmera.cpc.model.RightButton;
import com.fenmera.cpc.model.SimpleDeal;
import com.fenmera.cpc.model.ViewOption;
import com.fenmera.cpc.model.event.WxAuthEvent;
import com.fenmera.cpc.model.resp.ContactWechat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContactWechatDialog;
import unnamed.CacheCleaner;
import unnamed.NetworkUtil;
import com.bumptech.glide.Glide;
import unnamed.ResultBuilder;
import unnamed.WxApiProvider;
import unnamed.PermissionRequest;
import unnamed.LoginHelper;
import com.google.gson.JsonParseException;
import unnamed.JsonArray;
import unnamed.PreferenceHelper;
import unnamed.ActivityChecker;
import unnamed.UserCacheHelper;
import unnamed.SchemeRouter;
import unnamed.InviteLoginDialog;
import unnamed.TaobaoTradeHelper;
import unnamed.MarketDialog;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.JsonObject;
import unnamed.StringUtil;
import unnamed.StringFilter;
import unnamed.AppNavigation;
import unnamed.ShareImageHelper;
import unnamed.LoginFlow;
import unnamed.DealLinkPresenter;
import unnamed.ErrorReporter;
import unnamed.LoginState;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.ShareDialog;
import unnamed.LoginCallbackAdapter;
import io.reactivex.Observable;
import unnamed.LoginResultListener;
import unnamed.CacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import unnamed.MessageUtils;
import androidx.lifecycle.DefaultLifecycleObserver;
import unnamed.TrackingHelper;
import unnamed.JingdongOpener;
import unnamed.AppContext;
import unnamed.ImageSaver;
import unnamed.UriUtil;
import unnamed.PushTipHelper;
import unnamed.BitmapUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import unnamed.JsonUtil;
import unnamed.Analytics;
import unnamed.LogUtil;
import androidx.fragment.app.FragmentActivity;
import unnamed.DealRouter;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.CryptoUtil;
import io.reactivex.schedulers.Schedulers;
import unnamed.UserRepository;
import androidx.lifecycle.LifecycleOwner;
import com.google.gson.Gson;
import com.tencent.tauth.Tencent;

/**
 * Implements every JSInterface handler. It also receives share results from ShareResultReceiver
 * and lifecycle callbacks from the hosting page, so most of the state below is shared between the
 * script-facing handlers and these native callbacks.
 */
public class JSHandler implements JSInterface, ShareResultReceiver.ShareResultListener, DefaultLifecycleObserver {
    /**
     * Page event codes sent by callBackEventIf as a quoted string, so onStop sends {"event":"2"}
     * and onDestroy sends {"event":"5"} to the registered event callback.
     */
    public static final int PAGE_EVENT_SHOW = 1;
    public static final int PAGE_EVENT_HIDE = 2;
    public static final int PAGE_EVENT_BACKGROUND = 3;
    public static final int PAGE_EVENT_FRONT = 4;
    public static final int PAGE_EVENT_QUIT = 5;
    public static String TAG = "jsHandler";
    public Activity mActivity;
    public WebView mWebView;
    public JsHost mJsHost;
    /**
     * Set by view_didappear. onStart calls it with no argument on every start.
     */
    public String mDisplayCallBackMethod;
    /**
     * Receives a bare "0" from shareSuccess or "1" from shareFailed. createShare, openShareDialog
     * and shareBigImage each overwrite it, so only the most recent share request gets the result.
     */
    public String mOpenShareCallBackMethod;
    /**
     * Tracking message built by createShare. shareSuccess sends it once under "suc" and then nulls
     * it.
     */
    public String mShareSucDadian;
    /**
     * Remembered so that onHiddenChanged can apply the same status bar mode again when the page
     * becomes visible. The constructor sets it to true.
     */
    public boolean isLightStatusBar;
    /**
     * Created lazily by sale_reminder. It is given activity results and a destroy call by this
     * class.
     */
    public Reminder mReminder;
    /**
     * Created in setmWebView. open_cameraWidget, select_avater, start_upload and upload_avater
     * call it without a null check, so setmWebView has to run before any of them.
     */
    public PhotoUploader mPhotoUploader;
    public ShareResultReceiver mShareResultReceiver;
    /**
     * One-shot callback. onEventBusWxAuth answers it on the first WxAuthEvent and then nulls it.
     */
    public String mWxAuthCallback;
    public String mInviteCallback;  //官方设置邀请码回调
    public String mEventCallback; //事件回调方法
    public String mNetStatusCallback;
    /**
     * Works together with authType, which decides whether a sid or an rid must be present for a
     * success reply.
     */
    public String mSRidCallback; //获取sid/rid的回调
    public String mRefreshCallback;
    /**
     * refresh sets this flag. refreshIfNeed reads it and then clears it.
     */
    public boolean isNeedRefresh;
    /**
     * find_invite_code sets this to suppress exactly one pending refresh. refreshIfNeed clears it
     * together with isNeedRefresh.
     */
    public boolean isBlockRefresh;
    /**
     * Stays false until the first onStart, so the first start sends no show event.
     */
    public boolean mIsFirstStarted;
    public int authType;

    /**
     * Holds the observers created by shareMulti. onDestroy clears it, which disposes any image
     * loads still running.
     */
    public CompositeDisposable compositeDisposable;


    /**
     * The constructor neither registers with EventBus nor creates PhotoUploader. setmWebView does
     * both.
     */
    public JSHandler(Activity mActivity, WebView webView, JsHost jsHost) {
        this.isLightStatusBar = true;
        compositeDisposable = new CompositeDisposable();
        this.mWebView = null;
        this.mActivity = mActivity;
        this.mWebView = webView;
        mJsHost = jsHost;
    }

    /**
     * Replies {"result":"1","authinfor":{...}} when a login session exists and {"result":"0"} when
     * it does not. The token field is CryptoUtil.digest of the session openId with a fixed suffix
     * appended, so the same openId always gives the same token.
     */
    private void auth_by_taobao_imp(String param) {
        if (TaobaoTradeHelper.getLoginSession() != null) {
            JsonObject json = new JsonObject();
            json.put("result", "1");
            JsonObject authinfor = new JsonObject();
            authinfor.put("tb_openid", TaobaoTradeHelper.getLoginSession().openId);
            authinfor.put("tb_nickname", TaobaoTradeHelper.getLoginSession().nick);
            authinfor.put("tb_avater_url", TaobaoTradeHelper.getLoginSession().avatarUrl);
            authinfor.put("token", CryptoUtil.digest(TaobaoTradeHelper.getLoginSession().openId + "YOUR_TOKEN_SALT"));
            authinfor.put("auth_type", 4);
            authinfor.put("auth_source", 31);

            authinfor.put("platform", "Android");
            authinfor.put("source", "ttchapp");
            authinfor.put("from", "0");
            authinfor.put("client_type", 3);
            json.put("authinfor", authinfor);
            nativeCallBackJs(json.toString(), param);
            return;
        } else {
            JsonObject json = new JsonObject();
            json.put("result", "0");
            nativeCallBackJs(json.toString(), param);
        }
    }

    /**
     * Does nothing until event_callback has stored a callback name. The integer is placed inside
     * quotes, so script receives the code as a string, for example {"event":"4"} when the app
     * comes to the front.
     */
    private void callBackEventIf(int i) {
        if (!TextUtils.isEmpty(mEventCallback)) {
            String json = "{\"event\":\"" + i + "\"}";
            nativeCallBackJs(json, mEventCallback);
        }
    }

    /**
     * Inserts result between quotes as it is, without JSON escaping. For example, "0" becomes
     * {"result":"0"}, and text passed by set_official_invitecode is embedded in the same way.
     */
    private void callBackSimple(String hook, String result) {
        nativeCallBackJs("{\"result\":\"" + result + "\"}", hook);
    }

    /**
     * Opens the guided login screen and maps its outcome to a code: 0 for success, 1 for
     * STATE_NONE, 2 for STATE_TAOBAO and 3 for any other state. prepare_for_update_to_partner uses
     * the same mapping.
     */
    private void gotoLogin(String param) {
        GuideLoginActivity.start(mActivity, state -> {
            final int status;
            if (state.isSuccess()) {
                status = 0;
            } else if (state == LoginState.STATE_NONE) {
                status = 1;
            } else if (state == LoginState.STATE_TAOBAO) {
                status = 2;
            } else {
                status = 3;
            }
            // The reply is posted to the WebView 300 ms after the login outcome arrives rather
            // than sent at once.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeCallBackJs("{\"result\":\"" + status + "\"}", param);
                }
            }, 300);
        });
    }

    /**
     * Stores the whole set_status JSON as the current user, then clears the user cache and all
     * cached data before tracking the login. EventUserIdentity(1) is posted last, inside a try, so
     * an exception thrown during that post is printed and does not escape set_status.
     */
    private void processSetStatus(String type) {
        ErrorReporter.report("user", "set_status TYPE_LOGIN json=" + type);
        AccountManager.instance().updateUser(type);
        UserCacheHelper.clear();
        CacheCleaner.clearAll(mActivity);
        setLoginEvent();
        try {
            EventBus.getDefault().post(new EventUserIdentity(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh is requested only when one is pending and not blocked. Both flags are reset
     * afterwards, so a block set by find_invite_code cancels one refresh only. For example, with
     * isNeedRefresh true and isBlockRefresh true, the host receives false and the next call starts
     * from a clean state.
     */
    private void refreshIfNeed() {
        final boolean refresh = isNeedRefresh && !isBlockRefresh;
        mJsHost.jsRefreshIfNeed(refresh);
        this.isNeedRefresh = false;
        this.isBlockRefresh = false;
    }

    /**
     * An empty URL returns without any callback. Otherwise Glide loads the bitmap with the default
     * cache strategy. The reply is {"result":"0"} when ImageSaver stores it, and {"result":"1"}
     * when loading fails or the save returns false.
     */
    private void savePicture(String url, final String hook) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(mActivity)
                .asBitmap()
                .load(url)
                .apply(CacheStrategy.DEFAULT)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        nativeCallBackJs("{\"result\":\"1\"}", hook);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        boolean isSuccess = ImageSaver.save(mActivity, resource);
                        if (isSuccess) {
                            nativeCallBackJs("{\"result\":\"0\"}", hook);
                        } else {
                            nativeCallBackJs("{\"result\":\"1\"}", hook);
                        }
                    }
                });
    }

    /**
     * Tracks a "login" event with the stored base user id prefixed by "1:", so id 42 gives "1:42",
     * and flushes at once so the event is sent immediately.
     */
    private void setLoginEvent() {
        String userId = PreferenceHelper.getInstance().getString("base_user_id");
        String userIds = "1:" + userId;
        TrackingHelper.track(mActivity, "login", userIds);
        TrackingHelper.flush();
    }

    /**
     * Downloads every URL on the IO scheduler, saves each image, and delivers the (url, uri) pairs
     * on the main thread. Each success adds one to the counter and calls back with status "1" and
     * the number saved so far. Once every image has succeeded, the Uris are put back into request
     * order and passed to the sharer that share_platform selects. The first failure disposes the
     * observer and reports status "2", so no partial batch is ever shared.
     */
    private void shareMulti(final Context context, final List<String> urls, final String content, final int share_platform, final String id, final String from, final String hook) {
        // A single-element array lets the anonymous observer update the count from inside its
        // callbacks.
        final int[] num = {0};
        final ArrayList<Uri> uriList = new ArrayList<>();
        final Map<Integer, Uri> tmpUris = new HashMap<>();
        final int total = urls.size();
        Observable<Pair<String, Uri>> observable = Observable.fromIterable(urls)
                .flatMap(op -> {
                    // Uri.EMPTY marks failure. An empty URL, a null bitmap, an empty MediaStore
                    // result or a null file all leave it in place, and onNext treats that as the
                    // end of the batch.
                    Uri ret = Uri.EMPTY;
                    if (!TextUtils.isEmpty(op)) {
                        Bitmap bitmap = ImageLoader.getInstance().loadBitmapSync(context, op);

                        if (bitmap != null) {
                            String[] arrs = op.split("/");
                            String name = arrs[arrs.length - 1];

                            // On API 24 and higher the bitmap is inserted into MediaStore and the
                            // returned content URI string is parsed. Below that, the bitmap is
                            // written to a file and wrapped by UriUtil.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
                                if (!TextUtils.isEmpty(url)) {
                                    ret = Uri.parse(url);
                                }
                            } else {
                                File file = saveImageToSystem(name, bitmap);
                                if (file != null) {
                                    ret = UriUtil.fromFile(file);
                                }
                            }
                        }
                    }
                    // Each URL yields exactly one pair, and onNext places results by their index
                    // in the request list rather than by arrival order.
                    return Observable.just(new Pair<String, Uri>(op, ret));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Pair<String, Uri>> observer = new DisposableObserver<Pair<String, Uri>>() {

                    @Override
                    public void onNext(Pair<String, Uri> item) {
                        String url = item.first;
                        Uri this_uri = item.second;

                        if (!Uri.EMPTY.equals(this_uri)) {
                            num[0]++;
                            // The index is the URL's position in the request list, so the map key
                            // matches the order the page asked for.
                            int index = urls.indexOf(url);
                            tmpUris.put(index, this_uri);
                            // With three URLs, the third success makes num[0] equal 3. The loop
                            // then reads keys 0, 1 and 2 from the map to build uriList.
                            if (num[0] == total) {
                                for (int i = 0; i < tmpUris.size(); i++) {
                                    uriList.add(tmpUris.get(i));
                                }
                                // Platform codes 1, 2, 4 and 5 each call one WxApiProvider helper.
                                // Code 3 depends on whether the SDK supports several images at
                                // once. Any other code shares nothing but is still tracked below.
                                if (share_platform == 1) {
                                    WxApiProvider.shareImagesToWechat(context, uriList);
                                } else if (share_platform == 2) {
                                    WxApiProvider.shareImagesToWechatMoments(context, uriList, content);
                                } else if (share_platform == 4) {
                                    WxApiProvider.shareImagesToQq(context, uriList);
                                } else if (share_platform == 3) {
                                    // When multi-image sharing is supported, WeiboShareActivity is
                                    // started with the content. Otherwise the WxApiProvider
                                    // fallback is used.
                                    boolean result = WbSdk.supportMultiImage(context);
                                    if (result) {
                                        WeiboShareActivity.startImageShare(mActivity, content, uriList);
                                    } else {
                                        WxApiProvider.shareImagesToWeibo(context, uriList, content);
                                    }
                                } else if (share_platform == 5) {
                                    WxApiProvider.shareImagesToQzone(context, uriList, content);
                                }
                                // Built only after the whole batch has been handed to a sharer.
                                // For example, platform 2, source "home" and id "9" give
                                // "t:2,s:home,d:9,w:1".
                                String msg = "t:" + share_platform + ",s:" + from + ",d:" + id + ",w:1";
                                TrackingHelper.track(CpcApplication.getInstance(), "suc", msg);
                                TrackingHelper.flush();
                            }
                            // The payload is serialized by Gson from DownloadCallback, for example
                            // {"status":"1","progress":2,"total":3} after two of three images are
                            // saved.
                            nativeCallBackJs(new DownloadCallback("1", tmpUris.size(), total).toJson(), hook);
                        } else {
                            // Disposing stops delivery of any later pairs, so script sees a single
                            // "2" for the first failed image rather than one per failure.
                            dispose();
                            nativeCallBackJs(new DownloadCallback("2", tmpUris.size(), total).toJson(), hook);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream report the same status "2", with the count of
                        // images saved before the error.
                        nativeCallBackJs(new DownloadCallback("2", tmpUris.size(), total).toJson(), hook);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        // The observer is added to compositeDisposable so that onDestroy can cancel a batch that
        // is still running.
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Confirming logs out and replies a bare "0". The cancel button calls cancel(), which fires
     * the cancel listener and replies "1". Pressing back or touching outside the dialog also
     * cancels and replies "1". Neither reply is JSON.
     */
    private void showLogoutDialog(final String biridge) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(R.string.mine_logout)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        logOutSimple();
                        nativeCallBackJs("" + 0, biridge);
                    }
                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nativeCallBackJs("" + 1, biridge);
            }
        })
                .create()
                .show();
    }

    @Override
    public void auth_by_taobao(String json, final String param) {
        if (TaobaoTradeHelper.isTaobaoLoggedIn() && TaobaoTradeHelper.getLoginSession() != null) {
            auth_by_taobao_imp(param);
        } else {
            TaobaoTradeHelper.showLoginPage(new LoginCallbackAdapter() {
                @Override
                public void onFailure(int i, String s) {
                    super.onFailure(i, s);
                    auth_by_taobao_imp(param);
                }

                @Override
                public void onSuccess(int i, String s, String s1) {
                    super.onSuccess(i, s, s1);
                    auth_by_taobao_imp(param);
                }
            });
        }
    }

    @Override
    public void bind_alipay_success(String json, final String param) {
        try {
            JsonObject data = new JsonObject(json);
            String account = data.getString("account");
            String name = data.getString("realname");
            if (AccountManager.instance().getNormalUser() != null) {
                AccountManager.instance().getNormalUser().setAlipayAccount(account);
                AccountManager.instance().getNormalUser().setAlipayAccountUserName(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callHandler(String invokeMethod, final String param, final String hook) {
        LogUtil.debug("zoz", "callHandler invokeMethod = " + invokeMethod + "---- param = " + param + " callbackMethod=" + hook);
        mActivity.runOnUiThread(() -> {
            try {
                Method method = JSHandler.this.getClass().getMethod(invokeMethod, String.class, String.class);
                method.invoke(JSHandler.this, param, hook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void check_push_setting(String json, final String callBackMethod) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushTipHelper.shouldShowPushTip(mActivity, 2, null);
            }
        });

        if (ActivityChecker.isNotificationEnabled(mActivity)) {
            nativeCallBackJs("{\"result\":\"1\"}", callBackMethod);
        } else {
            nativeCallBackJs("{\"result\":\"0\"}", callBackMethod);
        }
    }

    @Override
    public void close_current_page(String json, String callBackMethod) {
        if (mActivity != null) {
            mActivity.finish();
        }

    }

    @Override
    public void close_native_refresh(String json, String callBackMethod) {
        JsonObject data = new JsonObject(json);
        String closeRefresh = data.getString("close_refresh");
        final boolean isClose = !TextUtils.isEmpty(closeRefresh) && closeRefresh.equals("1");

        mActivity.runOnUiThread(() -> mJsHost.jsCloseNativeRefresh(isClose));
    }

    @Override
    public void copyText(String json, String callBackMethod) {
        H5InteractionUtil.copyText(json);
    }

    @Override
    public void createShare(String json, final String openShareCallBackMethod) {
        try {
            this.mOpenShareCallBackMethod = openShareCallBackMethod;
            ShareInfo shareInfo = new ShareInfo(json);
            shareInfo.share_method = String.valueOf(shareInfo.getShareMethod()[0]);
            if (!TextUtils.isEmpty(shareInfo.getShareImg()) && !TextUtils.isEmpty(shareInfo.share_new_url) && !TextUtils.isEmpty(shareInfo.getShareContent())) {
                if (mShareResultReceiver == null) {
                    mShareResultReceiver = new ShareResultReceiver();
                }
                mShareResultReceiver.registerShareResultReceiver(mActivity);
                mShareResultReceiver.setOnShareResultListener(this);
                ShareDialog shareDialog = new ShareDialog(mActivity, null, shareInfo, shareInfo.share_type, shareInfo.getShareMethod());
                shareDialog.showShareForType(shareInfo.getShareMethod()[0]);

                // For example, method 2 and id 7 give "t:2,s:28,d:7,w:3".
                mShareSucDadian = "t:" + shareInfo.getShareMethod()[0] + ",s:28,d:" + (shareInfo.id) + ",w:3";
                TrackingHelper.track(CpcApplication.getInstance(), "s", mShareSucDadian);
                TrackingHelper.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event_callback(String json, final String hook) {
        this.mEventCallback = hook;
    }

    @Override
    public void find_invite_code(String json, final String param) {
        setBlockRefresh(true);
        InviteLoginDialog inviteLoginDialog = new InviteLoginDialog(mActivity, new LoginResultListener() {
            @Override
            public void onLoginFail(int errorCode) {
                int result = 0;
                if (errorCode == 1) {
                    result = 1;
                } else if (errorCode == 2) {
                    result = 2;
                } else if (errorCode == 3
                        || errorCode == 4) {
                    result = 3;
                }
                final int finalResult = result;
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallBackJs("{\"result\":\"" + finalResult + "\"}", param);
                    }
                }, 300);
            }

            @Override
            public void onLoginSuccess(boolean loginSuccess) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallBackJs("{\"result\":\"0\"}", param);
                    }
                }, 300);
            }
        });
        inviteLoginDialog.show();
    }

    @Override
    public void forward_to_appstore(String json, final String param) {
        if (AppNavigation.canOpenMarket(mActivity)) {
            AppNavigation.openAppInMarket(mActivity);
        } else {
            new MarketDialog(mActivity).show();
        }
    }

    @Override
    public void get_allmethod(String json, String param) {
        if (!StringUtil.isEmpty(param)) {
            ResultBuilder builder = new ResultBuilder();
            Method[] methods = JSInterface.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                builder.put(methods[i].getName(), "true");
            }
            nativeCallBackJs(JsonUtil.toJson(builder.build()), param);
        }
    }

    @Override
    public void get_invite_role_infor(String json, final String callBackMethod) {
        EmbUser user = AccountManager.instance().getInviterUser();
        if (user != null) {
            nativeCallBackJs(user.toJsonStr(), callBackMethod);
        } else {
            nativeCallBackJs("{}", callBackMethod);
        }
    }

    @Override
    public void get_nativeinfo(String json, String bridge) {
        nativeCallBackJs(H5InteractionUtil.get_nativeinfo(), bridge);
    }

    @Override
    public void get_pid(String json, String param) {
        if (!StringUtil.isEmpty(param)) {
            ResultBuilder builder = new ResultBuilder();
            builder.put("pid", AccountManager.instance().getPid());
            nativeCallBackJs(JsonUtil.toJson(builder.build()), param);
        }
    }

    @Override
    public void get_push_setting(String json, String param) {
        if (!StringUtil.isEmpty(param)) {
            ResultBuilder builder = new ResultBuilder();
            builder.put("result", ActivityChecker.isNotificationEnabled(mActivity) ? 1 : 0);
            nativeCallBackJs(JsonUtil.toJson(builder.build()), param);
        }
    }

    /**
     * 获取当前用户角色，返回为一个对象。
     */
    @Override
    public void get_role_infor(String json, final String param) {
        EmbUser user = AccountManager.instance().getNormalUser();
        if (user != null) {
            nativeCallBackJs(user.toJsonStr(), param);
        } else {
            nativeCallBackJs("{}", param);
        }

    }

    @Override
    public void get_userinfo(String json, String param) {
        if (!StringUtil.isEmpty(param)) {
            ResultBuilder builder = new ResultBuilder();
            BaseUser user = AccountManager.instance().getBaseUser();
            if (user != null) {
                builder.put("userid", user.getId());
                builder.put("userName", user.getName());
                builder.put("email", user.getEmail());
                builder.put("phoneNumber", user.getPhoneNumber());
                builder.put("activeStatus", user.isActive() ? 1 : 0);
                EmbUser embUser = AccountManager.instance().getInviterUser();
                builder.put("inviteCode", embUser == null ? "" : embUser.getInviteCode() == null ? "" : embUser.getInviteCode());
                builder.put("isSuper", embUser == null ? false : embUser.isSuper());
                builder.put("nickName", user.getTuanNickName());
                builder.put("setedNickName", user.getNikeNamed() > 0 ? true : false);
                builder.put("avatar", user.getImage());
            }
            nativeCallBackJs(JsonUtil.toJson(builder.build()), param);
        }

    }

    public WebView getmWebView() {
        return mWebView;
    }

    @Override
    public void goback(String json, String callBackMethod) {
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    /**
     * Returns true after calling the callback registered through set_refresh_callback with no
     * argument. It returns false when none is set, so the caller knows no page refresh was sent.
     */
    public boolean handleRefreshH5() {
        if (!TextUtils.isEmpty(mRefreshCallback)) {
            nativeCallBackJs(mRefreshCallback);
            return true;
        }
        return false;
    }

    @Override
    public void hide_navbar_bottomline(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String hide = data.getString("hide");
            final boolean isHide = !TextUtils.isEmpty(hide) && hide.equals("1");

            mActivity.runOnUiThread(() -> mJsHost.jsHideNavBottomLine(isHide));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide_or_show_navbar(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String hide = data.getString("hide");
            final boolean isHide = "1".equals(hide);

            mActivity.runOnUiThread(() -> mJsHost.jsHideNavBar(isHide));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void is_app_installed(String json, String callBackMethod) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JsonObject data = new JsonObject(json);
            JsonArray packages = data.getArray("packages");
            ResultBuilder result = new ResultBuilder();
            for (int i = 0; i < packages.size(); i++) {
                String app = (String) packages.get(i);
                result.put(app, MessageUtils.isAppInstalled(mActivity, app));
            }
            nativeCallBackJs(JsonUtil.toJson(result.build()), callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void is_app_support(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            ResultBuilder builder = new ResultBuilder();
            if (data.has("weixin")) {
                builder.put("weixin", MessageUtils.isAppInstalled(mActivity, "com.tencent.mm"));
            }
            if (data.has("alipay")) {
                builder.put("alipay", MessageUtils.isAppInstalled(mActivity, "com.eg.android.AlipayGphone"));
            }
            nativeCallBackJs(JsonUtil.toJson(builder.build()), callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void issupport_scheme(String json, String callBackMethod) {
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject data = new JsonObject(json);
                String urlkey = "";
                if (data.has("urlkey")) {
                    urlkey = data.getString("urlkey");
                }
                nativeCallBackJs(SchemeRouter.isKnownScheme(urlkey)? "0" : "1", callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load_internal_h5page(String json, String callBackMethod) {
        try {
            ErrorReporter.report("log_tag_h5_call", "method=load_internal_h5page json=" + json + " callBackMethod=" + callBackMethod);
            JsonObject data = new JsonObject(json);
            String title = data.getString("title");
            String url = data.getString("url");
            String hideNavBar = data.getString("hideNavBar");
            String isHideNavBarBottomLine = data.getString("hideNavBottomLine");
            String showCorrect = data.getString("showCorrect");
            String openMonitor = data.getString("openMonitor");
            String price = data.getString("couponPrice");
            String endTime = data.getString("expireTime");
            String dealId = data.getString("dealId");
            int viewType = data.getInt("viewType");
            String taobaoId = data.getString("taobaoId");
            int cacheType = data.getInt("cache_type");
            String page_source = data.getString("page_source");
            SimpleDeal deal = new SimpleDeal();
            deal.setTitle(title);
            deal.setH5_link(url);
            deal.setTaobaoId(taobaoId);
            deal.setDiscountPrice(StringUtil.parsePrice(price));
            deal.setExpireTime(endTime);
            deal.setDealId(dealId);
            deal.setView_type(viewType);
            deal.setCache_type(cacheType);
            deal.setPage_source(page_source);
            ViewOption viewOption = new ViewOption();
            viewOption.setHideNavBar("1".equals(hideNavBar));
            viewOption.setHideNavBottomLine("1".equals(isHideNavBarBottomLine));
            viewOption.setShowCorrect("1".equals(showCorrect));
            viewOption.setOpenMonitor("1".equals(openMonitor));
            if (!TextUtils.isEmpty(url)) {
                DealRouter.openDealPage(mActivity, deal, viewOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadpage(String json, String callBackMethod) {
        LogUtil.debug("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject data = new JsonObject(json);
                String url = data.has("url") ? data.getString("url") : "";
                String title = data.has("title") ? data.getString("title") : "";
                String hideNavBar = data.has("hideNavBar") ? data.getString("hideNavBar") : "0";

                CommonWebActivity.start(mActivity, url, title, "1".equals(hideNavBar), 197);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the login and all caches, then starts SplashActivity with NEW_TASK and CLEAR_TOP.
     * This method does not finish mActivity itself.
     */
    public void logOutSimple() {
        LoginHelper.clearLogin();
        ToastUtils.show(mActivity, R.string.logging_out_succeed);
        CacheCleaner.clearAll(mActivity);

        Intent intent = new Intent(mActivity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
    }

    @Override
    public void login(String json, final String callBackMethod) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    JsonObject data = new JsonObject(json);
                    int clearSession = data.has("clearSessionInforBeforLogin") ? data.getInt("clearSessionInforBeforLogin") : 0;
                    if (clearSession == 1) {
                        LoginHelper.clearLogin();
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoLogin(callBackMethod);
                            }
                        }, 1000);
                    } else {
                        gotoLogin(callBackMethod);
                    }
                }
            });
        }
    }

    @Override
    public void logout(String json, final String biridge) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    showLogoutDialog(biridge);
                }
            });
        }
    }

    @Override
    public void modify_status_bar_font_color(String json, String callBackMethod) {
        try {
            JsonObject jsonObject = new JsonObject(json);
            String show_white_color = jsonObject.getString("show_white_color");
            if (show_white_color.equals("0")) {
                isLightStatusBar = true;
            } else if (show_white_color.equals("1")) {
                isLightStatusBar = false;
            }
            ActivityChecker.setStatusBarColorMode(mActivity.getWindow(), 0, isLightStatusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the call silently when there is no activity, or when either the callback name or the
     * payload is blank. Backslashes must be doubled before single quotes are escaped. Otherwise
     * the backslash added before each quote would be doubled too and the quote would end the
     * literal.
     */
    public void nativeCallBackJs(String json, String callBackMethod) {
        LogUtil.debug("zoz", "nativeCallBackJs  json=" + json + " callBackMethod=" + callBackMethod);
        if (mActivity == null) {
            return;
        }
        if (StringUtil.isBlank(callBackMethod) || StringUtil.isBlank(json)) {
            return;
        }
        // escape the payload so it stays inside the single-quoted JS string literal
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        // For example, callback "cb" with payload {"a":"it's"} loads javascript:
        // cb('{"a":"it\'s"}'). The callback name itself is inserted as given.
        final String url = "javascript: " + callBackMethod + "('" + escaped + "')";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url, WebViewHeadSetting.headMap);
            }
        });
    }

    /**
     * The no-argument form produces "javascript: cb()". Unlike the other form it checks mWebView
     * for null before loading.
     */
    public void nativeCallBackJs(String callBackMethod) {
        LogUtil.debug("zoz", "nativeCallBackJs  callBackMethod=" + callBackMethod);
        if (mActivity == null) {
            return;
        }
        if (StringUtil.isBlank(callBackMethod)) {
            return;
        }
        final String url = "javascript: " + callBackMethod + "()";
        LogUtil.debug("url == " + url);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(url, WebViewHeadSetting.headMap);
                }
            }
        });
    }

    @Override
    public void network_connection_status(String json, String bridge) {
        if (!TextUtils.isEmpty(bridge)) {
            this.mNetStatusCallback = bridge;
            String status = NetworkUtil.getNetworkTypeName(mActivity);
            String json1 = "{\"status\":\"" + status + "\"}";
            nativeCallBackJs(json1, mNetStatusCallback);
        }
    }

    /**
     * The host activity has to forward its results here. Every result goes to each helper that
     * exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReminder != null) {
            mReminder.onActivityResult(requestCode, resultCode, data);
        }

        if (mPhotoUploader != null) {
            mPhotoUploader.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        callBackEventIf(PAGE_EVENT_QUIT);
        if (mReminder != null) {
            mReminder.onDestroy();
        }
        this.compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppToggleFront(EventInviteCodeResult backFront) {
        if (!TextUtils.isEmpty(this.mInviteCallback)) {
            if (backFront.getSuccess()) {
                nativeCallBackJs("{\"result\":\"0\"}", this.mInviteCallback);
            } else {
                nativeCallBackJs("{\"result\":\"1\"}", mInviteCallback);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TaoAuthMemberResultEvent backFront) {
        if (StringUtil.isEmpty(mSRidCallback)) {
            return;
        }
        if (authType == 1 && backFront.getUser() != null && StringUtil.isNotEmpty(backFront.getUser().getSid())) {
            nativeCallBackJs("{\"status\":\"1\", \"statusCode\":\"" + backFront.getStatusCode() + "\", \"errorInfo\":\"" + backFront.getErrorInfo() + "\", \"displayErrorInfo\":\"" + backFront.getDisplayErrorInfo() + "\"}",
                    this.mSRidCallback);
        } else if (authType == 2 && backFront.getUser() != null && StringUtil.isNotEmpty(backFront.getUser().getRid())) {
            nativeCallBackJs("{\"status\":\"1\", \"statusCode\":\"" + backFront.getStatusCode() + "\", \"errorInfo\":\"" + backFront.getErrorInfo() + "\", \"displayErrorInfo\":\"" + backFront.getDisplayErrorInfo() + "\"}",
                    this.mSRidCallback);
        } else {
            nativeCallBackJs("{\"status\":\"0\", \"statusCode\":\"" + backFront.getStatusCode() + "\", \"errorInfo\":\"" + backFront.getErrorInfo() + "\", \"displayErrorInfo\":\"" + backFront.getDisplayErrorInfo() + "\"}",
                    this.mSRidCallback);
            mSRidCallback = "";
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNetChange(EventNetTypeChange netType) {
        if (!TextUtils.isEmpty(mNetStatusCallback)) {
            String status = NetworkUtil.getNetworkTypeName(mActivity);
            String json = "{\"status\":\"" + status + "\"}";
            nativeCallBackJs(json, mNetStatusCallback);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWxAuth(WxAuthEvent wxAuthEvent) {
        if (!TextUtils.isEmpty(mWxAuthCallback)) {
            String userId = PreferenceHelper.getInstance().getString("base_user_id");
            if (!TextUtils.isEmpty(userId)) {
                String pref = PreferenceHelper.WX_AUTH_DATA_PREFIX + userId;
                String authInfo = PreferenceHelper.getInstance().getString(pref, "{}");
                nativeCallBackJs(authInfo, mWxAuthCallback);
            } else {
                nativeCallBackJs("{}", mWxAuthCallback);
            }
            mWxAuthCallback = null;
        }
    }

    /**
     * When the page becomes visible, it applies any pending refresh and restores the status bar
     * mode before sending show. When hidden, only the hide event is sent.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshIfNeed();
            ActivityChecker.setStatusBarColorMode(mActivity.getWindow(), 0, isLightStatusBar);
        }
        callBackEventIf(hidden ? PAGE_EVENT_HIDE : PAGE_EVENT_SHOW);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Each resume consumes the pending refresh flags, the same way a fragment becoming visible
        // does.
        refreshIfNeed();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppToggleFront(EventAppToggleFrontBack backFront) {
        if (backFront.isFront()) {
            callBackEventIf(PAGE_EVENT_FRONT);
        } else {
            callBackEventIf(PAGE_EVENT_BACKGROUND);
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (mDisplayCallBackMethod != null) {
            nativeCallBackJs(mDisplayCallBackMethod);
        }
        if (mIsFirstStarted) {
            callBackEventIf(PAGE_EVENT_SHOW);
        }
        mIsFirstStarted = true;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        callBackEventIf(PAGE_EVENT_HIDE);
    }

    @Override
    public void openShareDialog(String json, final String openShareCallBackMethod) {
        try {
            this.mOpenShareCallBackMethod = openShareCallBackMethod;
            ShareInfo shareInfo = new ShareInfo(json);
            if (!TextUtils.isEmpty(shareInfo.getShareImg()) && !TextUtils.isEmpty(shareInfo.share_new_url) && !TextUtils.isEmpty(shareInfo.getShareContent())) {
                if (mShareResultReceiver == null) {
                    mShareResultReceiver = new ShareResultReceiver();
                }
                mShareResultReceiver.registerShareResultReceiver(mActivity);
                mShareResultReceiver.setOnShareResultListener(this);
                new ShareDialog(mActivity, null, shareInfo, shareInfo.share_type, shareInfo.getShareMethod()).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_cameraWidget(String json, String callBackMethod) {
        mPhotoUploader.open_cameraWidget(json, callBackMethod);
    }

    @Override
    public void open_category_list(String json, final String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String category_name = data.getString("category_name");
            String category_code = data.getString("title");
            SecondaryListActivity.start(mActivity, category_name, category_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_dialog_wechat_barcode(String json, final String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String account = data.getString("id");
            String qrCode = data.getString("imgUrl");
            String avatar = data.getString("avatar");
            String nickName = data.getString("nickName");
            String pos_type = data.getString("pos_type");
            String pos_value = data.getString("pos_value");

            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(qrCode)) {
                ContactWechat wechat = new ContactWechat();
                wechat.setAccount(account);
                wechat.setQrCode(qrCode);
                wechat.setAvatar(avatar);
                wechat.setNickName(nickName);
                wechat.setPosType(pos_type);
                wechat.setPosValue(pos_value);
                ContactWechatDialog contactWechatDialog = new ContactWechatDialog(mActivity);
                contactWechatDialog.withContactWechat(wechat);
                contactWechatDialog.show();
                callBackSimple(callBackMethod, "0");
            } else {
                callBackSimple(callBackMethod, "1");
            }
            Analytics.logEvent(pos_type, pos_value, "contact", 0, "", 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_favorite_list(String json, final String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            int type = data.getInt("type");
            FavoriteActivity.start(mActivity, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_help_and_feedback_page(String json, String callBackMethod) {
        if (mActivity != null) {
            mActivity.startActivity(new Intent(mActivity, HelpActivity.class));
        }
    }

    @Override
    public void open_jingdong_url(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String url = data.getString("url");

            if (!TextUtils.isEmpty(url)) {
                JingdongOpener.open(mActivity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_native_search(String json, final String callBackMethod) {
        SearchEntryActivity.start(mActivity);
    }

    @Override
    public void open_push_setting_page(String json, final String callBackMethod) {
        ActivityChecker.openNotificationSetting(mActivity, 10101);
    }

    @Override
    public void open_setting_page(String json, String callBackMethod) {
        if (mActivity != null) {
            mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
        }
    }

    @Override
    public void open_share(String json, String callBackMethod) {
        try {
            final ShareInfo shareInfo = new ShareInfo(json);
            mActivity.runOnUiThread(() -> mJsHost.jsOpenShare(shareInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_tencent_qq(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String qq = data.getString("qq");
            if (TextUtils.isEmpty(qq)) {
                callBackSimple(callBackMethod, "2");
            } else if (!MessageUtils.isQqInstalled(mActivity)) {
                callBackSimple(callBackMethod, "1");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, MessageUtils.buildQQUri(qq));
                try {
                    mActivity.startActivity(intent);
                    callBackSimple(callBackMethod, "0");
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackSimple(callBackMethod, "2");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open_weixin_app(String json, String callBackMethod) {
        IWXAPI wxApi = WxApiProvider.getApi();
        if (wxApi.isWXAppInstalled()) {
            wxApi.openWXApp();
        } else {
            ToastUtils.show(mActivity, "请安装微信客户端！");
        }
    }

    @Override
    public void pop_invitecode_window(String json, String callBackMethod) {
        if (!StringUtil.isEmpty(callBackMethod)) {
            ResultBuilder builder = new ResultBuilder();
            boolean isBinding = AccountManager.instance().isBound();
            if (isBinding) {
                builder.put("result", 3);
                nativeCallBackJs(JsonUtil.toJson(builder.build()), callBackMethod);
            }
        }
    }

    @Override
    public void prepare_for_update_to_partner(String json, final String param) {
        new LoginFlow.Builder()
                .login(mActivity, state -> {
                    final int status;
                    if (state.isSuccess()) {
                        status = 0;
                    } else if (state == LoginState.STATE_NONE) {
                        status = 1;
                    } else if (state == LoginState.STATE_TAOBAO) {
                        status = 2;
                    } else {
                        status = 3;
                    }
                    mWebView.postDelayed(() -> nativeCallBackJs("{\"result\":\"" + status + "\"}", param), 300);
                }).show();
    }

    @Override
    public void refresh(String json, String callBackMethod) {
        isNeedRefresh = JsonUtil.getBoolean(json, "status");
    }

    @Override
    public void sale_reminder(String json, String callBackMethod) {
        if (mReminder == null) {
            mReminder = new Reminder(mActivity, this);
        }
        mReminder.saleReminder(json, callBackMethod);
    }

    /**
     * Writes a JPEG at quality 100 under the public Pictures directory in a "ttch" folder. That
     * folder is created with mkdir, which makes a single level.
     */
    public File saveImageToSystem(String name, Bitmap bitmap) {
        File sdc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file2 = sdc.getAbsoluteFile();
        File pah = new File(file2, "ttch");
        if (!pah.exists()) {
            pah.mkdir();
        }
        File image = new File(pah, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    @Override
    public void save_picture(String json, final String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            final String url = data.getString("url");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionRequest.Builder request = PermissionRequest.create(mActivity);
                    request.setCallback(new PermissionRequest.Callback() {
                        @Override
                        public void onPermissionResult(List<String> deniedPermission) {
                            savePicture(url, callBackMethod);
                        }
                    });
                    request.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void select_avater(String json, String callBackMethod) {
        mPhotoUploader.select_avater(json, callBackMethod);
    }

    /**
     * Public so the host can also block the next refresh. refreshIfNeed resets it after one use.
     */
    public void setBlockRefresh(boolean blockRefresh) {
        isBlockRefresh = blockRefresh;
    }

    @Override
    public void setNickName(String json, final String callBackMethod) {
        Gson gson = new Gson();
        try {
            com.google.gson.JsonObject data = gson.fromJson(json, com.google.gson.JsonObject.class);
            if (data == null) {
                return;
            }
            if (!data.has("nickName")) {
                return;
            }
            String nickName = data.get("nickName").getAsString();
            PreferenceHelper.getInstance().putString("tuan_nick_name", nickName);
            PreferenceHelper.getInstance().putInt("nike_named", 1 );
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set_official_invitecode(String json, final String callBackMethod) {
        try {
            if (!TextUtils.isEmpty(callBackMethod)) {
                this.mInviteCallback = callBackMethod;
            }
            JsonObject data = new JsonObject(json);
            String invitecode = data.getString("invitecode");
            if (!TextUtils.isEmpty(invitecode)) {
                AccountManager.instance().savePreInviteCode(invitecode);
                EventBus.getDefault().post(new BaseInviteCodeEvent(invitecode));
            } else {
                callBackSimple(callBackMethod, "invite code is empty");
            }
        } catch (Exception e) {
            callBackSimple(callBackMethod, "error because of catch exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void set_refresh_callback(String json, String callBack) {
        try {
            JsonObject obj = new JsonObject(json);
            String is_set = obj.getString("is_set");
            if("1".equals(is_set)){
                this.mRefreshCallback = callBack;
            }else{
                this.mRefreshCallback = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void set_status(String param, final String biridge) {
        String ptype = JsonUtil.getString(param, "_ptype");
        if ("login".equals(ptype)) {
            processSetStatus(param);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AccountManager.instance().isPassportLogin()) {
                        mJsHost.jsStartForwardIntentIf();
                        mActivity.setResult(Activity.RESULT_OK);
                        mJsHost.jsFinishActivityIf();
                    }
                }
            });
        } else if ("register".equals(ptype)) {
            processSetStatus(param);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AccountManager.instance().isPassportLogin()) {
                        mJsHost.jsStartForwardIntentIf();
                        mActivity.setResult(Activity.RESULT_OK);
                        mJsHost.jsFinishActivityIf();
                    }
                }
            });
        } else if ("findPwd".equals(ptype)) {
            mActivity.setResult(Activity.RESULT_OK);
            mJsHost.jsFinishActivityIf();
        } else if ("updateInfor".equals(ptype)) {
            processSetStatus(param);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AccountManager.instance().isPassportLogin()) {
                        mJsHost.jsStartForwardIntentIf();
                    }
                }
            });
        }
    }

    @Override
    public void set_title(String json, String callBackMethod) {
        try {
            String title = JsonUtil.getString(json, "title");
            mActivity.runOnUiThread(() -> mJsHost.jsSetTitle(title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setmWebView(WebView mWebView, Activity activity) {
        this.mWebView = mWebView;
        Context context = mWebView.getContext();
        this.mActivity = activity;
        EventBus.getDefault().register(this);
        mPhotoUploader = new PhotoUploader(mActivity, this, mJsHost);
    }

    /**
     * Records the share callback and registers the share result receiver before loading, so the
     * result can reach shareSuccess or shareFailed. An empty URL only shows a failure toast and
     * sends no callback.
     */
    public void shareBigImage(final String picUrl, final boolean isFriendsQuan, final String callBackMethod) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mOpenShareCallBackMethod = callBackMethod;
                    if (!TextUtils.isEmpty(picUrl)) {
                        if (mShareResultReceiver == null) {
                            mShareResultReceiver = new ShareResultReceiver();
                        }
                        mShareResultReceiver.registerShareResultReceiver(mActivity);
                        mShareResultReceiver.setOnShareResultListener(JSHandler.this);
                        ShareImageHelper shareImageHelper = new ShareImageHelper(mActivity);
                        shareImageHelper.loadAndShare(picUrl, isFriendsQuan);

                    } else {
                        ToastUtils.show(mActivity, mActivity.getString(R.string.share_url_fail));
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void shareFailed() {
        if (!StringUtil.isBlank(mOpenShareCallBackMethod)) {
            nativeCallBackJs("1", mOpenShareCallBackMethod);
        }
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unRegisterShareResultReceiver(mActivity); //取消注册分享结果广播
        }
    }

    @Override
    public void shareSuccess() {
        if (!StringUtil.isBlank(mOpenShareCallBackMethod)) {
            nativeCallBackJs("0", mOpenShareCallBackMethod);
        }
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unRegisterShareResultReceiver(mActivity); //取消注册分享结果广播
        }

        if (!TextUtils.isEmpty(mShareSucDadian)) {
            TrackingHelper.track(CpcApplication.getInstance(), "suc", mShareSucDadian);
            TrackingHelper.flush();
            mShareSucDadian = null;
        }
    }

    @Override
    public void shareWithChannel(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);

            String content = data.has("content") ? data.getString("content") : null;

            JsonArray pic_urls = data.has("pic_urls") ? data.getArray("pic_urls") : null;

            int share_platform = data.has("share_platform") ? data.getInt("share_platform") : 2;

            String id = data.has("id") ? data.getString("id") : "";

            int share_type = data.has("share_type") ? data.getInt("share_type") : 0;

            String from = data.has("source") ? data.getString("source") : "";

            String msg = "t:" + share_platform + ",s:" + from + ",d:" + id + ",w:1";
            TrackingHelper.track(CpcApplication.getInstance(), "s", msg);
            TrackingHelper.flush();

            if (BitmapUtil.isStorageFull()) {
                ToastUtils.show(mActivity, R.string.framework_not_enough_space);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show(mActivity, R.string.framework_label_net_error);
                return;
            }
            if (pic_urls == null || pic_urls.size() == 0) {
                return;
            }

            List<String> urls = new ArrayList<>();
            for (int i = 0; i < pic_urls.size(); i++) {
                urls.add(pic_urls.getString(i));
            }

            // share_type 1 on platform 1 or 2 shares only the last URL as one large image, to the
            // timeline when the platform is 2, and skips the multi-image path.
            if (share_type == 1 && (share_platform == 1 || share_platform == 2)) {
                boolean isShareTimeline = false;
                if (share_platform == 2) {
                    isShareTimeline = true;
                }
                if (urls.size() - 1 >= 0) {
                    shareBigImage(urls.get(urls.size() - 1), isShareTimeline, callBackMethod);
                } else {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.share_url_fail));
                }
                return;
            }

            // Each platform code checks that its app is installed before any download starts.
            // Codes without a check go straight to shareMulti.
            if (share_platform == 1) {
                IWXAPI wxapi = WxApiProvider.getApi();

                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.show(mActivity, "请安装微信客户端！");
                    nativeCallBackJs(new DownloadCallback("3", 0, urls.size()).toJson(), callBackMethod);
                    return;
                }
            } else if (share_platform == 2) {
                IWXAPI wxapi = WxApiProvider.getApi();

                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.show(mActivity, "请安装微信客户端！");
                    nativeCallBackJs(new DownloadCallback("3", 0, urls.size()).toJson(), callBackMethod);
                    return;
                }
            } else if (share_platform == 4) {
                Tencent tencentSdk = Tencent.create(mActivity, "YOUR_QQ_APP_ID");
                if (!tencentSdk.isSupported()) {
                    ToastUtils.show(mActivity, "请安装QQ客户端！");
                    nativeCallBackJs(new DownloadCallback("3", 0, urls.size()).toJson(), callBackMethod);
                    return;
                }
            } else if (share_platform == 5) {
                boolean isQzone = WxApiProvider.isPackageInstalled(mActivity, "com.qzone");
                if (!isQzone) {
                    ToastUtils.show(mActivity, "请安装QQ空间客户端！");
                    nativeCallBackJs(new DownloadCallback("3", 0, urls.size()).toJson(), callBackMethod);
                    return;
                }
            } else if (share_platform == 3) {
                if (!WbSdk.isWbInstall(mActivity)) {
                    ToastUtils.show(mActivity, "请安装新浪微博客户端！");
                    nativeCallBackJs(new DownloadCallback("3", 0, urls.size()).toJson(), callBackMethod);
                    return;
                }
            }

            PermissionRequest.Builder request = PermissionRequest.create(mActivity);
            request.setCallback(new PermissionRequest.Callback() {
                @Override
                public void onPermissionResult(List<String> deniedPermission) {
                    shareMulti(mActivity, urls, content, share_platform, id, from, callBackMethod);
                }
            });
            request.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void show_navbar_right_buttons(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);

            JsonArray buttons = data.optArray("buttons");

            List<RightButton> rightButtons = new ArrayList<>();

            for (int i = 0; i < buttons.size(); i++) {
                JsonObject buttonJson = buttons.getObject(i);

                RightButton button = new RightButton();
                button.setTitle(buttonJson.getString("title"));
                button.setIcon(buttonJson.getString("icon"));
                button.setActionType(buttonJson.getInt("actionType"));

                JsonObject parameters = buttonJson.getObject("parameters");
                RightButton.Params params = button.new Params();
                params.setUrl(parameters.getString("url"));
                params.setOut_url(parameters.getString("out_url"));
                params.setTitle(parameters.getString("title"));
                params.setPic_url(parameters.getString("pic_url"));
                params.setContent(parameters.getString("content"));
                params.setShare_platform(parameters.getString("share_platform"));
                params.setSource(parameters.getString("source"));
                params.setPic_url_hd(parameters.getString("pic_url_hd"));

                button.setParameters(params);
                rightButtons.add(button);
            }

            if (mJsHost != null) {
                mJsHost.jsSetupRightButtons(rightButtons);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置H5页面是否从状态栏顶部开始显示
     */
    @Override
    public void show_page_from_top(String json, String callBackMethod) {
        try {
            JsonObject jsonObject = new JsonObject(json);
            String fromTop = jsonObject.getString("fromTop");
            if (fromTop.equals("0")) {
                if (mJsHost != null) {
                    mJsHost.jsTopWithStatusBar(false);
                }
            } else if (fromTop.equals("1")) {
                if (mJsHost != null) {
                    mJsHost.jsTopWithStatusBar(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show_sidandrid_authorize_prompt(String json, String s1) { //设置授权会员是否显示
        try {
            JsonObject jsonObject = new JsonObject(json);
            String show = jsonObject.getString("show");
            if ("1".equals(show)) {
                mActivity.runOnUiThread(() -> {
                    if (mJsHost != null) {
                        mJsHost.jsShowSid(true);
                    }
                });
            } else {
                mActivity.runOnUiThread(() -> {
                    if (mJsHost != null) {
                        mJsHost.jsShowSid(false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start_silence_auth(String json, String srid) {  //开始授权
        try {
            JsonObject jsonObject = new JsonObject(json);
            String value = jsonObject.getString("authType");
            if ("2".equals(value)) {
                authType = 2;
                mSRidCallback = srid;
                EventBus.getDefault().post(new TaoAuthMemberGetEvent(1)); //获取rid
            } else if ("1".equals(value)) {
                authType = 1;
                mSRidCallback = srid;
                EventBus.getDefault().post(new TaoAuthMemberGetEvent(0));//获取sid
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start_upload(String json, String callBackMethod) {
        mPhotoUploader.uploadPic(json, callBackMethod, false);
    }

    @Override
    public void switch_to_first_tab_and_select_category(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String category_name = data.getString("category_name");

            boolean ret;
            if (mActivity instanceof StringFilter) {
                ret = ((StringFilter) mActivity).accept(category_name);
            } else {
                Bundle extras = new Bundle();
                extras.putString("extra_home_cat_name", category_name);
                AppNavigation.startActivityInClearTask(mActivity, EmbHomeActivity.class, extras);
                ret = true;
            }
            callBackSimple(callBackMethod, ret ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switch_to_tab_index(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            int tabIndex = data.getInt("tab_index");

            Intent intent = new Intent(mActivity, EmbHomeActivity.class);
            intent.putExtra("extra_tab_index", tabIndex);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预售通道
     */
    @Override
    public void to_tbpresale(String json, final String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);

            final String dealId = data.getString("deal_id");
            final String taobaoId = data.getString("taobao_id");
            final String viewType = data.getString("view_type");
            final String cacheType = data.getString("cache_type");
            final String pageSource = data.getString("page_source");
            String url = data.getString("url");

            if (!MessageUtils.isTaobaoInstalled(AppContext.get())) {
                ToastUtils.show("请先下载淘宝APP");
                return;
            }

            if (!AccountManager.instance().isPassportLogin()) {
                GuideLoginActivity.start(mActivity, state -> {
                    SimpleDeal simpleDeal = new SimpleDeal();
                    simpleDeal.setDealId(dealId);
                    simpleDeal.setTaobaoId(taobaoId);
                    if (!TextUtils.isEmpty(viewType)) {
                        simpleDeal.setView_type(Integer.parseInt(viewType));
                    }
                    if (!TextUtils.isEmpty(cacheType)) {
                        simpleDeal.setCache_type(Integer.parseInt(cacheType));
                    }
                    simpleDeal.setPage_source(pageSource);

                    new DealLinkPresenter(mActivity).convertSingle(simpleDeal, deal -> TaobaoTradeHelper.openUrlOrFallback(mActivity, deal.getH5_link()));
                });
            } else {
                TaobaoTradeHelper.openUrlOrFallback(mActivity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void to_ulandcoupon(String json, String bridgeCallBack) {
        try {
            ErrorReporter.report("log_tag_h5_call", "method=to_ulandcoupon json=" + json + " callBackMethod=" + bridgeCallBack);
            if (!StringUtil.isBlank(json)) {
                JsonObject data = new JsonObject(json);
                String ulandUrl = data.getString("uland_url");
                String dealId = data.getString("dealid");
                int viewType = data.getInt("view_type");
                int cacheType = data.getInt("cache_type");
                String taobaoId = data.getString("taobao_id");
                String pageSource = data.getString("page_source");

                SimpleDeal deal = new SimpleDeal();
                deal.setH5_link(ulandUrl);
                deal.setDealId(dealId);
                deal.setView_type(viewType);
                deal.setCache_type(cacheType);
                deal.setTaobaoId(taobaoId);
                deal.setPage_source(pageSource);

                DealRouter.openUlandCoupon(mActivity, deal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toast(String json, String s) {
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject data = new JsonObject(json);
                String title = data.getString("text");
                if (!StringUtil.isBlank(title)) {
                    ToastUtils.show(mActivity, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tracklogs(String param, String callBackMethod) {
        H5InteractionUtil.tracklogs(mActivity, param);
    }

    @Override
    public void tracklogs2(String param, String callBackMethod) {
        H5InteractionUtil.tracklogs2(mActivity, param);
    }

    @Override
    public void update_phoneNumber(String json, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(json);
            String phone = data.getString("phoneNumber");
            if (AccountManager.instance().getNormalUser() != null && !TextUtils.isEmpty(phone)) {
                AccountManager.instance().getNormalUser().setPhoneNumber(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update_role_infor(String param, String callBackMethod) {
        try {
            JsonObject data = new JsonObject(param);
            if (data.has("inviter")) {
                EmbUser inviter = UserRepository.parseUser(data.getElement("inviter"));
                if (inviter != null) {
                    AccountManager.instance().saveInviterUser(inviter);
                }
            }
            if (data.has("user")) {
                EmbUser user = UserRepository.parseUser(data.getElement("user"));
                if (user != null) {
                    EmbUser oldUser = AccountManager.instance().getNormalUser();
                    AccountManager.instance().saveNormalUser(user);
                    String oldPid = AccountManager.instance().getPid();
                    String pid = user.getPid();
                    if (!TextUtils.isEmpty(pid) && !pid.equals(oldPid)) {
                        AccountManager.instance().savePid(pid);
                        TaobaoTradeHelper.updateTaokeParams(pid);
                        EventBus.getDefault().post(new PidChangeEvent());
                    }
                    if ((oldUser != null && !TextUtils.equals(user.getInviteCode(), oldUser.getInviteCode())) || oldUser == null) {
                        EventBus.getDefault().post(new EventUserIdentity(3));
                    }
                }
            }

            if (data.has("refresh_current_page") && "1".equals(data.getString("refresh_current_page"))) {
                mWebView.reload();
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void upload_avater(String json, final String callBackMethod) {
        mPhotoUploader.uploadPic(json, callBackMethod, true);
    }

    @Override
    public void view_didappear(String json, final String displayCallBackMethod) {
        this.mDisplayCallBackMethod = displayCallBackMethod;
    }

    @Override
    public void weixin_authorization(String json, final String callBackMethod) {
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject data = new JsonObject(json);
                String withoutAuth = data.has("returnInforWithoutAuth") ? data.getString("returnInforWithoutAuth") : "0";

                if (!"1".equals(withoutAuth)) {
                    mActivity.runOnUiThread(() -> WxApiProvider.loginWeixin(mActivity));
                    this.mWxAuthCallback = callBackMethod;
                } else {
                    String userId = PreferenceHelper.getInstance().getString("base_user_id");
                    if (!TextUtils.isEmpty(userId)) {
                        String pref = PreferenceHelper.WX_AUTH_DATA_PREFIX + userId;
                        String authInfo = PreferenceHelper.getInstance().getString(pref, "{}");
                        nativeCallBackJs(authInfo, callBackMethod);
                    } else {
                        nativeCallBackJs("{}", callBackMethod);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress payload for shareMulti and shareWithChannel. Status "1" means another image was
     * saved, "2" means the batch failed, and "3" means the target app is missing. progress counts
     * the images saved so far out of total.
     */
    public class DownloadCallback {
        public String status;
        public int progress;
        public int total;

        public DownloadCallback(String status, int progress, int total) {
            this.status = status;
            this.progress = progress;
            this.total = total;
        }

        /**
         * Gson serializes the three fields by name, for example
         * {"status":"3","progress":0,"total":4}.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }
    }
}
