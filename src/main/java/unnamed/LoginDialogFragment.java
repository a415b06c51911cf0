/*
 * Shows a non-cancelable dialog that runs a two-step login once its activity is created: a TaoBao
 * bind request, then an invite-code request. Each request subscribes on the io scheduler, delivers
 * on the main thread, and keeps its observer in disposables, which onDestroy disposes. The
 * invite-code request starts only from the bind observer's onNext, when a user with a non-zero id
 * comes back. Results reach loginListener as onLoginSuccess, or as onLoginFail with code 2, 3 or
 * 4, and showErrorToast decides whether failures also show a toast.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garlavik.cd.common.account.OAuthUser;
import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;

public class LoginDialogFragment extends DialogFragment {

    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * When true, failures with codes 2 and 4 also show a toast, while code 3 never does.
     */
    public boolean showErrorToast;

    /**
     * May stay null, and every callback checks it before calling, so a dialog without a listener
     * still dismisses itself.
     */
    public LoginResultListener loginListener;

    public void setLoginListener(LoginResultListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * Any exception from show, such as one raised after the fragment manager has saved its state,
     * is printed rather than thrown to the caller.
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            show(fragmentManager, "LoginDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bind request starts each time onActivityCreated runs, so the dialog begins working
        // as soon as it is attached, with no call needed from the host.
        bindTaoBaoLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user cannot back out, so the dialog closes only through the dismiss calls in the
        // observers below.
        setCancelable(false);
        // 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.FrameworkMyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uc_dialog_fragment_login, container, false);
    }

    public final void bindTaoBaoLogin() {
        LoginRepository loginRepository = new LoginRepository();
        Observable<BindTaoBaoResp> observable = loginRepository.bindTaoBao()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<BindTaoBaoResp> observer = new DisposableObserver<BindTaoBaoResp>() {
            @Override
            public void onNext(BindTaoBaoResp resp) {
                boolean hasBindUser = false;
                // A bind counts only when data, its login result and a user with a non-zero id all
                // exist, and any missing piece ends in failure code 2.
                if (resp.getData() != null && resp.getData().getLoginResult() != null) {
                    OAuthUser oauthUser = resp.getData().getLoginResult().getUser();
                    if (oauthUser != null && oauthUser.getId() != 0) {
                        hasBindUser = true;
                        LoginHelper.saveLogin(resp.getData());
                        // The dialog stays open here and is dismissed later by the invite-code
                        // observer.
                        requestInviteCodeLogin();
                    }
                }
                if (!hasBindUser) {
                    dismiss();
                    if (showErrorToast) {
                        ToastUtils.show(R.string.uc_error_happen);
                    }
                    if (loginListener != null) {
                        loginListener.onLoginFail(2);
                    }
                }
            }

            // A failed bind request is reported the same way as a response without a user: toast
            // if enabled, then code 2.
            @Override
            public void onError(Throwable e) {
                dismiss();
                if (showErrorToast) {
                    ToastUtils.show(R.string.uc_error_happen);
                }
                if (loginListener != null) {
                    loginListener.onLoginFail(2);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        // Observers are added to disposables so that onDestroy can release them through dispose().
        disposables.add(observer);
    }

    public final void requestInviteCodeLogin() {
        UserRepository userRepository = new UserRepository();
        Observable<GetInviteCodeResp> observable = userRepository.getInviteCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<GetInviteCodeResp> observer = new DisposableObserver<GetInviteCodeResp>() {
            @Override
            public void onNext(GetInviteCodeResp resp) {
                // Success passes the isPidChanged result to onLoginSuccess, not-found reports code
                // 3 with no toast, and any other response reports code 4. Every branch dismisses.
                if (resp.isSuccess()) {
                    boolean isLoggedIn = LoginHelper.isPidChanged(resp);
                    if (loginListener != null) {
                        loginListener.onLoginSuccess(isLoggedIn);
                    }
                    dismiss();
                } else if (resp.isNotFound()) {
                    if (loginListener != null) {
                        loginListener.onLoginFail(3);
                    }
                    dismiss();
                } else {
                    if (showErrorToast) {
                        ToastUtils.show(R.string.uc_bind_error_happen);
                    }
                    if (loginListener != null) {
                        loginListener.onLoginFail(4);
                    }
                    dismiss();
                }
            }

            // Errors are handled like an unsuccessful response that is not not-found, with code 4.
            @Override
            public void onError(Throwable e) {
                dismiss();
                if (showErrorToast) {
                    ToastUtils.show(R.string.uc_bind_error_happen);
                }
                if (loginListener != null) {
                    loginListener.onLoginFail(4);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so no observer calls dismiss or the listener after
        // destruction. A disposed CompositeDisposable also disposes observers added later.
        disposables.dispose();
    }
}
