/*
 * Login guide screen that reports its outcome through a static LoginListener2 set by start(). The
 * login button runs LoginLauncher with an option taken from the launch intent or built from the
 * stored pre-invite code, forwards the result and finishes. The close button and back press report
 * STATE_NONE. The protocol text opens the user agreement page, and margins switch between two sets
 * depending on multi-window mode.
 */
package com.garlavik.cd.usercenter.ui;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.event.BindPhoneNumEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityChecker;
import unnamed.AppSetup;
import unnamed.BaseActivity;
import unnamed.LoginLauncher;
import unnamed.LoginListener2;
import unnamed.LoginState;
import unnamed.SchemeRouter;
import unnamed.WebConfig;
import unnamed.WebNavigator;

public class GuideLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the listener given to start() reaches the new instance. A second start() replaces
     * it, and onDestroy sets it to null.
     */
    public static LoginListener2 callback;
    public ImageView closeButton;
    public TextView protocolTextView;
    public LoginLauncher.Option loginOption;

    public static void start(Context context, LoginListener2 callback) {
        GuideLoginActivity.callback = callback;
        Intent intent = new Intent(context, GuideLoginActivity.class);
        // NEW_TASK is required when the context is not an activity, as with the application
        // context in the 401 handler. CLEAR_TOP finishes any activities above an existing
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        // closeButton is assigned in onCreate, so this must run only after that.
        closeButton.setOnClickListener(view -> {
            LoginListener2 loginCallback = GuideLoginActivity.callback;
            if (loginCallback != null) {
                loginCallback.onLoginResult(LoginState.STATE_NONE);
            }
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with request code 10102 posts BindPhoneNumEvent, whatever the resultCode.
        if (requestCode == 10102) {
            EventBus.getDefault()
                    .post(new BindPhoneNumEvent());
        }
    }

    @Override
    public void onBackPressed() {
        // The callback gets STATE_NONE after the default back handling.
        super.onBackPressed();
        if (callback != null) {
            callback.onLoginResult(LoginState.STATE_NONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_btn) {
            LoginLauncher.Builder builder = new LoginLauncher.Builder();
            builder.option(loginOption);
            // The login state is forwarded whether it succeeded or not, and the screen finishes
            // either way.
            builder.create(getActivity(), l -> {
                LoginListener2 loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onLoginResult(l);
                }
                finish();
            }).start();
        } else if (view.getId() == R.id.user_protocol_tv) {
            // The protocol URL comes from a string resource with WebConfig.commonParam appended.
            String url = WebNavigator.appendParam(getActivity().getString(R.string.uc_user_protocol), WebConfig.commonParam);

            SchemeRouter.open(getActivity(), url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getActivity().getWindow();
        ActivityChecker.setStatusBarColorMode(window, 0, true);
        setContentView(R.layout.uc_activity_guide_login);
        closeButton = findViewById(R.id.close);
        protocolTextView = findViewById(R.id.user_protocol_tv);
        protocolTextView.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        super.initialize();
        // A missing "extra_option" falls back to an option carrying only the pre-invite code.
        loginOption = (LoginLauncher.Option) getIntent().getSerializableExtra("extra_option");
        if (loginOption == null) {
            LoginLauncher.Builder builder = new LoginLauncher.Builder();
            builder.inviteCode(AccountManager.instance()
                    .getPreInviteCode());
            loginOption = builder.build();
        }
        boolean isMultiWindowMode = false;
        // isInMultiWindowMode exists from API 24 (N), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            isMultiWindowMode = true;
        }
        adjustMargins(isMultiWindowMode);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static listener stops it from being held after this screen is gone.
        callback = null;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // The invalidate is posted with zero delay, so it runs after the current message is
        // handled.
        findViewById(R.id.login_btn).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.login_btn).postInvalidate();
            }
        }, 0);
        adjustMargins(isInMultiWindowMode);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void adjustMargins(boolean inMutiWindowMode) {
        // Multi-window uses bottom margins of 58 and 35 dp and a top margin of 44 dp. Full screen
        // uses 158, 135 and 144 dp, which is 100 dp more for each view.
        if (inMutiWindowMode) {
            ((RelativeLayout.LayoutParams) findViewById(R.id.login_btn).getLayoutParams()).setMargins(0, 0, 0, AppSetup.dpToPx(getContext(), 58.0F));
            ((RelativeLayout.LayoutParams) findViewById(R.id.user_protocol_tv).getLayoutParams()).setMargins(0, 0, 0, AppSetup.dpToPx(getContext(), 35.0F));
            ((RelativeLayout.LayoutParams) findViewById(R.id.top_icon).getLayoutParams()).setMargins(0, AppSetup.dpToPx(getContext(), 44.0F), 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) findViewById(R.id.login_btn).getLayoutParams()).setMargins(0, 0, 0, AppSetup.dpToPx(getContext(), 158.0F));
            ((RelativeLayout.LayoutParams) findViewById(R.id.user_protocol_tv).getLayoutParams()).setMargins(0, 0, 0, AppSetup.dpToPx(getContext(), 135.0F));
            // Going GONE and then VISIBLE leaves the text shown, and each change requests a
            // layout, so the new margins are applied.
            findViewById(R.id.user_protocol_tv).setVisibility(View.GONE);
            findViewById(R.id.user_protocol_tv).setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) findViewById(R.id.top_icon).getLayoutParams()).setMargins(0, AppSetup.dpToPx(getContext(), 144.0F), 0, 0);
        }
    }
}
