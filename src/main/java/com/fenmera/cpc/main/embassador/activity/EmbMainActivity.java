/*
 * Main screen of the app with three bottom tabs (home, operate, mine) hosted in a FragmentTabHost,
 * plus an optional splash overlay that animates away. onCreate binds the views, builds the tabs,
 * and decides whether the splash is shown. It also registers a connectivity receiver, which
 * republishes network changes as NetChangeEvent on EventBus, and registers itself to receive
 * BottomTabEvent, which restyles the tab texts, colours and icons. onDestroy undoes both
 * registrations. Back presses are first offered to a web fragment in the current tab, and
 * otherwise a second press within two seconds is needed to exit.
 */
package com.fenmera.cpc.main.embassador.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmera.cpc.R;
import com.fenmera.cpc.main.embassador.fragment.EmbHomeTabFragment;
import com.fenmera.cpc.main.fragment.BaseWebFragment;
import com.fenmera.cpc.main.fragment.MineFragment;
import com.fenmera.cpc.model.BottomTab;
import com.fenmera.cpc.model.BottomTabInfo;
import com.fenmera.cpc.model.event.BottomTabEvent;
import com.fenmera.cpc.model.event.NetChangeEvent;
import com.fenmera.cpc.model.resp.SplashInfoResp;
import com.fenmera.cpc.view.FragmentTabHost;
import com.fenmera.cpc.view.SplashView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppManager;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.EventBuilder;
import org.greenrobot.eventbus.EventBus;
import unnamed.OperateFragment;
import unnamed.PageTracker;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

public class EmbMainActivity extends BaseActivity implements SplashView.OnCloseListener {
  /**
   * These views are filled by ButterKnife.bind in onCreate and are null before then.
   */
  @BindView(R.id.splash_layout)
  SplashView mSplashLayout;
  @BindView(R.id.main_layout)
  LinearLayout mMainLayout;
  @BindView(android.R.id.tabhost)
  FragmentTabHost mTabHost;
  /**
   * True for two seconds after the first back press. While it is true, the next press exits.
   */
  private boolean backPressedOnce = false;
  private boolean splashDismissed = false;
  /**
   * Built in setupSplashAnimations on every window focus change and started by onSplashClose. It
   * is null until the window's focus first changes.
   */
  private AnimatorSet animatorSet;
  private Animator mainScaleXAnimator;
  private Animator mainScaleYAnimator;
  private Animator splashAlphaAnimator;
  private Animator splashScaleXAnimator;
  private Animator splashScaleYAnimator;
  private SplashInfoResp.ResultBean splashInfo;
  // 更新网络状态的广播
  private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The receiver is registered only for CONNECTIVITY_ACTION, so this check normally passes.
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which is posted as false. Otherwise the
        // posted value is isAvailable().
        NetChangeEvent changeEvent = new NetChangeEvent(activeNetInfo != null && activeNetInfo.isAvailable());
        EventBus.getDefault().post(changeEvent);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Binding must follow setContentView so the views exist, and initTabs below needs mTabHost.
    ButterKnife.bind(this);

    // The activity field is not declared in this class. It must be set here because
    // registerReceiver and the back-press toast use it.
    activity = this;
    initTabs();

    loadSplashInfo();

    super.initialize();
    IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // The receiver stays registered until onDestroy.
    activity.registerReceiver(networkChangeReceiver, networkFilter);

