/*
 * Builds the settings screen in onCreate by wiring each row's tap. The about page and the
 * agreement open through SchemeRouter, the update row starts CheckUpdateService in manual mode,
 * and the upload row starts the log upload. The cache and logout rows each ask for confirmation
 * first. The version text is read from the package manager when the screen is created. The logout
 * row shows only while a passport login exists. Confirming it clears the login, posts a logout
 * identity event on the default EventBus, and closes the screen.
 */
package com.fenmera.cpc.main.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.fenmera.cpc.main.service.UploadLogService;
import com.fenmera.cpc.view.TopBar;
import com.garlavik.cd.update.service.CheckUpdateService;
import com.telvodor.tiaotiaoandroid.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityLauncher;
import unnamed.BaseActivity;
import unnamed.CacheCleaner;
import unnamed.LoginHelper;
import unnamed.SchemeRouter;
import unnamed.ToastUtils;
import unnamed.UrlConstants;
import unnamed.WebConfig;
import unnamed.WebNavigator;

/**
 * Settings: the app's version, the about page, the manual update check, the log upload, clearing
 * the cache, the user agreement and, for a logged-in user, logging out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle(R.string.settings_title);
        topBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the screen and sets no result.
                finish();
            }
        });
        TextView tvVersion = findViewById(R.id.tvVersion);
        try {
            // The version comes from this app's own package. For example, versionName 1.2 gives
            // the version label, a space, then 1.2.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.settings_version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label shows without any number.
            tvVersion.setText(R.string.settings_version);
        }
        findViewById(R.id.tvAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.open(SettingActivity.this, UrlConstants.ABOUT_URL);
            }
        });
        findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, CheckUpdateService.class);
                // The extra marks this as a check the user asked for, and the service is started
                // through ActivityLauncher.
                intent.putExtra(CheckUpdateService.EXTRA_MANUAL, true);
                ActivityLauncher.startService(SettingActivity.this, intent);
            }
        });
        findViewById(R.id.tvUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadLogService.startUploadWithToast(SettingActivity.this);
            }
        });
        findViewById(R.id.ll_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
        findViewById(R.id.tvAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement address comes from a string resource, with WebConfig.commonParam
                // appended by WebNavigator before routing.
                SchemeRouter.open(SettingActivity.this,
                        WebNavigator.appendParam(getString(R.string.uc_user_protocol), WebConfig.commonParam));
            }
        });
        View logout = findViewById(R.id.tv_logout);
        // Visibility is decided once, at creation. A login change while the screen stays open does
        // not update this row until the screen is recreated.
        logout.setVisibility(AccountManager.instance().isPassportLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showClearCacheDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_clean_cache_message)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast follows as soon as clearAll returns. The cancel button has a
                        // null listener, so it only closes the dialog.
                        CacheCleaner.clearAll(SettingActivity.this);
                        ToastUtils.show(SettingActivity.this, R.string.dialog_clean_cache_succeed);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.mine_logout)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first, then the login is cleared. The event is posted
                        // only after clearLogin has returned, and finish comes last.
                        dialog.dismiss();
                        LoginHelper.clearLogin();
                        ToastUtils.show(SettingActivity.this, R.string.logging_out_succeed);
                        EventBus.getDefault().post(new EventUserIdentity(EventUserIdentity.USER_LOGIN_OUT));
                        finish();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }
}
