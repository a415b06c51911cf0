/*
 * Background JobIntentService for two account tasks: binding the Taobao login to the account and
 * fetching an invite code. The static start methods enqueue work with an action extra and a job id
 * of their own, and onHandleWork dispatches on that extra. Each task subscribes to a repository
 * call, observes on the main thread and saves the result through LoginHelper. Completion and
 * errors are ignored.
 */
package com.garlavik.cd.usercenter.account;

import android.content.Context;
import android.content.Intent;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.common.account.OAuthUser;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;

import androidx.core.app.JobIntentService;
import unnamed.LoginHelper;
import unnamed.LoginRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import unnamed.TaobaoTradeHelper;
import unnamed.UserRepository;

public class OAuthLoginService extends JobIntentService {

    /**
     * Values carried in the "extra_action" intent extra.
     */
    private static final int KEY_ACTION_LOGIN = 0;
    private static final int KEY_ACTION_CODE = 1;


    /**
     * 启动Service执行登录淘宝操作
     */
    public static void startBindTaoBao(Context context) {
        Intent intent = new Intent(context, OAuthLoginService.class);
        intent.putExtra("extra_action", KEY_ACTION_LOGIN);
        // Job id 10002 is used for binding, and startFetchInviteCode uses 10003.
        JobIntentService.enqueueWork(context, OAuthLoginService.class,10002,intent);
    }

    public static void startFetchInviteCode(Context context) {
        Intent intent = new Intent(context, OAuthLoginService.class);
        intent.putExtra("extra_action", KEY_ACTION_CODE);
        JobIntentService.enqueueWork(context, OAuthLoginService.class,10003,intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        // A missing extra defaults to the login action, so an intent without it binds Taobao.
        // Values other than 0 and 1 do nothing.
        int action = intent.getIntExtra("extra_action", KEY_ACTION_LOGIN);
        if (action == KEY_ACTION_CODE) {
            fetchInviteCode();
        } else if (action == KEY_ACTION_LOGIN) {
            bindTaoBaoAccount();
        }
    }


    public final void bindTaoBaoAccount() {
        // Runs only when the account is not logged in by passport and a Taobao login exists;
        // otherwise it returns without any network call.
        if (!AccountManager.instance().isPassportLogin()) {
            if (!TaobaoTradeHelper.isTaobaoLoggedIn()){
                return;
            }
            LoginRepository loginRepository = new LoginRepository();
            loginRepository.bindTaoBao()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BindTaoBaoResp>() {
                        @Override
                        public void onNext(BindTaoBaoResp bindTaoBaoResp) {
                            // Login is saved only when every nested level is present and the user
                            // id is non-zero. Anything else, including errors, leaves the stored
                            // login unchanged.
                            if (bindTaoBaoResp != null && bindTaoBaoResp.isSuccess() && bindTaoBaoResp.getData() != null && bindTaoBaoResp
                                    .getData()
                                    .getLoginResult() != null) {
                                //绑定成功
                                OAuthUser user = bindTaoBaoResp.getData().getLoginResult().getUser();
                                if (user != null && user.getId() != 0) {
                                    LoginHelper.saveLogin(bindTaoBaoResp.getData());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    public final void fetchInviteCode() {
        UserRepository userRepository = new UserRepository();
        userRepository.getInviteCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetInviteCodeResp>() {
                    @Override
                    public void onNext(GetInviteCodeResp value) {
                        // Every emitted response is saved as it comes, with no null or success
                        // check.
                        LoginHelper.saveInviteCode(value);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