    // Registration is what lets onEventBus receive BottomTabEvent, and onDestroy must pair it with
    // unregister.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (intent != null) {
      // A missing extra gives -1 and is ignored. The index is a widget position, not a tag: the
      // tabs sit at positions 0, 1 and 2 with tags "0", "1" and "3".
      int index = intent.getIntExtra("extra_tab_index", -1);
      if (mTabHost != null && index >= 0 && index < 4) {
        mTabHost.setCurrentTab(index);
      }

    }
  }

  private void initTabs() {
    // setup must run before any addTab. Tab fragments are placed in the R.id.content container.
    mTabHost.setup(this, getSupportFragmentManager(), R.id.content);
    mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.white));
    mTabHost.getTabWidget().setDividerDrawable(null);

    // A single empty Bundle is shared as the arguments of all three tabs.
    Bundle args = new Bundle();
    addTab(tabTag(0), EmbHomeTabFragment.class, getResources().getDrawable(R.drawable.emb_tab_home),
        getResources().getString(R.string.emb_bottom_tab_home), args);
    addTab(tabTag(1), OperateFragment.class, getResources().getDrawable(R.drawable.emb_tab_operate),
        getResources().getString(R.string.emb_bottom_tab_operate), args);
    // Mine is tagged "3", not "2", so its tag matches slot 3 in the analytics listener and in
    // applyBottomTabInfo. Its widget position is still 2.
    addTab(tabTag(3), MineFragment.class, getResources().getDrawable(R.drawable.emb_tab_mine),
        getResources().getString(R.string.emb_bottom_tab_mine), args);
    // Each tag maps to one analytics event. For example, selecting Mine gives tabId "3", which
    // logs "userinfor" with index 3.
    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
      @Override
      public void onTabChanged(String tabId) {
        if (tabTag(0).equals(tabId)) {
          EventBuilder event = EventBuilder.create("main", "main", "home", 0, "", 0, "page_clicks");
          Analytics.onEvent2(event);
        } else if (tabTag(1).equals(tabId)) {
          EventBuilder event = EventBuilder.create("main", "main", "yunying", 1, "", 0, "page_clicks");
          Analytics.onEvent2(event);
        } else if (tabTag(2).equals(tabId)) {
          EventBuilder event = EventBuilder.create("main", "main", "shopcart", 2, "", 0, "page_clicks");
          Analytics.onEvent2(event);
        } else if (tabTag(3).equals(tabId)) {
          EventBuilder event = EventBuilder.create("main", "main", "userinfor", 3, "", 0, "page_clicks");
          Analytics.onEvent2(event);
        }
      }
    });
  }

  private void addTab(String tag, Class<?> cls, Drawable drawable, String title, Bundle bundle) {
    TabHost.TabSpec tabhost = mTabHost.newTabSpec(tag).setIndicator(createTabView(drawable, title));
    mTabHost.addTab(tabhost, cls, bundle);
  }

  private View createTabView(Drawable drawable, String title) {
    // The tab is inflated with no parent, and the tab host attaches it as the indicator.
    View view = getLayoutInflater().inflate(R.layout.lb_tab_item, null);
    TextView txtView = (TextView) view.findViewById(R.id.tab_text);
    // setCompoundDrawables draws nothing without bounds, so bounds are taken from the drawable's
    // minimum size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    txtView.setCompoundDrawables(null, drawable, null, null);
    txtView.setText(title);
    return view;
  }

  private String tabTag(int tagIndex) {
    // Tags are the decimal form of the index; for example, 3 becomes "3".
    return String.valueOf(tagIndex);
  }

  private void applyBottomTabInfo(BottomTabInfo tabInfo) {
    List<BottomTab> tabs = tabInfo.getItems();
    // A bad colour string makes parseColor throw. The exception is caught, and the background
    // keeps its current colour.
    if (!TextUtils.isEmpty(tabInfo.getBg_color())) {
      try {
        int color = Color.parseColor(tabInfo.getBg_color());
        mTabHost.getTabWidget().setBackgroundColor(color);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Texts and icons change only when exactly four items arrive. The background colour above is
    // applied regardless.
    if (tabs != null && tabs.size() == 4) {
      // The width of tab_home_normal is used as both the width and the height of every new icon.
      int size = getResources().getDrawable(R.drawable.tab_home_normal).getIntrinsicWidth();
      for (int i = 0; i < 4; i++) {
        // Item i belongs to the tab tagged i; there is no tab "2", so that item is skipped and the
        // Mine item goes to the third tab view.
        if (i == 2) {
          continue;
        }
        final BottomTab bottomTab = tabs.get(i);
        // The item index is mapped to a widget position; for example, item 3 (Mine) goes to
        // position 2.
        View itemView = mTabHost.getTabWidget().getChildTabViewAt(i == 3 ? 2 : i);
        if (itemView != null) {
          TextView textView = (TextView) itemView.findViewById(R.id.tab_text);
          if (textView != null) {
            textView.setText(bottomTab.getText());
            // The resource colours stay in use unless both colour strings parse; if either fails,
            // the exception is printed and the default is kept.
            ColorStateList colorList = getResources().getColorStateList(R.color.tab_text_color);
            try {
              colorList = createTabTextColor(Color.parseColor(tabInfo.getBefore_click_color()), Color.parseColor(tabInfo.getAfter_click_color()));
            } catch (Exception e) {
              e.printStackTrace();
            }

            textView.setTextColor(colorList);
            // 设置drawable
            Drawable drawable = createTabIcon(bottomTab.getBitmapBefore(),
                bottomTab.getBitmapAfter());
            if (drawable != null) {
              drawable.setBounds(0, 0, size, size);
              textView.setCompoundDrawables(null, drawable, null, null);
            }
          }
        }
      }
    }
  }

  /**
   * Returns null unless both bitmaps are present.
   */
  private StateListDrawable createTabIcon(Bitmap before, Bitmap after) {
    StateListDrawable drawable = null;
    if (before != null && after != null) {
      BitmapDrawable stateNormal = new BitmapDrawable(before);
      BitmapDrawable stateSelected = new BitmapDrawable(after);
      drawable = new StateListDrawable();
      drawable.addState(new int[]{android.R.attr.state_focused}, stateSelected);
      drawable.addState(new int[]{android.R.attr.state_pressed}, stateSelected);
      drawable.addState(new int[]{android.R.attr.state_selected}, stateSelected);
      drawable.addState(new int[]{android.R.attr.state_checked}, stateSelected);
      // StateListDrawable picks the first entry that matches, so the empty state set must come
      // last as the catch-all for the normal bitmap.
      drawable.addState(new int[0], stateNormal);
    }

    return drawable;
  }

  private ColorStateList createTabTextColor(int beforeColor, int afterColor) {
    int[][] states = new int[][]{
        new int[]{android.R.attr.state_focused},
        new int[]{android.R.attr.state_pressed},
        new int[]{android.R.attr.state_selected},
        new int[]{android.R.attr.state_checked},
        new int[]{}
    };
    // Colours pair with states by index and the first match wins. A selected tab gets afterColor,
    // and any other state falls through to beforeColor.
    int[] colors = new int[]{
        afterColor,
        afterColor,
        afterColor,
        afterColor,
        beforeColor
    };
    return new ColorStateList(states, colors);
  }

  /**
   * MAIN delivery is needed because applyBottomTabInfo changes views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(BottomTabEvent event) {
    applyBottomTabInfo(event.getBottomTabInfo());
  }

  private void loadSplashInfo() {
    splashInfo = (SplashInfoResp.ResultBean) getIntent().getSerializableExtra("splash");
    // The splash is shown only when the intent carried splash info with a non-empty android_pic.
    // Only then is this activity set as its close listener.
    if (splashInfo == null || TextUtils.isEmpty(splashInfo.getAndroid_pic())) {
      mSplashLayout.setVisibility(View.GONE);
    } else {
      mSplashLayout.setVisibility(View.VISIBLE);
      mSplashLayout.setData(splashInfo);
      mSplashLayout.setOnCloseListener(this);
    }

  }

  @Override
  public void onSplashClose() {
    // The closed flag makes the animation start at most once per splash.
    if (mSplashLayout != null && !mSplashLayout.closed) {
      mSplashLayout.closed = true;
      animatorSet.start();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on both gaining and losing focus, each time replacing animatorSet with a new set.
    setupSplashAnimations();
  }

  private void setupSplashAnimations() {
    if (mSplashLayout == null || mMainLayout == null) {
      return;
    }
    animatorSet = new AnimatorSet();
    // Over 600 ms the main layout scales from 1.3 down to 1 while the splash fades to 0 and
    // shrinks to 0.7.
    mainScaleXAnimator = ObjectAnimator.ofFloat(mMainLayout, "scaleX", 1.3f, 1f);
    mainScaleYAnimator = ObjectAnimator.ofFloat(mMainLayout, "scaleY", 1.3f, 1f);
    splashAlphaAnimator = ObjectAnimator.ofFloat(mSplashLayout, "alpha", 1f, 0f);
    splashScaleXAnimator = ObjectAnimator.ofFloat(mSplashLayout, "scaleX", 1f, 0.7f);
    splashScaleYAnimator = ObjectAnimator.ofFloat(mSplashLayout, "scaleY", 1f, 0.7f);
    animatorSet.playTogether(mainScaleXAnimator, mainScaleYAnimator, splashAlphaAnimator, splashScaleXAnimator,
        splashScaleYAnimator);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.setDuration(600);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // GONE removes the faded splash from layout and touch handling.
        mSplashLayout.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    new PageTracker().trackPage(this);
    // Hides a splash that was closed but is still visible, for example if the end listener has not
    // run.
    if (mSplashLayout.closed && mSplashLayout != null && mSplashLayout.getVisibility() == View.VISIBLE) {
      mSplashLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed() {
    if (mTabHost != null) {
      // Fragments are looked up by the current tab tag, for example "3" for Mine. When the web
      // fragment reports canGoBack(), the press is consumed here.
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
      if (fragment instanceof BaseWebFragment && ((BaseWebFragment) fragment).canGoBack()) {
        return;
      }
    }

    if (!backPressedOnce) {
      ToastUtils.show(activity, R.string.click_again_exit);
      backPressedOnce = true;
      // The Handler uses the main thread's looper, and it clears the flag after 2000 ms, so only a
      // second press inside that window exits.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          backPressedOnce = false;
        }
      }, 2000L);
    } else {
      // exitApp runs first, then the default back handling finishes this activity.
      exitApp();
      super.onBackPressed();
    }
  }

  /**
   * 获取操作Tab的文字
   *
   * @return tab的文字
   */
  public String getOperateTabText() {
    if (mTabHost != null && mTabHost.getTabWidget() != null) {
      // Position 1 is the operate tab, whose text applyBottomTabInfo may have replaced.
      View itemView = mTabHost.getTabWidget().getChildTabViewAt(1);
      if (itemView != null) {
        TextView textView = (TextView) itemView.findViewById(R.id.tab_text);
        if (textView != null) {
          return textView.getText().toString();
        }
      }
    }

    // The fallback is bottom_tab_operate, not the emb_bottom_tab_operate string the tab is built
    // with.
    return getResources().getString(R.string.bottom_tab_operate);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // These calls pair with the two registrations in onCreate.
    unregisterReceiver(networkChangeReceiver);
    EventBus.getDefault().unregister(this);
  }

  private void exitApp() {
    AppManager.exit();
  }
}
