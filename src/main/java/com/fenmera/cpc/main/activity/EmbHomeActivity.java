package com.fenmera.cpc.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.framework.model.event.EventAppToggleFrontBack;
import com.garlavik.cd.update.service.CheckUpdateService;
import com.garlavik.cd.usercenter.pojo.event.BaseInviteCodeEvent;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberGetEvent;
import com.fenmera.cpc.main.activity.mine.FavoriteActivity;
import com.fenmera.cpc.main.fragment.BaseWebFragment;
import com.fenmera.cpc.main.fragment.HomeTabFragment;
import com.fenmera.cpc.main.fragment.MineFragment;
import com.fenmera.cpc.model.BottomTab;
import com.fenmera.cpc.model.BottomTabInfo;
import com.fenmera.cpc.model.event.BottomChangeEvent;
import com.fenmera.cpc.model.event.BottomTabChangeEvent;
import com.fenmera.cpc.model.event.BottomTabEvent;
import com.fenmera.cpc.model.event.NetChangeEvent;
import com.fenmera.cpc.view.FragmentTabHost;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityExitHelper;
import unnamed.ActivityLauncher;
import unnamed.AppExitCleaner;
import unnamed.AppStatus;
import unnamed.BaoYouFragment;
import unnamed.BaseActivity;
import unnamed.DrawableUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HomeCartConfig;
import unnamed.HomeCartWebView;
import unnamed.InviteCodePresenter;
import unnamed.InviteCodePresenterImpl;
import com.google.gson.Gson;
import unnamed.LogUtil;
import unnamed.ToastUtils;
import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.ServiceUtils;
import unnamed.StringFilter;
import unnamed.TaoMemberView;
import unnamed.UrlConstants;
import unnamed.UrlRouter;
import unnamed.WebTabFragment;

/**
 * Host activity for the four bottom tabs. Tab slots are indexed 0 to 3, and the parallel arrays
 * below must each keep exactly four entries in the same order.
 */
