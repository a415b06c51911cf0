/*
 * Drives the launch screen. onCreate binds the views, then either continues at once if the stored
 * privacy flag is true or shows the privacy dialog first. Initialization can be held behind a
 * permission dialog or an OAID result event. initApp then starts InitTask plus several network
 * requests whose observers are added to the activity's disposables. The activity leaves for
 * EmbHomeActivity through the guide pager, the splash ad, or InitTask finishing. The shared jumped
 * flag decides which of these acts.
 */
package com.fenmera.cpc.main.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.common.account.EmbUser;
import com.garlavik.cd.framework.model.event.EventOaidResult;
import com.garlavik.cd.usercenter.account.OAuthLoginService;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;
import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.service.UploadLogService;
import com.fenmera.cpc.model.resp.PageTypeSwitchResp;
import com.fenmera.cpc.model.resp.SwitchResp;
import com.fenmera.cpc.view.SplashView;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.AppLauncher;
import unnamed.AppSetup;
import unnamed.ActivityChecker;
import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.ConfigFileApi;
import unnamed.Analytics;
import unnamed.GuideAdapter;
import unnamed.SchemeRouter;
import unnamed.LoginHelper;
import unnamed.LoginStateChecker;
import unnamed.MessageUtils;
import unnamed.OaidHelper;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper;
import unnamed.PreferenceHelper;
import unnamed.PreloadHelper;
import unnamed.PrivacyDialog;
import unnamed.AppVersionState;
import unnamed.StringUtil;
import unnamed.SwitchApi;
import unnamed.TrackingHelper;
import unnamed.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements SplashView.CloseListener {

   @BindView(R.id.viewPager)
   public ViewPager mViewPager;
   @BindView(R.id.indicator)
   public CircleIndicator mIndicator;
   @BindView(R.id.view_animator)
   public ViewAnimator mViewAnimator;
   @BindView(R.id.splash_layout)
   public SplashView mSplashLayout;
   public GuideAdapter adapter;
   /**
    * The first path to commit to a destination sets this: the guide in InitTask.onPreExecute, or
    * SplashImageTarget. InitTask.onPostExecute and SplashImageTarget both check it, so only the
    * first path navigates.
    */
   public boolean jumped;
   /**
    * Set when the user denies permissions while an OAID result is still pending. On SDK 28 and
    * below, the OAID event can then call initApp without the permissions.
    */
   private boolean permissionDenied;
   /**
    * Pages for the guide pager, which InitTask shows when the stored last version differs from the
    * current version name.
    */
   public int[] guideImages = new int[]{R.mipmap.bg_formguide_new_0, R.mipmap.bg_formguide_new_1};


   /**
    * The order matters. Home is started first, then SchemeRouter gets url and aml, then finish
    * removes the splash from the back stack.
    */
   @Override
   public void onJump(String url, String aml) {
      this.startActivity(new Intent(this, EmbHomeActivity.class));
      SchemeRouter.openUrlOrFallback(this, url, aml);
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityChecker.setStatusBarColorMode(getWindow(), 0, true);
      setStatusBarTranslucent(true);
      setContentView(R.layout.activity_splash);
      ButterKnife.bind(this);
      attachActivity(this);
      AppSetup.setup(this);
      // initAfterPrivacy sets the same child again, so both start paths show it.
      mViewAnimator.setDisplayedChild(1);
      Analytics.reset();
      // Registers for EventOaidResult only when OAID is supported and no OAID is cached yet.
      if (AppContext.supportOaid && StringUtil.isEmpty(OaidHelper.getOaid())) {
         Log.d("android10", "register");
         EventBus.getDefault().register(this);
      }
      trackLaunch();

      // The preference defaults to false, so when it has never been written the privacy dialog is
      // shown.
      if (PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false)) {
         initAfterPrivacy();
      } else {
         showPrivacyDialog();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // The check is needed because registration in onCreate is conditional, and unregistering an
      // object that was never registered would fail.
      if (EventBus.getDefault().isRegistered(this)) {
         Log.d("android10", "unregister");
         EventBus.getDefault().unregister(this);
      }
   }

   /**
    * Delivered on the main thread. Nothing happens until privacy is accepted. Above SDK 28,
    * initApp runs directly. On 28 and below, it needs granted permissions or an earlier denial
    * recorded in permissionDenied.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventBus(EventOaidResult result) {
      Log.d("android10", "OaidResultEvent");
      if (PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false)) {
         if (Build.VERSION.SDK_INT > 28) {
            initApp();
         } else if (permissionDenied || PermissionHelper.hasPermissions(this)) {
            initApp();
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * Used as the grant callback. It re-checks the permissions and either initializes or shows the
    * permission dialog again.
    */
   public final void checkPermissionsThenInit() {
      if (PermissionHelper.hasPermissions(this)) {
         initApp();
      } else {
         showPermissionDialog();
      }
   }

   /**
    * Stores whether schema equals 1 under KEY_SCHEMA. A null or unsuccessful response leaves the
    * stored value unchanged, and errors are only printed.
    */
   public final void loadSwitchConfig() {
      CompositeDisposable disposables = getDisposables();
      DisposableObserver<SwitchResp> observer = new DisposableObserver<SwitchResp>() {
         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
         }

         @Override
         public void onNext(SwitchResp switchResp) {
            if (switchResp != null && switchResp.isSuccess()) {
               PreferenceHelper.getInstance().putBoolean(PreferenceHelper.KEY_SCHEMA, switchResp.getSchema() == 1);
            }
         }

         @Override
         public void onComplete() {
         }
      };
      // Work runs on the io scheduler and results are delivered on the main thread. The observer is added to
      // the activity's disposables so it is released with the activity.
      SwitchApi.getInstance().fetchSwitch()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(observer);
      disposables.add(observer);
   }

   /**
    * Only entries with page_id 1 are stored: their hit value and both URLs, with a null or empty
    * URL saved as an empty string. If several entries have page_id 1, the last one wins, because
    * each overwrites the same keys.
    */
   public void loadPageTypeSwitch() {
      CompositeDisposable disposables = getDisposables();
      DisposableObserver<PageTypeSwitchResp> observer = new DisposableObserver<PageTypeSwitchResp>() {
         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
         }

         @Override
         public void onNext(PageTypeSwitchResp pageTypeSwitchResp) {
            if (pageTypeSwitchResp == null || !pageTypeSwitchResp.isSuccess() || pageTypeSwitchResp.getResults() == null) {
               return;
            }

            for (PageTypeSwitchResp.PageTypeSwitch pts : pageTypeSwitchResp.getResults()) {
               if (pts.getPage_id() == 1) {
                  PreferenceHelper.getInstance().putInt(PreferenceHelper.KEY_PAGE_HIT, pts.getHit());
                  PreferenceHelper.getInstance().putString(PreferenceHelper.KEY_URL_USER, TextUtils.isEmpty(pts.getUrl_user()) ? "" : pts.getUrl_user());
                  PreferenceHelper.getInstance().putString(PreferenceHelper.KEY_URL_AMB, TextUtils.isEmpty(pts.getUrl_amb()) ? "" : pts.getUrl_amb());
               }
            }
         }

         @Override
         public void onComplete() {
         }
      };
      ApiClient.getInstance().getMainService().getPageTypeSwitch()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(observer);
      disposables.add(observer);
   }

   public final void loadSplashInfo() {
      // Taken before the request, so SplashImageTarget measures its 1500 ms minimum display gap
      // from this moment rather than from the response.
      long currentTimeMillis = (long) (System.currentTimeMillis());
      CompositeDisposable disposables = getDisposables();
      SplashInfoCallback callback = new SplashInfoCallback(this, currentTimeMillis);
      ApiClient.getInstance().getMainService().getSplashInfo()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(callback);
      disposables.add(callback);
   }

   /**
    * Acts only for passport logins. A bound account fetches and saves its invite code, and errors
    * are ignored. Separately, when LoginStateChecker reports the login as invalid, an event is
    * logged and OAuthLoginService is started. Both branches can run in the same call.
    */
   public final void fetchInviteCode() {
      if (AccountManager.instance().isPassportLogin()) {
         if (AccountManager.instance().isBound()) {
            UserRepository userRepository = new UserRepository();
            CompositeDisposable disposables = getDisposables();
            DisposableObserver<GetInviteCodeResp> observer = new DisposableObserver<GetInviteCodeResp>() {
               @Override
               public void onNext(GetInviteCodeResp getInviteCodeResp) {
                  LoginHelper.saveInviteCode(getInviteCodeResp);
               }

               @Override
               public void onError(Throwable t) {
               }

               @Override
               public void onComplete() {
               }
            };
            userRepository
                    .getInviteCode()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            disposables.add(observer);
         }

         if (!LoginStateChecker.isValid()) {
            Analytics.onEventTtsGone(this);
            OAuthLoginService.startFetchInviteCode(this);
         }
      }
   }


   /**
    * Passes "r" and an empty string to TrackingHelper, then flushes right away.
    */
   public final void trackLaunch() {
      TrackingHelper.track(getActivity(), "r", "");
      TrackingHelper.flush();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 666 is routed to handlePermissionResult; other codes reach only the
      // superclass.
      if (requestCode == 666) {
         handlePermissionResult();
      }
   }

   /**
    * If permissions are still missing, the settings screen is opened again. Once they are granted,
    * the app initializes and initBaichuanSdk is called.
    */
   public final void handlePermissionResult() {
      if (!PermissionHelper.hasPermissions(this)) {
         PermissionHelper.openSettings(this);
      } else {
         initApp();
         CpcApplication.getInstance().initBaichuanSdk();
      }
   }

   /**
    * Sends the config-file request. The observer does nothing with the body, the error or the
    * completion.
    */
   public final void requestConfigFile() {
      ConfigFileApi configFileApi = new ConfigFileApi();
      CompositeDisposable disposables = getDisposables();
      DisposableObserver<ResponseBody> observer = new DisposableObserver<ResponseBody>() {
         @Override
         public void onComplete() {

         }

         @Override
         public void onError(Throwable throwable) {

         }

         @Override
         public void onNext(ResponseBody responseBody) {

         }
      };
      configFileApi.fetchConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      disposables.add(observer);
   }

   public final void delayInitForOaid() {
   }

   public final void initAfterPrivacy() {
      // 用户同意隐私政策
      mViewAnimator.setDisplayedChild(1);
      // Above SDK 28, no permission check is made, and init is deferred only when OAID is
      // supported and none is cached or stored. On 28 and below, permissions come first, and init
      // is deferred only when OAID is supported and the lookup has not finished.
      if (Build.VERSION.SDK_INT > 28) {
         if (!OaidHelper.hasOaid() && StringUtil.isEmpty(OaidHelper.getOaid()) && AppContext.supportOaid) {
            Log.d("android10", "checkPermissionAndInit delayInitForGetOaid");
            delayInitForOaid();
         } else {
            Log.d("android10", "checkPermissionAndInit init");
            initApp();
         }
      } else {
         if (PermissionHelper.hasPermissions(this)) {
            if (!OaidHelper.hasOaid() && !OaidHelper.isOaidFinished() && AppContext.supportOaid) {
               delayInitForOaid();
            } else {
               initApp();
            }
         } else {
            showPermissionDialog();
         }
      }
   }

   /**
    * Allow starts a request with the rationale on and the settings tip off. Granting re-enters
    * checkPermissionsThenInit. Denying still initializes, unless OAID is supported and unfinished;
    * then permissionDenied is set so that the OAID event can init later.
    */
   public final void showPermissionDialog() {
      final PermissionDialog.Builder builder = new PermissionDialog.Builder(this);
      builder.setAllowClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            PermissionHelper.Request request = PermissionHelper.request(SplashActivity.this);
            request.setRationale(true);
            request.setSettingTip(false);
            request.onGranted(granted -> checkPermissionsThenInit());
            request.onDenied(denied -> {
               if (!OaidHelper.isOaidFinished() && AppContext.supportOaid) {
                  permissionDenied = true;
                  delayInitForOaid();
               } else {
                  initApp();
                  CpcApplication.getInstance().initBaichuanSdk();
               }
            });
            request.start();
         }
      });
      builder.show();
   }

   /**
    * Confirming runs the same path as a stored acceptance and then calls initBaichuanSdk.
    */
   public final void showPrivacyDialog() {
      PrivacyDialog.Builder builder = new PrivacyDialog.Builder(this);
      builder.setOnConfirmListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            initAfterPrivacy();
            CpcApplication.getInstance().initBaichuanSdk();
         }
      });
      builder.show();
   }

   /**
    * InitTask handles the preload and the 2000 ms minimum splash time. The loads that follow all
    * add their observers to the activity's disposables, so they end with the activity.
    */
   public final void initApp() {
      AppLauncher.launch(this);
      new InitTask().execute();
      requestConfigFile();
      fetchInviteCode();
      loadSplashInfo();
      loadSwitchConfig();
      loadPageTypeSwitch();
      uploadLogs();
   }

   public final void startHomeActivity() {
      this.startActivity(new Intent(this, EmbHomeActivity.class));
   }

   public final void uploadLogs() {
      UploadLogService.startUploadIfDue(this);
   }

   // 供同包的回调类获取宿主页面
   BaseActivity getHostActivity() {
      return getActivity();
   }

   /**
    * Its callbacks run on the main thread around the background preload. onPreExecute may show the
    * guide, and onPostExecute goes home only if nothing has claimed the screen first.
    */
   public class InitTask extends AsyncTask<Void, Void, Void> {
      @Override
      public void onPreExecute() {
         super.onPreExecute();
         String noversion = AppVersionState.getInstance().getLastVersion();
         // A stored last version that differs from the current version name means a new install or
         // an upgrade. The guide is then shown and jumped is set, so only the guide's finish
         // listener leaves the screen.
         if (!MessageUtils.getVersionName(CpcApplication.getInstance()).equals(noversion)) {
            try {
               // Dots are stripped so the versions compare as integers; for example, "2.2.8"
               // becomes 228, which is below 229. A null or non-numeric stored version throws and
               // is caught. This skips the relogin check but still shows the guide.
               int version = Integer.parseInt(noversion.replaceAll("\\.", ""));
               if (version < 229) {
                  if (AccountManager.instance().isPassportLogin()) {
                     EmbUser user = AccountManager.instance().getNormalUser();
                     if (user == null || TextUtils.isEmpty(user.getRid()) || TextUtils.isEmpty(user.getSid())) {
                        // 版本低于 229 且缺少 rid、sid 时需要重新登录
                        if (mViewPager != null) {
                           // The relogin is queued on the pager's view 200 ms later instead of
                           // running inside onPreExecute.
                           mViewPager.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                 LoginHelper.reLogin();
                              }
                           }, 200);
                        }
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            mViewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.GONE);
            jumped = true;
            AppVersionState.getInstance().saveCurrentVersion();
            adapter = new GuideAdapter(getActivity(), guideImages);
            adapter.setOnFinishListener(new GuideAdapter.OnFinishListener() {
               @Override
               public void onFinish() {
                  startHomeActivity();
                  SplashActivity.this.finish();
               }
            });
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
         }
      }

      @Override
      public Void doInBackground(Void... params) {
         // Pads the work to at least 2000 ms. If preload and init take 700 ms, it sleeps 1300 ms;
         // at 2000 ms or more, it returns at once.
         long first = System.currentTimeMillis();
         PreloadHelper.preloadData();
         PreloadHelper.preloadResources();
         AppInitializer.initialize(SplashActivity.this);
         long end = System.currentTimeMillis();
         long delta = 2000 - (end - first);
         if (delta > 0) {
            try {
               Thread.sleep(delta);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
         // Skips when the activity is already finishing, for example after the splash ad's onJump.
         // It navigates only if jumped is still false.
         if (isFinishing()) {
            return;
         }
         try {
            if (!jumped) {
               jumped = true;
               startHomeActivity();
               overridePendingTransition(R.anim.anim_fake_in, R.anim.anim_fake_out);
               finish();

            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * SplashView calls this when the ad closes, because ShowSplashRunnable sets the activity as its
    * listener. It goes home with the scale transition.
    */
   @Override
   public void onClose() {
      this.startHomeActivity();
      overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
      this.finish();
   }
}
