/*
 * Runs the home tab: a pager of category pages under a sliding indicator, a search bar, a message
 * icon with an unread badge, an optional floating image and a category selector that is inflated
 * on first use. MainTabPresenter (categoryManager) loads categories, the floating-image data, the
 * search hint and message counts, and reports back through the MainTabView callbacks implemented
 * here. onActivityCreated sets things up in a fixed order, and initViewPager creates the
 * presenter, so refreshCategoryData and any other presenter call must come after it. A single
 * scrollListener moves to whichever page is selected and shares isHeaderShown and scrollOffset
 * with the header animations.
 */
package com.fenmera.cpc.main.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.umeng.analytics.MobclickAgent;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.statistic.expose.ExposeBean;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.activity.SearchEntryActivity;
import com.fenmera.cpc.main.msgcenter.activity.MsgGroupActivity;
import com.fenmera.cpc.model.AnimObject;
import com.fenmera.cpc.model.Category;
import com.fenmera.cpc.model.resp.SuspensionResp;
import com.fenmera.cpc.view.CategorySelector;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.main.shop.PageSlidingIndicator;
import com.fenmera.cpc.view.ViewPagerFixed;

import unnamed.BaseFragment;
import unnamed.HomeTabPagerAdapter;
import unnamed.FloatImageLayout;
import unnamed.PreferenceHelper;
import unnamed.AppSetup;
import unnamed.ActivityChecker;
import unnamed.UserVisibleFragment;
import unnamed.TaobaoTradeHelper;
import unnamed.LoginFlow;
import unnamed.BaseActivity;
import unnamed.HomeDialogController;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.MainTabPresenter;
import unnamed.SchemeRouter;
import unnamed.ScrollListener;

