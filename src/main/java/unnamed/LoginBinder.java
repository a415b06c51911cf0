/*
 * Runs a one-shot login chain and reports a single LoginState to a listener. start stores the
 * invite code and listener and calls bindTaoBao. A response with a non-zero user id is kept in
 * bindResult, then invite data is fetched through bindUser (when a code is given) or findUser
 * (when it is not). handleInviteResult either checks the EmbUser first (isTaobaoMode) or goes
 * straight to checkBindState; a missing rid or sid posts TaoAuthMemberGetEvent, and the flow
 * resumes in onEventBus. Each branch ends in finishWithState, which notifies the listener and then
 * release2 tears down the subscriptions and the EventBus registration.
 */
package unnamed;

import android.text.TextUtils;

import com.telvodor.tiaotiaoandroid.R;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.common.account.EmbUser;
import com.garlavik.cd.common.account.OAuthUser;
import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberGetEvent;
import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberResultEvent;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;

public class LoginBinder {

    /**
     * Set by start and read again in onEventBus, since the event carries no invite code of its
     * own.
     */
    public String inviteCode;
    /**
     * Holds every pending request observer so that release2 can cancel them; once disposed, any
     * observer added later is disposed at once, so an instance cannot run a second login.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public LoginListener2 listener;
    /**
     * Kept from a successful bindTaoBao call; in isTaobaoMode it is saved only after the EmbUser
     * checks pass, in validateEmbUser or onEventBus.
     */
    public BindTaoBaoResp.Result bindResult;
    /**
     * Assigned only when the response succeeded and has a user; onEventBus reads it to learn which
     * EmbUser triggered the auth request.
     */
    public GetInviteCodeResp inviteCodeResp;
    /**
     * Read once at construction, so a later change to AppConstants.taobaoMode does not affect a
     * running chain.
     */
    public boolean isTaobaoMode = AppConstants.taobaoMode;

