/*
 * Application subclass that runs process-wide startup and tracks app-wide state. onCreate
 * registers this object on the default EventBus and does setup that only the main process needs.
 * It then builds the dependency component and starts the Baichuan trade SDK, a sampled Bugly init
 * and a reflective swap of a permission checker. A lifecycle callback counts started activities to
 * post foreground and background events, holds the foreground work back past the splash screen,
 * and remembers the latest search screens. EventBus handlers answer a 401 by clearing login and
 * opening the login guide, and answer login or logout events by syncing or clearing user data.
 */
package com.fenmera.cpc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.a_2;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.framework.helper.NetTypeMonitorLongLive;
import com.garlavik.cd.framework.model.event.Event401;
import com.garlavik.cd.framework.model.event.EventAppToggleFrontBack;
import com.garlavik.cd.framework.model.event.EventAuthenticated;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.SearchEntryActivity;
import com.fenmera.cpc.main.activity.SearchResultActivity2;
import com.fenmera.cpc.main.activity.SplashActivity;
import com.fenmera.cpc.push.MiPushReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.AppContext;
import unnamed.AppGlobals;
import unnamed.AppModule;
import unnamed.AppPermissionChecker;
import unnamed.ChannelReader;
import unnamed.ContextProvider;
import unnamed.DaggerContextProvider;
import unnamed.ErrorReporter;
import unnamed.LogUtil;
import unnamed.LoginHelper;
import unnamed.LoginListener2;
import unnamed.LoginState;
import unnamed.LoginSyncHelper;
import androidx.multidex.MultiDex;
import unnamed.PermissionHelper;
import unnamed.PopupEventBuilder;
import unnamed.PreferenceHelper;
import unnamed.PrivacyDialog;
import unnamed.ProcessInitializer;
import unnamed.RemindManager;
import unnamed.StatisticsAgent;
import unnamed.TaobaoTradeHelper;
import unnamed.UserCenterInitializer;
import unnamed.UserTagHelper;

public class CpcApplication extends AppContext {
    /**
     * Assigned in onCreate, so getInstance() returns null to anything that calls it before the
     * application is created.
     */
    public static CpcApplication instance;
    /**
     * Static and created in onCreate only while still null, so one handler serves the whole
     * process.
     */
    public static MiPushReceiver.ExtraHandler pushReceiver;

    /**
     * Latest created search entry screen, written by the lifecycle callbacks registered in
     * onCreate and by the setters below.
     */
    public SearchEntryActivity searchEntryActivity;
    public SearchResultActivity2 searchResultActivity;

    /**
     * Built in onCreate from DaggerContextProvider with an AppModule wrapping this application; it
     * is null before that.
     */
    public ContextProvider appComponent;
    /**
     * Number of activities started but not yet stopped. The step between 0 and 1 marks the
     * switches between foreground and background.
     */
    public int activityCount = 0;
    /**
     * True while the app came to the foreground on SplashActivity and the foreground work still
     * waits for the next non-splash activity.
     */
    public boolean splashStarted = false;

    public static CpcApplication getInstance() {
        return instance;
    }

    public static MiPushReceiver.ExtraHandler getPushReceiver() {
        return pushReceiver;
    }

    /**
     * nextInt(100)+1 ranges over 1..100, so percent 50 matches 1..50, which is 50 of 100 values. A
     * percent of 0 or less never matches, and 100 or more always matches.
     */
    public static boolean isInPercent(int percent) {
        return new Random().nextInt(100) + 1 <= percent;
    }