public class HomeTabFragment extends BaseFragment
        implements MainTabPresenter.MainTabView, HomeTabPagerAdapter.Listener,
        FloatImageLayout.FloatImageListener,
        CategorySelector.OnMoreClickListener {

    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity or the cast
     * throws; onAttach runs before onCreate, which already uses it.
     */
    public BaseActivity hostActivity;

    /**
     * Kept across onCreateView calls so the layout is inflated and bound by ButterKnife once;
     * later calls return the same view.
     */
    public View rootView;

    /**
     * Scroll distance gathered in the direction that would toggle the header since the last
     * toggle; it is reset to 0 on every toggle and on every page selection.
     */
    public int scrollOffset = 0;
    /**
     * Title bar height in pixels; animateHeaderOut moves offsetAnim to its negative.
     */
    public int titleBarHeight;
    public boolean isHeaderShown = true;
    /**
     * Target of the header ObjectAnimators through its "val" property: 0 while the header is shown
     * and -titleBarHeight while it is hidden.
     */
    public AnimObject offsetAnim = new AnimObject();

    public HomeTabPagerAdapter pagerAdapter;
    public CategorySelector categorySelectorView;

    public HomeDialogController dialogController;
    /**
     * Last selected pager position, used on the next selection to find the previous page and take
     * the scroll callback off it.
     */
    public int currentTabIndex;
    /**
     * Indicator height dimension plus one pixel.
     */
    public int indicatorHeight;
    /**
     * True while the pager's scroll state is not idle; while it is true, indicator scroll events
     * do not show mBottomLineBg.
     */
    public boolean isNonFirstPage = false;

    /**
     * Created on the first call to setSuspensionVisible that has usable data, then added to
     * mRootView and reused.
     */
    public FloatImageLayout floatingImage;

    @BindView(R.id.main_layout)
    public RelativeLayout mRootView;
    @BindView(R.id.viewpager)
    public ViewPagerFixed mPager;
    @BindView(R.id.page_indicator)
    public PageSlidingIndicator mIndicator;
    @BindView(R.id.iv_msg)
    public ImageView mIvMsg;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.all_category_bottom_line)
    public ImageView mBottomLine;
    @BindView(R.id.mBottomLineBg)
    public ImageView mBottomLineBg;
    @BindView(R.id.indicator_arrow)
    public ImageView mIndicatorArrow;
    @BindView(R.id.all_categary_text_tv)
    public TextView mTabRecommendTv;
    @BindView(R.id.searchTv)
    public TextView mSearchTv;
    @BindView(R.id.iv_red_point)
    public TextView mRedPoint;
    @BindView(R.id.statusBar)
    public View mStatusBar;

    /**
     * Null until initViewPager runs; onStart, onRefreshRequested and the click handlers call it
     * without a null check.
     */
    public MainTabPresenter categoryManager;

    /**
     * Hides the header after enough downward scroll and shows it again after upward scroll or near
     * the top. Worked case: header shown, offset at least 200, dy 50 each call: scrollOffset goes
     * 50, 100, 150, 200, 250; the check comes before the add, so only the sixth call sees 250 >
     * 200 and hides the header.
     */
    public ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrolled(int offset, int dy) {
            // Within the first 200 pixels the header comes back on any call that is not scrolling
            // down, whatever scrollOffset holds.
            if (offset < 200) {
                if (!isHeaderShown && dy <= 0) {
                    animateHeaderIn();
                    isHeaderShown = true;
                    scrollOffset = 0;
                }
            } else if (scrollOffset > 200 && isHeaderShown) {
                animateHeaderOut();
                isHeaderShown = false;
                scrollOffset = 0;
            } else if (scrollOffset < -200 && !isHeaderShown) {
                animateHeaderIn();
                isHeaderShown = true;
                scrollOffset = 0;
            }
            // Only movement toward a toggle is added; scrolling down while shown or up while
            // hidden counts, and movement the other way never subtracts.
            if ((isHeaderShown && dy > 0) || (!isHeaderShown && dy < 0)) {
                scrollOffset += dy;
            }
            // Any real movement asks the floating image to snap aside unless it is already docked.
            if (floatingImage != null && dy != 0) floatingImage.snapIfNotDocked();
        }

        @Override
        public void onScrollReset() {
            // A reset, such as a jump to the top, brings a hidden header back at once.
            if (!isHeaderShown) {
                animateHeaderIn();
                isHeaderShown = true;
                scrollOffset = 0;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChecker.setStatusBarColorMode(hostActivity.getWindow(), 0, true);
        // Read in onCreate because animateHeaderOut needs it as its target offset.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);

        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.home_tab_indicator_height) + 1;
        getResources().getDimensionPixelSize(R.dimen.bottom_tab_height);
        AppSetup.getStatusBarHeight(hostActivity);
        AppSetup.setup(hostActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding only happens on the first inflation, so the @BindView fields keep pointing at
        // this one view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home_tab, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initViewPager creates categoryManager, which refreshCategoryData then
        // uses.
        applyStatusBarHeight();
        initClickListeners();
        initViewPager();
        refreshCategoryData();
        initDialogController();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by openMessageCenter; the message screen returns its
        // unread count, which defaults to 0 when the extra is missing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int unreadCount = data.getIntExtra("extra_unread_msg_num", 0);
            setUnreadCount(unreadCount);
        }
    }

    /**
     * On Lollipop and later the placeholder view takes the status bar height so content sits below
     * a translucent bar; on earlier versions it collapses to 0.
     */
    public final void applyStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
            layoutParams.height = AppSetup.getStatusBarHeight(hostActivity);
            mStatusBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
            layoutParams.height = 0;
            mStatusBar.setLayoutParams(layoutParams);
        }
    }

    public void initClickListeners() {
        // Opening messages may first go through a login flow; the click is logged right away
        // whether or not the screen opens.
        mIvMsg.setOnClickListener(v -> {
            requireLoginThenOpenMessages();
            Analytics.onEvent2(buildExposeBean("message", -1, "", 2, " page_exchange"));
        });
        mSearchTv.setOnClickListener(view -> {
            // Users for whom isEmbUser is true are routed through a scheme link; everyone else
            // gets the local search screen or a web search page.
            if (AccountManager.instance().isEmbUser()) {
                SchemeRouter.open(hostActivity, "shopapp://m.shop.example/mid/search");
                Analytics.logClick("khome", "khome", "search", 0, "", 1);
            } else {
                openSearchOrWebPage();
                Analytics.onEvent2(buildExposeBean("search", -1, "", 1, " page_exchange"));
            }
        });
    }

    @Override
    public void onCategoriesChanged() {
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        pagerAdapter.notifyDataSetChanged();
        mIndicator.populateTabs();
        mIndicator.updateTabStyle(mPager.getCurrentItem(), true);

        if (categoryManager.getCategories() != null && !categoryManager.getCategories().isEmpty()) {
            // The fixed tab at the left shows the first category's name; it is measured with
            // unspecified specs (0, 0) so its natural width can serve as the indicator's scroll
            // offset.
            mTabRecommendTv.setText(categoryManager.getCategories().get(0).getCategory_name());
            mTabRecommendTv.measure(0, 0);
            mIndicator.setScrollOffset(mTabRecommendTv.getMeasuredWidth());
        }
        if (categorySelectorView != null)
            categorySelectorView.setCategoryGroupList(categoryManager.getCategories());
    }

    @Override
    public void setSuspensionVisible(boolean isAvailable) {
        // Skipped once detached, since the view and resources may be gone.
        if (isDetached()) return;
        if (!isAvailable) {
            if (floatingImage != null) floatingImage.setVisibility(View.GONE);
            return;
        }
        SuspensionResp.Suspension suspension = categoryManager.getSuspension();
        // Without both a picture and a link there is nothing to show, so any existing floating
        // image is hidden instead.
        if (suspension == null || TextUtils.isEmpty(suspension.getPic())
                || TextUtils.isEmpty(suspension.getLink())) {
            if (floatingImage != null) floatingImage.setVisibility(View.GONE);
        } else {
            // If the stored signature equals link + pic, the user already snapped this same image
            // aside, and it is shown in that closed state; a new link or picture makes a new key
            // and shows it open again.
            String key = suspension.getLink() + suspension.getPic();
            String signature = PreferenceHelper.getInstance().getString(PreferenceHelper.KEY_SUSPENSION_SIGNATURE, "");
            boolean suspensionClosed = signature.equals(key);
            // First time: a full-size overlay placed below a top margin is added over the root
            // layout, with this fragment as its click and snap listener.
            if (floatingImage == null) {
                floatingImage = new FloatImageLayout(hostActivity);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.float_img_top_margin_tab);
                floatingImage.setLayoutParams(lp);
                mRootView.addView(floatingImage);
                floatingImage.setOnImageClickListener(this);
                floatingImage.showImage(suspension.getPic(), suspension.getLink(), true, suspensionClosed);
            } else {
                floatingImage.setVisibility(View.VISIBLE);
                floatingImage.updateImage(suspension.getPic(), suspension.getLink(), suspensionClosed);
            }
        }
    }

    /**
     * This stores the same link + pic form that setSuspensionVisible compares against, so both must
     * build the key in the same order.
     */
    @Override
    public void onSnapped(String link, String pic) {
        PreferenceHelper.getInstance().putString(PreferenceHelper.KEY_SUSPENSION_SIGNATURE, link + pic);
    }

    @Override
    public void setSearchPlaceholder(String keyword) {
        mSearchTv.setText(keyword);
    }

    @Override
    public void showNetworkError() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showEmpty();
        }
    }

    @Override
    public void showLoadError() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showError();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Categories reload when none are loaded yet or when the time saved under "sp_cate_list"
        // is more than 30 minutes (1,800,000 ms) old; messages and the floating image are
        // refreshed on every request.
        if (!categoryManager.isCategoriesLoaded() || System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("sp_cate_list") > 1000 * 60 * 30) {
            categoryManager.loadCategories();
        }
        categoryManager.checkNewMessages();
        categoryManager.loadSuspension();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the unread badge each time the fragment becomes visible again, for example
        // after returning from another screen.
        categoryManager.checkNewMessages();
    }

    @OnClick({R.id.all_categary_text_tv, R.id.error_view, R.id.indicator_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_categary_text_tv:
                // Tapping the fixed first tab jumps to page 0.
                if (mPager != null) {
                    mPager.setCurrentItem(0);
                }
                break;
            // A tap on the error view hides it and reloads everything.
            case R.id.error_view:
                mErrorView.setVisibility(View.GONE);
                refreshCategoryData();
                categoryManager.checkNewMessages();
                break;
            case R.id.indicator_arrow:
                // The selector is inflated on first use; it stays null if initCategorySelector
                // could not inflate it, hence the second check.
                if (categorySelectorView == null) {
                    initCategorySelector();
                }
                if (categorySelectorView != null) {
                    categorySelectorView.setVisibility(View.VISIBLE);
                    categorySelectorView.setCategoryLayoutVisible(true);
                }
                break;
        }
    }

    public final void requireLoginThenOpenMessages() {
        // Passport login opens messages directly; otherwise a guide login runs when there is no
        // Taobao login, and the LoginFlow dialog when there is one, each opening messages only on
        // success.
        if (AccountManager.instance().isPassportLogin()) {
            openMessageCenter();
        } else if (!TaobaoTradeHelper.isTaobaoLoggedIn()) {
            GuideLoginActivity.start(hostActivity, data -> {
                if (data.isSuccess()) openMessageCenter();
            });
        } else {
            new LoginFlow.Builder().login(hostActivity, data -> {
                if (data.isSuccess()) openMessageCenter();
            }).show();
        }
    }

    public final void openMessageCenter() {
        // Skipped when the fragment is no longer attached; the result comes back to
        // onActivityResult under code 1.
        if (getActivity() != null) {
            startActivityForResult(new Intent(hostActivity, MsgGroupActivity.class),
                1);
        }
    }

    public final void openSearchOrWebPage() {
        // Search type 0 means the local search screen; any other type opens the saved search URL
        // in a web page, falling back to local search when that URL is empty.
        boolean isLocalSearch = PreferenceHelper.getInstance().getInt(PreferenceHelper.KEY_SEARCH_TYPE, 0) == 0;
        String url = PreferenceHelper.getInstance().getString(PreferenceHelper.KEY_SEARCH_URL);
        if (!isLocalSearch && !TextUtils.isEmpty(url)) {
            CommonWebActivity.start(getActivity(), "", url);
        } else {
            SearchEntryActivity.start(hostActivity);
        }
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        // The badge is hidden at 0 and caps its text, so 150 unread shows "99+" and 7 shows "7".
        mRedPoint.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        String total = String.valueOf(unreadCount);
        if (unreadCount > 99) total = "99+";
        mRedPoint.setText(total);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Passes the tab's visibility on to the current page when that page tracks user
        // visibility.
        if (mPager != null && pagerAdapter != null) {
            int position = mPager.getCurrentItem();
            Fragment fragment = pagerAdapter.findFragment(mPager, position);
            if (fragment != null && fragment instanceof UserVisibleFragment)
                ((UserVisibleFragment) fragment).setUserVisible(!hidden);
        }

        if (!hidden) {
            // Reapplies the status bar mode whenever the tab is shown again, because another tab
            // may have changed it.
            ActivityChecker.setStatusBarColorMode(hostActivity.getWindow(), 0, true);
        }
    }

    public final void initViewPager() {
        // The presenter is created first because the adapter is given its category list.
        categoryManager = new MainTabPresenter(hostActivity, this);
        pagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager(), categoryManager.getCategories());
        pagerAdapter.setCategoryListener(this);
        pagerAdapter.setScrollListener(scrollListener);

        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(0);
        initIndicator();

        // Measured now so the indicator has an offset before any categories arrive;
        // onCategoriesChanged measures again once the name is set.
        mTabRecommendTv.measure(0, 0);
        mIndicator.setScrollOffset(mTabRecommendTv.getMeasuredWidth());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle; any drag or settle marks a scroll in progress and hides the
                // bottom line background.
                if (state == 0) {
                    isNonFirstPage = false;
                } else {
                    isNonFirstPage = true;
                    hideBottomLineBg();
                }
            }

            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                // The bottom line shows only while the pager rests exactly on the first page with
                // no offset; any scroll hides it.
                if (pos == 0 && offset == 0f && offsetPixels == 0) {
                    showBottomLine();
                } else {
                    hideBottomLine();
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // The name is read at once, while the position still matches the list; the
                // exposure event is sent 200 ms later.
                final String name = categoryManager.getCategories().get(position).getUrl_name();
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Analytics.onEvent2(buildExposeBean("tab", position, name, 3, " page_exchange"));
                    }
                }, 200);

                if (categorySelectorView != null) {
                    categorySelectorView.setmSelectedIndex(position);
                }
                if (position == 0) {
                    mTabRecommendTv.setTextColor(hostActivity.getResources().getColor(R.color.home_category_selected));
                    mTabRecommendTv.setTypeface(null, Typeface.BOLD);
                } else {
                    mTabRecommendTv.setTextColor(hostActivity.getResources().getColor(R.color.home_category_unselected));
                    mTabRecommendTv.setTypeface(null, Typeface.NORMAL);
                }

                // A new page starts with no gathered scroll, so the previous page's distance
                // cannot trigger a toggle.
                scrollOffset = 0;

                // Detach the scroll listener from the previously selected page
                if (currentTabIndex != position) {
                    Fragment fragment = pagerAdapter.findFragment(mPager, currentTabIndex);
                    if (fragment != null) {
                        // Every page here is cast to HomeFragment, so the adapter must supply only
                        // that type.
                        HomeFragment frag = (HomeFragment) fragment;
                        frag.setScrollCallback(null);
                    }
                }

                Fragment fragment = pagerAdapter.findFragment(mPager, position);
                if (fragment != null) {
                    HomeFragment frag = (HomeFragment) fragment;
                    frag.setScrollCallback(scrollListener);
                    // If the header is hidden, the new page is asked to go back to the top, which
                    // in turn can bring the header back through onScrollReset.
                    if (!isHeaderShown) {
                        frag.onBackToTop();
                    }
                }
                currentTabIndex = position;
            }
        });
    }

    public final void initIndicator() {
        mIndicator.setViewPager(mPager);
        // Indicator scrolling shows the bottom line background only when the pager itself is idle.
        mIndicator.setOnScrollChangedListener((l, t, oldl, oldt) -> {
            //Update BottomLineBg background when slided.
            if (!isNonFirstPage) {
                showBottomLineBg();
            }
        });
    }

    public final void initCategorySelector() {
        // A ViewStub can be inflated only once; the caller calls this only while
        // categorySelectorView is null, and a missing rootView leaves it null.
        if (rootView == null) return;
        ViewStub stub = rootView.findViewById(R.id.viewstub_category_selector);
        View inflatedView = stub.inflate();
        categorySelectorView = (CategorySelector) inflatedView.findViewById(R.id.category_selector);
        categorySelectorView.setCategoryGroupList(categoryManager.getCategories());
        categorySelectorView.setmSelectedIndex(currentTabIndex);
        categorySelectorView.setOnCategorySelectListener(new CategorySelector.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(int position) {
                mPager.setCurrentItem(position, true);
            }
        });
        categorySelectorView.setOnClickMoreListerner(this);
    }

    public final void showBottomLine() {
        // Sets both the image and a white background each time, so the line looks the same however
        // it was hidden.
        mBottomLine.setVisibility(View.VISIBLE);
        mBottomLine.setImageResource(R.drawable.bottom_line);
        mBottomLine.setBackgroundResource(android.R.color.white);
    }

    public final void hideBottomLine() {
        if (mBottomLine.getVisibility() != View.GONE) {
            mBottomLine.setVisibility(View.GONE);
        }
    }

    public final void showBottomLineBg() {
        mBottomLineBg.setVisibility(View.VISIBLE);
    }

    public final void hideBottomLineBg() {
        if (mBottomLineBg.getVisibility() != View.GONE) {
            mBottomLineBg.setVisibility(View.GONE);
        }
    }

    public final void animateHeaderIn() {
        // Animates offsetAnim's "val" to 0 over 300 ms; ObjectAnimator sets it through the
        // object's val setter, and the update listener does nothing.
        ObjectAnimator animator = ObjectAnimator.ofInt(offsetAnim, "val", 0).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        animator.start();
    }

    public final void animateHeaderOut() {
        // Same animation toward -titleBarHeight, moving the header fully out.
        ObjectAnimator animator = ObjectAnimator.ofInt(offsetAnim, "val", -titleBarHeight).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void onClicked(String url) {
        // The click is logged even when the URL is empty and nothing opens.
        Analytics.logClick("khome", "khome", "hang", 0, "", 7);
        if (!TextUtils.isEmpty(url)) {
            SchemeRouter.open(hostActivity, url);
        }
    }

    public boolean handleBackPress() {
        // Returns true to consume back only when the selector is open, closing it; otherwise the
        // host handles back.
        if (categorySelectorView != null && categorySelectorView.getmCategoryVisibleStatus()) {
            categorySelectorView.setCategoryLayoutVisible(false);
            return true;
        } else {
            return false;
        }
    }

    public final ExposeBean buildExposeBean(String position, int tabIndex, String tabName, int moduleIndex, String moduleType) {
        // All home exposure events share the "khome" page; callers pass -1 and "" when no tab
        // applies.
        return Analytics.buildEvent("khome", "khome", position, tabIndex, tabName, moduleIndex, moduleType);
    }

    /**
     * Select category view item by url name, only should be called when Category ready.
     */
    public final void selectCategoryByUrlName(String urlName) {
        // Linear search; the first match wins and no match leaves the current page unchanged.
        if (categoryManager != null && !categoryManager.getCategories().isEmpty()) {
            for (int i = 0; i < categoryManager.getCategories().size(); i++) {
                Category item = categoryManager.getCategories().get(i);
                if (item != null && urlName.equals(item.getUrl_name())) {
                    if (mPager != null) mPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Select category view item by name, only should be called when Category ready.
     *
     * @return true when selectCategory success, false otherwise.
     */
    public boolean selectCategoryByName(String name) {
        // An empty name counts as success and selects the first page.
        if (TextUtils.isEmpty(name)) {
            if (mPager != null) mPager.setCurrentItem(0);
            return true;
        }
        if (categoryManager != null && !categoryManager.getCategories().isEmpty()) {
            for (int i = 0; i < categoryManager.getCategories().size(); i++) {
                Category item = categoryManager.getCategories().get(i);
                if (item != null && name.equals(item.getCategory_name())) {
                    if (mPager != null)mPager.setCurrentItem(i);
                    return true;
                }
            }
        }
        return false;
    }

    public void selectCategoryWhenReady(final String urlName) {
        // An empty url name selects the first page; otherwise selection waits once for 500 ms when
        // categories are not loaded, and does nothing if they are still empty then.
        if (TextUtils.isEmpty(urlName)) {
            if (mPager != null) mPager.setCurrentItem(0);
            return;
        }
        if (categoryManager != null && !categoryManager.getCategories().isEmpty()) {
            selectCategoryByUrlName(urlName);
        } else if (mPager != null) {
            // TODO 极端情况下，遍历的category可能为空
            mPager.postDelayed(() -> selectCategoryByUrlName(urlName), 500);
        }
    }

    public void setGuideDialogEnabled(boolean enabled) {
        // Does nothing until initDialogController has created the controller.
        if (dialogController != null) dialogController.setCurrentHomePage(enabled);
    }

    public void dismissGuideDialog() {
        if (dialogController != null) dialogController.setCurrentHomePage(false);
    }

    /**
     * The cached categories are shown first, then fresh ones are fetched.
     */
    public final void refreshCategoryData() {
        // Needs categoryManager, so it runs only after initViewPager.
        categoryManager.loadCategoriesFromCache();
        categoryManager.loadCategories();
        categoryManager.loadSuspension();
        categoryManager.loadSearchPlaceholder();
    }

    public final void initDialogController() {
        LogUtil.debug("ggg-guide", "initDialogController ------");

        // The controller is created only once and starts its dialog chain. setGuideDialogEnabled
        // and dismissGuideDialog do nothing until it exists.
        if (dialogController == null) {
            dialogController = new HomeDialogController(getHostActivity());
            dialogController.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both owned helpers are released with the fragment; either may be null if
        // onActivityCreated never ran.
        if (categoryManager != null) categoryManager.onDestroy();
        if (dialogController != null) dialogController.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the analytics library; onPageStart here pairs with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("HomeTab");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeTab");
    }
}