    public LoginBinder() {
        // Registration is needed for onEventBus to receive TaoAuthMemberResultEvent; release2
        // unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Binds the given invite code on the io scheduler and handles the result on the main thread.
     */
    public final void bindUser(final String inviteCode) {
        UserRepository userRepository = new UserRepository();
        DisposableObserver<GetInviteCodeResp> observer = new DisposableObserver<GetInviteCodeResp>() {
            @Override
            public void onNext(GetInviteCodeResp getInviteCodeResp) {
                ErrorReporter.report("login tracking", "LoginBinder bindUser onNext");
                handleInviteResult(getInviteCodeResp, inviteCode);
            }

            @Override
            public void onError(Throwable e) {
                ErrorReporter.report("login tracking", "LoginBinder bindUser onError");
                // On failure, a user without a passport login is logged out (STATE_NONE);
                // otherwise the state depends on the mode.
                if (!AccountManager.instance().isPassportLogin()) {
                    LoginHelper.clearLogin();
                    finishWithState(LoginState.STATE_NONE);
                } else {
                    finishWithState(isTaobaoMode ? LoginState.STATE_TAOBAO : LoginState.STATE_OAUTH);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        userRepository.bindByInviteCode(inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added after subscribe so that release2 cancels the request and suppresses callbacks that
        // arrive late.
        subscriptions.add(observer);
    }

    /**
     * Every path ends here; release2 clears listener, so a second call does not notify anyone.
     */
    public final void finishWithState(LoginState state) {
        LoginListener2 currentListener = listener;
        if (currentListener != null) {
            currentListener.onLoginResult(state);
        }
        release2();
    }



    /**
     * Checks run in order: an EmbUser with an empty rid requests type 1; an EmbUser with a rid but
     * an empty sid requests type 0; a non-EmbUser with an empty sid requests type 0. Only a user
     * passing all three saves the login and goes on to checkBindState.
     */
    public final void validateEmbUser(EmbUser user, String inviteCode) {
        if (user.isEmbUser() && TextUtils.isEmpty(user.getRid())) {
            EventBus.getDefault().post(new TaoAuthMemberGetEvent(1));
        } else if (user.isEmbUser() && TextUtils.isEmpty(user.getSid())) {
            EventBus.getDefault().post(new TaoAuthMemberGetEvent(0));
        } else if (!user.isEmbUser() && TextUtils.isEmpty(user.getSid())) {
            EventBus.getDefault().post(new TaoAuthMemberGetEvent(0));
        } else {
            // Saving here, rather than in immediateLogin, means isTaobaoMode persists the login
            // only for users who pass the checks.
            if (bindResult != null) {
                LoginHelper.saveLogin(bindResult);
            }
            checkBindState(inviteCodeResp, inviteCode);
        }

    }

    /**
     * Fetches the current invite data when no code was supplied; a null invite code makes
     * checkBindState skip the "account updated" toast.
     */
    public final void findUser() {
        UserRepository userRepository = new UserRepository();
        DisposableObserver<GetInviteCodeResp> observer = new DisposableObserver<GetInviteCodeResp>() {
            @Override
            public void onNext(GetInviteCodeResp getInviteCodeResp) {
                LogUtil.debug("LoginBinder", "findUser  onNext success ");
                handleInviteResult(getInviteCodeResp, null);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.debug("LoginBinder", "findUser  onError = " + e);
                if (!AccountManager.instance().isPassportLogin()) {
                    LoginHelper.clearLogin();
                    finishWithState(LoginState.STATE_NONE);
                } else {
                    finishWithState(isTaobaoMode ? LoginState.STATE_TAOBAO : LoginState.STATE_OAUTH);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        userRepository.getInviteCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        subscriptions.add(observer);

    }


    /**
     * First network step of the chain. Success needs data, a login result and a user whose id is
     * not 0; anything else falls through to the failure branch below.
     */
    public final void immediateLogin(final String inviteCode) {
        LoginRepository loginRepository = new LoginRepository();
        DisposableObserver<BindTaoBaoResp> observer = new DisposableObserver<BindTaoBaoResp>() {
            @Override
            public void onNext(BindTaoBaoResp bindTaoBaoResp) {
                ErrorReporter.report("login tracking", "LoginBinder immediateLogin onNext");
                boolean isSuccess = false;
                if (bindTaoBaoResp.getData() != null) {
                    if (bindTaoBaoResp.getData().getLoginResult() != null) {
                        OAuthUser user = bindTaoBaoResp.getData().getLoginResult().getUser();
                        if (user != null && user.getId() != 0) {
                            isSuccess = true;
                            //success save info
                            LogUtil.debug("LoginBinder", "immediateLogin  onNext success");
                            bindResult = bindTaoBaoResp.getData();
                            // Outside isTaobaoMode the login is saved at once, because no EmbUser
                            // check follows.
                            if (!isTaobaoMode) LoginHelper.saveLogin(bindTaoBaoResp.getData());
                            // An empty code only reads the existing invite data; a non-empty one
                            // also binds it.
                            if (TextUtils.isEmpty(inviteCode)) {
                                findUser();
                            } else {
                                bindUser(inviteCode);
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    if (!AccountManager.instance().isPassportLogin()) {
                        LoginHelper.clearLogin();
                        finishWithState(LoginState.STATE_NONE);
                    } else {
                        // Here a passport login always maps to STATE_TAOBAO, whatever isTaobaoMode
                        // is.
                        finishWithState(LoginState.STATE_TAOBAO);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorReporter.report("login tracking", "LoginBinder immediateLogin onError e=" + e);
                LogUtil.debug("LoginBinder", "immediateLogin  onError = " + e);
                if (!AccountManager.instance().isPassportLogin()) {
                    LoginHelper.clearLogin();
                    finishWithState(LoginState.STATE_NONE);
                } else {
                    finishWithState(LoginState.STATE_TAOBAO);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        loginRepository.bindTaoBao()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        subscriptions.add(observer);
    }

    /**
     * Needs success, data and a user before the response is kept; otherwise it takes the same
     * failure fallback as the request observers.
     */
    public final void handleInviteResult(GetInviteCodeResp getInviteCodeResp, String inviteCode) {
        if (getInviteCodeResp.isSuccess() && getInviteCodeResp.getData() != null && getInviteCodeResp.getData().getUser() != null) {
            inviteCodeResp = getInviteCodeResp;
            if (isTaobaoMode) {
                validateEmbUser(getInviteCodeResp.getData().getUser(), inviteCode);
            } else {
                checkBindState(getInviteCodeResp, inviteCode);
            }
        } else {
            if (!AccountManager.instance().isPassportLogin()) {
                LoginHelper.clearLogin();
                finishWithState(LoginState.STATE_NONE);
            } else {
                finishWithState(isTaobaoMode ? LoginState.STATE_TAOBAO : LoginState.STATE_OAUTH);
            }
        }
    }

    /**
     * updatePid is computed before the branch because it selects between the two bound states. If
     * the account is not bound, the result is STATE_OAUTH.
     */
    public final void checkBindState(GetInviteCodeResp getInviteCodeResp, String inviteCode) {
        boolean updatePid = LoginHelper.isPidChanged(getInviteCodeResp);
        //绑定状态
        if (AccountManager.instance().isBound()) {
            // The inviter's existing code is compared with the requested code; an empty or equal
            // requested code shows no toast.
            String inviteCodeOri = AccountManager.instance().getInviterUser().getInviteCode();
            if (!TextUtils.isEmpty(inviteCode) && !inviteCode.equals(inviteCodeOri)) {

                // these invite codes show no "account updated" toast
                switch (inviteCode) {
                    case "8899":
                    case "783":
                    case "737":
                    case "834":
                    case "778":
                    case "239":
                    case "3344":
                    case "760":
                    case "820":
                    case "320":
                    case "1240045":
                    case "4306589":
                    case "3306569":
                    case "6306505":
                    case "903587":
                    case "003350":


                        break;
                    default:
                        ToastUtils.show(AppContext.get().getResources().getString(R.string.uc_account_updated, inviteCodeOri));

                }
            }
            // Example: bound, code differs and PID changed gives STATE_BIND_INVITE_PID_CHANGE;
            // bound with no PID change gives STATE_BIND_INVITE.
            finishWithState(updatePid ? LoginState.STATE_BIND_INVITE_PID_CHANGE : LoginState.STATE_BIND_INVITE);
        } else {
            finishWithState(LoginState.STATE_OAUTH);
        }
    }

    /**
     * Entry point. The constructor registers and release2 unregisters, so each instance serves one
     * call.
     */
    public void start(String inviteCode, LoginListener2 listener) {
        this.inviteCode = inviteCode;
        this.listener = listener;
        immediateLogin(inviteCode);
    }

    public final void release2() {
        LogUtil.debug("LoginBinder", "loginbinder  release()");
        // Disposing cancels every request still in flight, so no callback reaches a listener after
        // the result has been reported.
        subscriptions.dispose();
        listener = null;
        EventBus.getDefault().unregister(this);

    }


    /**
     * Resumes the chain after validateEmbUser posted TaoAuthMemberGetEvent; runs on the main
     * thread like the request callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TaoAuthMemberResultEvent event) {
        LogUtil.debug("LoginBinder", "loginbinder onEventBus  TaoAuthMemberResultEvent = " + event);
        // Null-safe read of the user kept by handleInviteResult; it is null if no successful
        // invite response has arrived.
        EmbUser existUser = inviteCodeResp == null || inviteCodeResp.getData() == null
                ? null : inviteCodeResp.getData().getUser() == null ? null : inviteCodeResp.getData().getUser();
        // Counts as success when the event carries a user, or when the kept user was an EmbUser
        // that already had a rid, so only the sid had been requested.
        boolean hadRid = existUser != null && existUser.isEmbUser() && !TextUtils.isEmpty(existUser.getRid());
        if (event.getUser() != null || hadRid) {
            EmbUser user = event.getUser();
            if (bindResult != null) {
                LoginHelper.saveLogin(bindResult);
            }
            // Replaces the kept user with the one from the event before checkBindState, and saves
            // the deferred bindResult first.
            if (inviteCodeResp != null && inviteCodeResp.getData() != null)
                inviteCodeResp.getData().setUser(user);
            checkBindState(inviteCodeResp, inviteCode);
        } else {
            // Reaching this branch with an EmbUser means its rid was empty; a non-EmbUser gets the
            // sid message only when its sid is empty.
            if (existUser != null) {
                if (existUser.isEmbUser() && TextUtils.isEmpty(existUser.getRid())) {
                    ToastUtils.show(R.string.uc_fail_bind_emb_rid);
                } else if (!existUser.isEmbUser() && TextUtils.isEmpty(existUser.getSid())) {
                    ToastUtils.show(R.string.uc_fail_bind_user_sid);
                }
            }
            // Same fallback as the immediateLogin failures: logout with STATE_NONE without a
            // passport login, otherwise STATE_TAOBAO.
            if (!AccountManager.instance().isPassportLogin()) {
                LoginHelper.clearLogin();
                finishWithState(LoginState.STATE_NONE);
            } else {
                finishWithState(LoginState.STATE_TAOBAO);
            }

        }

    }

}