    public void initBaichuanSdk() {
        // The SDK starts only once the "privacy_dialog_show" preference is true. On API 28 (P) or
        // lower it also needs PermissionHelper to report the permissions granted. If either check
        // fails, nothing is started and no retry is scheduled here.
        if (PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || PermissionHelper.hasPermissions(this)) {
                AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.warn("CpcApplication", " AlibcTradeSDK.asyncInit fail code=" + code + " msg=" + msg);
                        ErrorReporter.report("baichuan_init", "the first init failed code=" + code + " msg=" + msg);
                        // A failed first init is retried once, 300 ms later, through
                        // initBaichuanSdkAgain, which does not retry again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initBaichuanSdkAgain();
                            }
                        }, 300);

                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.info("CpcApplication", " AlibcTradeSDK.asyncInit onSuccess");
                        ErrorReporter.report("baichuan_init", "the first init success");
                        // Pushes the current account pid into the trade parameters once the SDK is
                        // ready.
                        TaobaoTradeHelper.updateTaokeParams(AccountManager.instance().getPid());

                        // On login success a non-empty Taobao openId is stored in preferences and
                        // bound to the user tags; login failures are only logged.
                        MemberSDK.getService(LoginService.class).setLoginCallback(new LoginCallback() {
                            @Override
                            public void onFailure(final int code, final String msg) {
                                LogUtil.debug("zzzz", "onSuccess code=" + code + "  message=" + msg);

                            }

                            @Override
                            public void onSuccess(final Session session) {
                                LogUtil.debug("zzzz", "onSuccess session=" + session);
                                if (session != null && !TextUtils.isEmpty(session.openId)) {
                                    PreferenceHelper.getInstance().putString("taobao_openid", session.openId);
                                    UserTagHelper.bindTaobaoOpenId(getApplicationContext(), session.openId);
                                }
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * 初始化淘宝SDK
     */
    public final void initBaichuanSdkAgain() {
        // Second and last init attempt. On success it runs the same steps as the first success
        // path plus the reset below, and on failure it only logs and reports.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.warn("CpcApplication", " AlibcTradeSDK.asyncInit 2222 fail code=" + code + " msg=" + msg);
                ErrorReporter.report("baichuan_init", "the second init failed code=" + code + " msg=" + msg);
            }

            @Override
            public void onSuccess() {
                // 手动清除初始化状态
                a_2.initResult = null;
                LogUtil.info("CpcApplication", " AlibcTradeSDK.asyncInit 222 onSuccess");
                ErrorReporter.report("baichuan_init", "the second init success");
                TaobaoTradeHelper.updateTaokeParams(AccountManager.instance().getPid());

                MemberSDK.getService(LoginService.class).setLoginCallback(new LoginCallback() {
                    @Override
                    public void onFailure(final int code, final String msg) {
                        LogUtil.debug("zzzz", "onSuccess code=" + code + "  message=" + msg);

                    }

                    @Override
                    public void onSuccess(final Session session) {
                        LogUtil.debug("zzzz", "onSuccess session=" + session);
                        if (session != null && !TextUtils.isEmpty(session.openId)) {
                            PreferenceHelper.getInstance().putString("taobao_openid", session.openId);
                            UserTagHelper.bindTaobaoOpenId(getApplicationContext(), session.openId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts Bugly crash reporting with the application context. Any exception is printed and
     * swallowed, so startup goes on without it.
     */
    public final void initBugly() {
        try {
            Log.d("bugly", "bugly init");
            /**
             * 初始化Bugly
             * 参数1 Context
             * 参数2 appId
             * 参数3 起用调试
             */
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            Log.d("bugly", "bugly version " + CrashReport.getBuglyVersion(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启bugly采样
     */
    public final void initBuglyBySwitch() {
        // Persisted sampling choice: 0 means undecided, 1 enabled, 2 disabled. With 0, a 50% draw
        // picks 1 or 2 and stores it, so the device keeps that choice on later launches; Bugly
        // starts only when the value is 1.
        int switchResult = PreferenceHelper.getInstance().getInt("bugly_switch");
        if (switchResult == 0) {
            if (isInPercent(50)) {
                switchResult = 1;
            } else {
                switchResult = 2;
            }
            PreferenceHelper.getInstance().putInt("bugly_switch", switchResult);
            if (switchResult == 1) {
                initBugly();
            }
        } else if (switchResult == 1) {
            initBugly();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install runs right after the base context is attached, before onCreate loads
        // classes that may sit in secondary dex files.
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (RuntimeException e) {
            boolean unitTest = false;
            try {
                // Class.forName either returns a class or throws, so reaching this check means
                // Robolectric is on the classpath.
                if (Class.forName("org.robolectric.Robolectric") != null) {
                    unitTest = true;   // 在 Robolectric 跑测试
                }
            } catch (ClassNotFoundException ignored) {

            }
            if (!unitTest) {
                throw e;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering first lets the @Subscribe handlers below receive events posted during the
        // rest of startup.
        EventBus.getDefault().register(this);
        instance = this;
        // These two steps run only in the process named after the package; the rest of onCreate
        // runs in every process of the app.
        if (isMainProcess()) {
            ProcessInitializer.init();
            NetTypeMonitorLongLive.INSTANCE.register(this);
        }
        PopupEventBuilder.init();
        // The channel is read before StatisticsAgent.init, which receives the channel id.
        AppGlobals.channel = ChannelReader.readChannel(this);
        StatisticsAgent.init(this, ChannelReader.readChannelId(this));
        if (pushReceiver == null) {
            pushReceiver = new MiPushReceiver.ExtraHandler(this);
        }
        UserCenterInitializer.init(this);
        // The component is built before the SDK init and the lifecycle callbacks, so
        // getAppComponent() is non-null once any activity is created.
        DaggerContextProvider.Builder builder = DaggerContextProvider.builder();
        builder.appModule(new AppModule(this));
        appComponent = builder.build();
        initBaichuanSdk();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Creating either search screen records it without clearing the other. Creating
                // any other activity clears both references.
                if (activity instanceof SearchEntryActivity) {
                    searchEntryActivity = (SearchEntryActivity) activity;
                } else if (activity instanceof SearchResultActivity2) {
                    searchResultActivity = (SearchResultActivity2) activity;
                } else {
                    searchEntryActivity = null;
                    searchResultActivity = null;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying EmbHomeActivity drops both search references as well.
                if (activity instanceof EmbHomeActivity) {
                    searchEntryActivity = null;
                    searchResultActivity = null;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is what onEventBus401 reads when it decides whether to show
                // the login guide.
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: Splash starts at count 0, so splashStarted becomes true and the
                // foreground work is skipped. Home then starts at count 1, so the else branch runs
                // onEnterForeground and the permission check and resets the flag. The foreground
                // event itself is posted at once on the 0 to 1 step.
                if (activityCount == 0) {
                    LogUtil.debug("app", "切到前台");
                    if (activity instanceof SplashActivity) {
                        splashStarted = true;
                    } else {
                        onEnterForeground(activity);
                        showPermissionDialogIfNeeded(activity);
                    }
                    EventBus.getDefault().post(new EventAppToggleFrontBack(true));
                } else {
                    if (splashStarted && !(activity instanceof SplashActivity)) {
                        onEnterForeground(activity);
                        splashStarted = false;
                        showPermissionDialogIfNeeded(activity);
                    }
                }
                // Incremented after the checks, so the 0 test above sees the count as it was
                // before this start.
                ++activityCount;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A count back at 0 means no started activity remains, so the background event is
                // posted.
                --activityCount;
                if (activityCount == 0) {
                    LogUtil.debug("app", "switch back");
                    EventBus.getDefault().post(new EventAppToggleFrontBack(false));
                }
            }
        });

        // Bugly sampling and the permission hook run last, after the lifecycle callbacks are in
        // place.
        initBuglyBySwitch();

        hookPermissionChecker();
    }

    /**
     * Called on each entry to the foreground, after the splash when one is shown; the body is
     * empty.
     */
    public final void onEnterForeground(Activity activity) {
    }

    public final void showPermissionDialogIfNeeded(final Activity activity) {
        // Shown only after the privacy flag is set and only on API 28 or lower, the reverse of the
        // API test in initBaichuanSdk. A null activity and the permission library's bridge
        // activity are skipped. The dialog appears only when PermissionHelper reports permissions
        // missing.
        if (PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false)
                && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
            if (activity != null
                    && !TextUtils.equals("com.yanzhenjie.permission.bridge.BridgeActivity", activity.getClass().getName())) {
                if (!PermissionHelper.hasPermissions(activity)) {
                    showPrivacyDialog(activity);
                }
            }
        }

    }

    public final void showPrivacyDialog(Activity activity) {
        PrivacyDialog.Builder builder = new PrivacyDialog.Builder(activity);
        builder.setOnConfirmListener(view -> {
            // On confirm, permissions are requested with a rationale and no settings tip. Granting
            // re-enters showPermissionDialogIfNeeded, so the dialog shows again while any
            // permission is still missing; denial does nothing.
            PermissionHelper.Request requestExecutor = PermissionHelper.request(activity);
            requestExecutor.setRationale(true);
            requestExecutor.setSettingTip(false);
            requestExecutor.onGranted(permissions -> showPermissionDialogIfNeeded(activity));
            requestExecutor.onDenied(permissions -> {
            });
            requestExecutor.start();
        });

        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus401(Event401 event) {
        // Login is cleared before the activity check, so it is cleared even when no activity or
        // only the splash is current.
        LoginHelper.clearLogin();
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity instanceof SplashActivity) {
            // do nothing
        } else {
            // Started from the application context, which works because start() adds
            // FLAG_ACTIVITY_NEW_TASK. Only a successful login posts EventAuthenticated.
            GuideLoginActivity.start(CpcApplication.this, new LoginListener2() {
                @Override
                public void onLoginResult(final LoginState loginState) {
                    if (loginState.isSuccess()) {
                        EventBus.getDefault().post(new EventAuthenticated());
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUserLoginChange(EventUserIdentity evt) {
        // Login triggers a sync, and logout clears user tags and replaces the reminders with an
        // empty list. A role update or any other status does nothing here.
        if (evt.isLoginIn()) {
            LoginSyncHelper.onLogin(CpcApplication.getInstance());
        } else if (evt.isLogOut()) {
            UserTagHelper.clear(CpcApplication.getInstance());
            RemindManager.getInstance()
                    .setReminders(new ArrayList<>());
        }
    }

    public ContextProvider getAppComponent() {
        return appComponent;
    }

    public final String currentProcessName() {
        // Looks up the entry whose pid matches this process. An empty string comes back when none
        // matches, which makes isMainProcess false.
        ActivityManager manager =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == myPid) {
                return process.processName;
            }
        }
        return "";
    }

    public final boolean isMainProcess() {
        // The main process carries the package name; a process declared with its own
        // android:process name does not match.
        return getPackageName()
                .equals(currentProcessName());
    }

    public SearchEntryActivity getSearchEntryActivity() {
        return searchEntryActivity;
    }

    public void setSearchEntryActivity(SearchEntryActivity activity) {
        this.searchEntryActivity = activity;
    }

    public SearchResultActivity2 getSearchResultActivity() {
        return searchResultActivity;
    }

    public void setSearchResultActivity(SearchResultActivity2 activity) {
        this.searchResultActivity = activity;
    }

    public final void hookPermissionChecker() {
        // On API above 28, reflection replaces the static PERMISSION_CHECKER field of the
        // library's AndPermission class with an AppPermissionChecker, logging the class before and
        // after. Any exception, such as a missing class or field, a null value or an access
        // failure, is printed and leaves the library's checker in place. On 28 or lower nothing
        // changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            try {
                Class<?> bridgeActivityClass = Class.forName("com.yanzhenjie.permission.AndPermission");

                Field permissionCheckerField = bridgeActivityClass.getDeclaredField("PERMISSION_CHECKER");
                permissionCheckerField.setAccessible(true);

                // Passing null reads the field as static.
                Object fieldObj = permissionCheckerField.get(null);

                Log.d("CpcApplication", "hookAndPermissionChecker fieldObj = " + fieldObj.getClass());

                // 设置 PERMISSION_CHECKER
                permissionCheckerField.set(fieldObj, new AppPermissionChecker());


                Object newFieldObj = permissionCheckerField.get(null);

                Log.d("CpcApplication", "hookAndPermissionChecker newFieldObj = " + newFieldObj.getClass());

                Log.d("CpcApplication", "hookAndPermissionChecker success!");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
