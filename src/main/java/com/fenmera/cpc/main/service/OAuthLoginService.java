/*
 * A started, unbound service that finishes an OAuth bind and then fetches the user's invite code.
 * startBind sets a flag that sends it straight to the invite-code request. Any other start intent
 * first queries the bind result and, on success, saves the login before fetching the code.
 * Requests run on the io scheduler and deliver on the main thread. All subscriptions sit in one
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.fenmera.cpc.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garlavik.cd.usercenter.pojo.OAuthUser;
import com.fenmera.cpc.model.resp.BindTaoBaoResp;
import com.fenmera.cpc.model.resp.GetInviteCodeResp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.BindCheck;
import unnamed.BindTaoBaoApi;
import unnamed.InviteCodeApi;
import unnamed.LoginHelper;
import unnamed.UserSession;

public class OAuthLoginService extends Service {

    private static final String EXTRA_BIND = "extra_bind";

    private CompositeSubscription subscriptions;

    public OAuthLoginService() {
        subscriptions = new CompositeSubscription();
    }

    /**
     * The true flag makes onStartCommand skip the bind-result query.
     */
    public static void startBind(Context startContext) {
        Intent intent = new Intent(startContext, OAuthLoginService.class);
        intent.putExtra(EXTRA_BIND, true);
        startContext.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service at once.
        if (intent == null) {
            stopSelf();
        } else if (intent.getBooleanExtra(EXTRA_BIND, false)) {
            fetchInviteCode();
        } else {
            fetchBindResult();
        }

        // Because the service is not sticky, the system does not recreate it after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    private void fetchBindResult() {
        // This returns early, with no request, when a user is already logged in or BindCheck
        // rejects binding.
        if (UserSession.getInstance().isLoggedIn() || !BindCheck.canBind()) {
            return;
        }

        BindTaoBaoApi api = new BindTaoBaoApi();
        subscriptions.add(api.getBindResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindTaoBaoResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopSelf();
                    }

                    @Override
                    public void onNext(BindTaoBaoResp bindTaoBaoResp) {
                        // shouldStop stays true unless the response succeeds and data, loginResult
                        // and user are all non-null with a non-zero user id.
                        boolean shouldStop = true;
                        if (bindTaoBaoResp != null && bindTaoBaoResp.isSuccess()) {
                            BindTaoBaoResp.Result result = bindTaoBaoResp.getData();
                            if (result != null && result.getLoginResult() != null) {
                                OAuthUser user = result.getLoginResult().getUser();
                                if (user != null && user.getId() != 0) {
                                    //success
                                    LoginHelper.saveLogin(bindTaoBaoResp.getData());

                                    // The service keeps running so the invite-code request can
                                    // finish, and that request stops it.
                                    fetchInviteCode();
                                    shouldStop = false;
                                }
                            }
                        }

                        if (shouldStop) {
                            stopSelf();
                        }
                    }
                }));
    }

    /**
     * The token is read from UserSession when this runs. On the bind path that is after saveLogin.
     */
    private void fetchInviteCode(){
        String loginToken = UserSession.getInstance().getToken();
        InviteCodeApi inviteCodeApi = new InviteCodeApi();
        subscriptions.add(inviteCodeApi.getInviteCode(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetInviteCodeResp>(){
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopSelf();
                    }

                    @Override
                    public void onNext(GetInviteCodeResp getInviteCodeResp) {
                        // Whatever response arrives is saved, and then the service stops. Errors
                        // stop it too.
                        LoginHelper.saveInviteCode(getInviteCodeResp);
                        stopSelf();
                    }
                }));
    }
}