public class EmbHomeActivity extends BaseActivity implements StringFilter {
    public boolean mBackPressed = false;
    /**
     * The first broadcast after registration is skipped. A sticky connectivity broadcast is
     * delivered as soon as the receiver is registered, so it does not mean the network actually
     * changed.
     */
    public boolean mSkipNetChange = true;
    public BroadcastReceiver mNetChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mSkipNetChange) {
                mSkipNetChange = false;
            } else {
                // The event is only posted once AppStatus reports ready, so subscribers never see
                // network changes during startup.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                        && AppStatus.getInstance().isReady()) {
                    NetChangeEvent event = new NetChangeEvent(NetworkUtil.isNetworkAvailable());
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    public int[] mTabIcons = new int[]{
            R.drawable.tab_home,
            R.drawable.tab_quan,
            R.drawable.tab_newdailymoments,
            R.drawable.tab_mine
    };

    public int[] mTabTitles = new int[]{
            R.string.bottom_tab_home,
            R.string.bottom_tab_operate,
            R.string.bottom_tab_newdailymoments,
            R.string.bottom_tab_mine
    };

    public int[] mTabActionTypes = new int[]{
            BottomTab.Companion.getACTION_TYPE_HOME(),
            BottomTab.Companion.getACTION_TYPE_H5(),
            BottomTab.Companion.getACTION_TYPE_BAOYOU(),
            BottomTab.Companion.getACTION_TYPE_MINE(),
    };

    /**
     * An empty URL means the tab is not web-backed. Only slot 1 (the H5 action type) loads a URL
     * by default.
     */
    public String[] mTabUrls = new String[]{
            "",
            UrlConstants.OPERATE_TAB_URL,
            "",
            ""
    };

    /**
     * Holds the tag currently used for each slot. The tab-change intercept reads it to map a tab
     * id back to its position, and removeOldFragment reads it to find the fragment being replaced.
     */
    public String[] mTabTags = new String[4];

    public static void startHome(Context context) {
        Intent intent = new Intent(context, EmbHomeActivity.class);
        // Index 0 opens the home tab. handleIntent ignores values outside 0 to 3.
        intent.putExtra("extra_tab_index", 0);

        context.startActivity(intent);
    }

    @BindView(R.id.container)
    public FrameLayout mContainer;

    @BindView(R.id.main_layout)
    public LinearLayout mMainLayout;

    @BindView(android.R.id.tabhost)
    public FragmentTabHost mTabHost;

    public BottomTabInfo mOldBottomTabInfo;
    public InviteCodePresenter mPresenter;

    /**
     * Start CheckUpdateService.
     */
    public void startCheckUpdateService() {
        try {
            Intent intentBg = new Intent(this, CheckUpdateService.class);
            ServiceUtils.startService(this, intentBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 程序退出时的清理工作.
     */
    public final void cleanupOnExit() {
        AppExitCleaner.cleanup();
    }

    public HomeTabFragment getHomeTabFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(buildTabTag(0,
                BottomTab.Companion.getACTION_TYPE_HOME()));
        if (fragment instanceof HomeTabFragment) {
            return (HomeTabFragment) fragment;
        }
        return null;
    }

    public final ColorStateList createTabColorStateList(int normal, int pressed) {
        // Order matters because ColorStateList uses the first matching state. The empty state set
        // must stay last as the fallback for the normal color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                pressed,
                pressed,
                pressed,
                pressed,
                normal
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public final BottomTab getTabItem(BottomTabInfo bottomTabInfo, int index) {
        // An index beyond the configured item count returns null, so addAllTabs falls back to the
        // built-in default for that slot.
        if (bottomTabInfo != null && bottomTabInfo.getItems() != null
                && bottomTabInfo.getItems().size() > index) {
            BottomTab bottomTab = null;
            if (bottomTabInfo.getItems() != null) {
                bottomTab = bottomTabInfo.getItems().get(index);
            }
            return bottomTab;
        } else {
            return null;
        }
    }

    /**
     * Any action type other than mine, home or baoyou falls through to a web tab. The index
     * argument is not used.
     */
    public final Class getTabFragmentClass(int index, int actionType) {
        Class cl = null;
        if (actionType == BottomTab.Companion.getACTION_TYPE_MINE()) {
            cl = MineFragment.class;
        } else if (actionType == BottomTab.Companion.getACTION_TYPE_HOME()) {
            cl = HomeTabFragment.class;
        } else if (actionType == BottomTab.Companion.getACTION_TYPE_BAOYOU()) {
            cl = BaoYouFragment.class;
        } else {
            cl = WebTabFragment.class;
        }
        return cl;
    }

    public final View createTabView(Drawable drawable, String text) {
        final LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.lb_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setText(text);
        return view;
    }

    /**
     * Slot 0 is always tagged as the home type whatever the config says. getHomeTabFragment
     * depends on this to find it under "index_0type_" plus the home action type.
     */
    public final String buildTabTag(int index, int actionType) {
        if (index == 0) {
            actionType = BottomTab.Companion.getACTION_TYPE_HOME();
        }

        return "index_" + index + "type_" + actionType;
    }

    public final void showTaoMemberView(int showType) {
        if (mContainer == null) {
            return;
        }
        // Any earlier instance is removed before a new one is added, so repeated events do not
        // stack overlays.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof TaoMemberView) {
                mContainer.removeView(child);
            }
        }

        try {
            TaoMemberView taoMemberView = new TaoMemberView(this);
            mContainer.addView(taoMemberView);
            taoMemberView.show(showType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra("extra_push_type", 0);
            // Push type 2 opens a web page with the given URL, and type 3 opens the favorites
            // screen. Tab selection and the other extras are still processed afterwards.
            if (type == 2) {
                String url = intent.getStringExtra("extra_url");
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", url);
                ActivityLauncher.start(this, CommonWebActivity.class, bundle);
            } else if (type == 3) {
                FavoriteActivity.start(this, 1);
            }

            int tabIndex = intent.getIntExtra("extra_tab_index", -1);

            // Indices outside 0 to 3, including the -1 used when the extra is absent, leave the
            // current tab unchanged.
            if (mTabHost != null && tabIndex >= 0 && tabIndex < 4) {
                mTabHost.setCurrentTab(tabIndex);
            }

            String categoryName = intent.getStringExtra("extra_home_cat_name");
            if (!TextUtils.isEmpty(categoryName)) {
                accept(categoryName);
            }
            if (intent.getBooleanExtra("extra_go_home", false)) {
                String url = intent.getStringExtra("extra_home_url_name");
                goHomeWithUrl(url);
            }
            String openUrl = intent.getStringExtra("extra_open_url");
            if (!TextUtils.isEmpty(openUrl)) {
                UrlRouter.open(this, openUrl);
            }
        }

    }

    @Override
    public boolean accept(String name) {
        // The activity switches to the home tab first so the home fragment exists before the
        // category is selected. It returns false when no home fragment is found.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);
            HomeTabFragment fragment = getHomeTabFragment();
            if (fragment != null) {
                return fragment.selectCategoryByName(name);
            }
        }
        return false;
    }

    public final void initTabHost() {
        String jsonBottomTabInfo = PreferenceHelper.getInstance().getString("emb_bottom_tab_info");
        BottomTabInfo bottomTabInfo = null;
        try {
            // A missing or unparsable cached config leaves bottomTabInfo null, and all four
            // default tabs are built instead.
            if (!TextUtils.isEmpty(jsonBottomTabInfo)) {
                bottomTabInfo = new Gson().fromJson(jsonBottomTabInfo, BottomTabInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabHost.setup(this, getSupportFragmentManager(), R.id.content);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.white));
        mTabHost.getTabWidget().setDividerDrawable(null);
        final BottomTabInfo oldTabInfo = bottomTabInfo;
        mTabHost.setOnTabChangedIntercept(new FragmentTabHost.OnTabChangedIntercept() {
            @Override
            public boolean isIntercept(String tabId) {
                int position = -1;
                for (int i = 0; i < mTabTags.length; i++) {
                    if (tabId.equals(mTabTags[i])) {
                        position = i;
                        break;
                    }
                }
                LogUtil.debug("ggg-guide", "TabChanged, mIsBottomTabUpdate is " + mIsBottomTabUpdate);
                HomeTabFragment fragment = getHomeTabFragment();
                if (fragment != null && position >= 0 && position < mTabTags.length && !mIsBottomTabUpdate) {
                    LogUtil.debug("ggg-guide", "TabChanged, position is " + position);
                    LogUtil.debug("ggg-guide", "TabChanged, position is mOldBottomTabInfo" + mOldBottomTabInfo + ", oldTabInfo " + oldTabInfo);

                    if (position == 0) {
                        fragment.setGuideDialogEnabled(true);
                    } else {
                        fragment.setGuideDialogEnabled(false);
                    }
                }
                return false;
            }
        });

        mTabHost.setOnTabChangedListener(new FragmentTabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                EventBus.getDefault().post(new BottomTabChangeEvent());
                mTabHost.getCurrentTab();
            }
        });

        addAllTabs(bottomTabInfo);

        // Remembered as the baseline that isBottomTabChanged compares later updates against.
        mOldBottomTabInfo = bottomTabInfo;
    }

    public final boolean isBottomTabChanged(BottomTabInfo bottomTabInfo) {
        // With no baseline the config counts as changed, while a null new config counts as
        // unchanged. Tabs are compared pairwise by action type and action URL.
        if (mOldBottomTabInfo != null && mOldBottomTabInfo.getItems() != null) {
            if (bottomTabInfo == null || bottomTabInfo.getItems() == null) {
                return false;
            }

            List<BottomTab> mTabs = mOldBottomTabInfo.getItems();
            List<BottomTab> newTabs = bottomTabInfo.getItems();

            if (mTabs.size() != newTabs.size()) {
                return true;
            }

            for (int i = 0; i < mTabs.size(); i++) {
                BottomTab tab = mTabs.get(i);
                BottomTab newTab = newTabs.get(i);
                if (tab.getAction_type() != newTab.getAction_type()) {
                    return true;
                } else if (tab.getAction() != null
                        && !tab.getAction().equals(newTab.getAction())) {
                    return true;
                } else if (TextUtils.isEmpty(tab.getAction())
                        && !TextUtils.isEmpty(newTab.getAction())) {
                    return true;
                }
            }

            return false;

        } else {
            return true;
        }
    }

    public final void removeOldFragment(String newTag, int index) {
        String oldTag = mTabTags[index];

        // An empty old tag means the slot was never filled, so there is nothing to remove.
        if (TextUtils.isEmpty(oldTag) || TextUtils.isEmpty(newTag)) {
            return;
        }

        // The stale fragment is dropped only when the tag for this slot changes, so an unchanged
        // tab keeps its fragment.
        if (!newTag.equals(oldTag)) {
            // 先删除
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(oldTag);
                if (fragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.show(fragment);
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void postBottomChangeEvent(int index, BottomTab bottomTab) {
        BottomChangeEvent event = new BottomChangeEvent(index);
        event.setType(bottomTab.getAction_type());
        event.setUrl(bottomTab.getAction());
        event.setTitle(bottomTab.getText());
        event.setButtons(bottomTab.getButtons());
        EventBus.getDefault().post(event);
    }

    public final void goHomeWithUrl(final String url) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);
            HomeTabFragment fragment = getHomeTabFragment();
            if (fragment != null) {
                fragment.selectCategoryWhenReady(url);
            } else {
                // Right after setCurrentTab the home fragment may not be attached yet, so there is
                // one retry after 500 ms. If it is still missing then, the URL is dropped.
                mTabHost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeTabFragment fragment = getHomeTabFragment();
                        if (fragment != null) {
                            fragment.selectCategoryWhenReady(url);
                        }
                    }
                }, 500);
            }
        }
    }

    public int mBottomTabVersion = 0;
    public boolean mIsBottomTabUpdate = false;

    public final void updateBottomTab(BottomTabInfo bottomTabInfo, int from) {
        // The stored version only moves upward. An update whose `from` is lower than the last one
        // applied is ignored; an equal value is applied again.
        if (mBottomTabVersion > from) {
            return;
        }

        mBottomTabVersion = from;

        // The selected tab is captured before any rebuild and restored at the end, because
        // clearing and re-adding tabs changes the selection.
        int currentIndex = mTabHost.getCurrentTab();
        // Only configs with exactly four items are applied. Anything else just restores the
        // current tab.
        if (bottomTabInfo != null && bottomTabInfo.getItems() != null
                && bottomTabInfo.getItems().size() == 4) {
            List<BottomTab> items = bottomTabInfo.getItems();
            if (isBottomTabChanged(bottomTabInfo)) {
                // 更新tabhost fragment
                mTabHost.clearAllTabs();
                mTabHost.clearTabs();
                // Set before the tabs are re-added so the tab-change intercept skips the guide
                // toggle during the rebuild. It is cleared at the end of this method.
                mIsBottomTabUpdate = true;
                addAllTabs(bottomTabInfo);
                mOldBottomTabInfo = bottomTabInfo;
            }
            if (!TextUtils.isEmpty(bottomTabInfo.getBg_color())) {
                try {
                    int color = Color.parseColor(bottomTabInfo.getBg_color());
                    mTabHost.getTabWidget().setBackgroundColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Every tab icon is sized to the intrinsic width of the built-in home icon, as a
            // square, so remote bitmaps match the default icons.
            int drawableSize = getResources().getDrawable(R.drawable.tab_home_normal).getIntrinsicWidth();
            for (int i = 0; i < 4; i++) {
                BottomTab item = items.get(i);
                View tabView = mTabHost.getTabWidget().getChildTabViewAt(i);
                if (tabView != null) {
                    TextView tvText = (TextView) tabView.findViewById(R.id.tab_text);
                    if (tvText != null) {
                        tvText.setText(item.getText());
                        ColorStateList csl = getResources().getColorStateList(R.color.tab_text_color);
                        try {
                            // If either color string fails to parse, the resource color list is
                            // kept.
                            csl = createTabColorStateList(
                                    Color.parseColor(bottomTabInfo.getBefore_click_color()),
                                    Color.parseColor(bottomTabInfo.getAfter_click_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvText.setTextColor(csl);
                        Drawable drawable = DrawableUtils.createStateDrawable(
                                item.getBitmapBefore(), item.getBitmapAfter());

                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawableSize, drawableSize);
                            tvText.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                }

                // Slot 0 is the fixed home tab, so only slots 1 to 3 announce their config.
                if (i == 1 || i == 2 || i == 3) {
                    postBottomChangeEvent(i, item);
                }
            }
        }

        if (currentIndex >= 0 && currentIndex < 4) {
            mTabHost.setCurrentTab(currentIndex);
        }

        mIsBottomTabUpdate = false;
    }

    @Override
    public void onBackPressed() {
        // The current web or home fragment gets to consume the back press first.
        if (mTabHost != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    mTabHost.getCurrentTabTag());
            if (fragment instanceof BaseWebFragment) {
                BaseWebFragment webFragment = (BaseWebFragment) fragment;
                if (webFragment.goBackIfPossible()) {
                    return;
                }
            }
            if (fragment instanceof HomeTabFragment) {
                HomeTabFragment dailyMomentFragment = (HomeTabFragment) fragment;
                if (dailyMomentFragment.handleBackPress()) {
                    return;
                }
            }
        }

        // The first press shows a toast and arms a 2000 ms window. A second press inside that
        // window exits.
        if (!mBackPressed) {
            ToastUtils.show(getContext(), R.string.click_again_exit);
            mBackPressed = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBackPressed = false;
                }
            }, 2000);
        } else {
            cleanupOnExit();
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            ActivityExitHelper.onExit(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emb_activity_main);
        ButterKnife.bind(this);
        attachActivity(this);

        initTabHost();

        startCheckUpdateService();

        // 网络变化监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on getContext() but unregistered on the activity in onDestroy.
        getContext().registerReceiver(mNetChangeReceiver, filter);

        EventBus.getDefault().register(this);
        // Runs after initTabHost so the tab host exists when the intent selects a tab.
        handleIntent(getIntent());
        showLoginView();

        mPresenter = new InviteCodePresenterImpl(mActivity, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetChangeReceiver);
        EventBus.getDefault().unregister(this);
    }

    public final void addDefaultTab(int index) {
        Bundle args = new Bundle();
        // The title is looked up twice from the same resource: once for the indicator and once for
        // the fragment args.
        String mUrl = mTabUrls[index];
        String title = getResources().getString(mTabTitles[index]);
        int type = mTabActionTypes[index];
        args.putString("url", mUrl);
        args.putString("title", getString(mTabTitles[index]));
        args.putBoolean("show_title",
                type == BottomTab.Companion.getACTION_TYPE_H5());
        args.putInt("extra_operate_position", index);

        String tag = buildTabTag(index, type);
        // The stale fragment must be removed before mTabTags is overwritten, because
        // removeOldFragment reads the old tag from it.
        removeOldFragment(tag, index);
        mTabTags[index] = tag;

        addTabSpec(tag, getTabFragmentClass(index, type),
                getResources().getDrawable(mTabIcons[index]), title, args);
    }

    public final void addTab(BottomTab item, int index) {
        if (item != null) {
            Bundle args = new Bundle();
            int type = item.getAction_type();
            args.putParcelableArrayList("buttons", item.getButtons());
            args.putString("url", item.getAction());
            args.putString("title", item.getText());
            // Here show_title depends on action type 3 rather than the H5 check used in
            // addDefaultTab.
            args.putBoolean("show_title", item.getAction_type() != 3);
            args.putInt("extra_operate_position", index);

            String tag = buildTabTag(index, type);
            removeOldFragment(tag, index);
            mTabTags[index] = tag;

            // Config tabs still use the built-in icon. Remote icons are applied later by
            // updateBottomTab.
            addTabSpec(tag, getTabFragmentClass(index, type),
                    getResources().getDrawable(mTabIcons[index]), item.getText(), args);
        }
    }

    public final void addTabSpec(String tag, Class tagClass, Drawable drawable, String text,
                            Bundle args) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag)
                .setIndicator(createTabView(drawable, text));
        mTabHost.addTab(tabSpec, tagClass, args);
    }

    public final void addAllTabs(BottomTabInfo bottomTabInfo) {
        for (int i = 0; i < 4; i++) {
            BottomTab item = getTabItem(bottomTabInfo, i);
            if (item == null) {
                addDefaultTab(i);
            } else {
                addTab(item, i);
            }
        }
    }

    // Shows the home cart view for a logged-in user when its entry is enabled.
    public final void showLoginView() {
        // Both a passport login and an enabled config are required. Any existing cart view is
        // replaced rather than duplicated.
        if (!AccountManager.instance().isPassportLogin() || !HomeCartConfig.isEnabled()) {
            return;
        }
        if (mContainer == null) {
            return;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof HomeCartWebView) {
                mContainer.removeView(child);
            }
        }
        try {
            HomeCartConfig.prepare();
            HomeCartWebView view = new HomeCartWebView(this);
            mContainer.addView(view);
            view.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppToggleFront(EventAppToggleFrontBack eventAppToggleFrontBack) {
        if (eventAppToggleFrontBack.isFront()) {
            showLoginView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseInviteCodeEvent event) {
        // false is passed as the second argument.
        mPresenter.handleInviteCode(event.getInviteCode(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BottomTabEvent event) {
        updateBottomTab(event.getBottomTabInfo(), event.getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUserLoginChange(EventUserIdentity event) {
        if (event.isLoginIn()) {
            showLoginView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusGetTaoMember(TaoAuthMemberGetEvent event) {
        LogUtil.debug("zoz22", "onEventBusGetTaoMember  TaoAuthMemberGetEvent =" + event);
        showTaoMemberView(event.getType());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }
}
