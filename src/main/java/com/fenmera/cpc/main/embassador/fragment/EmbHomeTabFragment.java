/*
 * Shows a paged category view under a top bar and tab strip, and slides both bars out of view
 * while the user scrolls a page's list down, giving the freed height to the pages. The presenter
 * created in initPager supplies the category list that the adapter, the page-change handler and
 * updateTabs all read, so it must exist before loadCategories runs. One scroll listener object is
 * moved from page to page as the selection changes. Its show and hide decisions share mTopBarShown
 * and mScrollDistance with the page-change handler, which resets the distance.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenmera.cpc.R;
import com.fenmera.cpc.model.Category;
import com.fenmera.cpc.view.PageSlidingIndicator;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.ViewPagerFixed;

import unnamed.BaseFragment;
import unnamed.CategoryPagerAdapter;
import unnamed.CategoryPresenter;
import unnamed.BaseActivity;
import unnamed.AppSetup;
import unnamed.ScrollListener;
import unnamed.PreferenceHelper;

@NBSInstrumented
public class EmbHomeTabFragment extends BaseFragment implements
        CategoryPagerAdapter.Callback, CategoryPresenter.Callback {
    @BindView(R.id.page_indicator)
    PageSlidingIndicator mIndicator;
    @BindView(R.id.all_categary_text_tv)
    TextView mTabRecommendTv;
    @BindView(R.id.all_category_bottom_line)
    ImageView mBottomLine;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.viewpager)
    ViewPagerFixed mPager;
    @BindView(R.id.tab_shadow)
    View mShadowView;
    @BindView(R.id.tab_bar)
    RelativeLayout mTabbar;
    @BindView(R.id.topBar)
    TopBar mTopBar;
    private CategoryPagerAdapter mPagerAdapter;
    private BaseActivity mHost;
    private CategoryPresenter mCategoryPresenter;
    private View mRootView;
    /**
     * Pixel sizes read once in onCreate; mContentHeight is the pager height while both bars are
     * visible.
     */
    private int mTitleBarHeight;
    private int mIndicatorHeight;
    private int mContentHeight;
    private int mLastPosition;
    /**
     * Scroll amount gathered only in the direction that would flip the bar state; reset to 0 at
     * every flip and page change.
     */
    private int mScrollDistance = 0;
    private boolean mTopBarShown = true;
    // Hides the top bar after scrolling down far enough and shows it again when scrolling back up
    private ScrollListener mScrollListener = new ScrollListener() {
        @Override
        public void onScrolled(int y, int dy) {
            // Within the first 200 pixels of list offset the bar is only ever shown, and only on a
            // non-downward step.
            if (y < 200) {
                if (!mTopBarShown && dy <= 0) {
                    showTabBar();
                    mTopBarShown = true;
                    mScrollDistance = 0;
                }
            } else {
                // The check runs before this step's dy is added, so the flip happens on the call
                // after the sum passes 200; with dy of 80 per call the sum goes 80, 160, 240, and
                // the fourth call hides the bar.
                if (mScrollDistance > 200 && mTopBarShown) {
                    hideTabBar();
                    mTopBarShown = false;
                    mScrollDistance = 0;
                } else if (mScrollDistance < -200 && !mTopBarShown) {
                    showTabBar();
                    mTopBarShown = true;
                    mScrollDistance = 0;
                }
            }
            // While shown only downward steps count, while hidden only upward ones, so a reversal
            // never cancels progress toward a flip.
            if ((mTopBarShown && dy > 0) || (!mTopBarShown && dy < 0)) {
                mScrollDistance += dy;
            }
        }

        @Override
        public void onScrollStopped() {
            // Any stop with the bar hidden brings it back, whatever the list offset.
            if (!mTopBarShown) {
                showTabBar();
                mTopBarShown = true;
                mScrollDistance = 0;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; onCreate relies on mHost being set
        // here first.
        mHost = (BaseActivity) context;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The indicator and bottom tab heights each get one extra pixel. With a 1920 screen, 144
        // title bar, 120 indicator, 72 status bar and 150 bottom tab, mContentHeight is 1920 - 144
        // - 121 - 72 - 151 = 1432.
        mTitleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.home_tab_indicator_height) + 1;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.bottom_tab_height) + 1;
        int height = AppSetup.getStatusBarHeight(mHost);
        mContentHeight = AppSetup.getScreenHeight() - mTitleBarHeight - mIndicatorHeight - height - dimensionPixelSize;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if the view is created again, so binding happens
        // only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.emb_frag_home_tab, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPager must run before loadCategories, since it creates the presenter that
        // loadCategories uses.
        initTopBar();
        initPager();
        loadCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.all_categary_text_tv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_categary_text_tv:
                if (mPager != null) {
                    // Tapping the fixed first-tab label jumps to the first page.
                    mPager.setCurrentItem(0);
                }
                break;
        }
    }

    protected void initTopBar() {
        mTopBar.b();
        mTopBar.getIbLeft().setVisibility(View.GONE);
    }

    private void initPager() {
        mCategoryPresenter = new CategoryPresenter(mHost, this);
        // The adapter and the page-change handler both index pages through the presenter's
        // category list.
        mPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(),
                mCategoryPresenter.getCategories());
        mPagerAdapter.setCallback(this);
        mPagerAdapter.setScrollListener(mScrollListener);
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        mIndicator.setViewPager(mPager);
        // A measure spec of 0 is UNSPECIFIED, so the label reports its natural text width, used as
        // the indicator's scroll offset.
        mTabRecommendTv.measure(0, 0);
        mIndicator.setScrollOffset(mTabRecommendTv.getMeasuredWidth());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bottom line under the first-tab label is hidden whenever pages move; the
                // indicator touch handler redraws it.
                hideBottomLine();
            }

            @Override
            public void onPageSelected(int position) {

                final Category category = mCategoryPresenter.getCategories()
                        .get(position);
                category.getUrl_name();
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);

                if (position == 0) {
                    // Only the first page colours the fixed label differently from the other
                    // pages.
                    mTabRecommendTv.setTextColor(0xFFFF4545);
                } else {
                    mTabRecommendTv.setTextColor(0xFF2B2929);
                }
                mScrollDistance = 0;
                // The scroll listener is detached from the page being left so only the visible
                // page drives the bars; pages must be EmbHomeFragment or the cast throws.
                if (mLastPosition != position) {
                    EmbHomeFragment lastFragment = (EmbHomeFragment) mPagerAdapter.getFragment(mPager, mLastPosition);
                    if (lastFragment != null) {
                        lastFragment.setOnRefreshListener(null);
                    }
                }
                EmbHomeFragment currentFragment = (EmbHomeFragment) mPagerAdapter.getFragment(mPager, position);
                if (currentFragment != null) {
                    currentFragment.setOnRefreshListener(mScrollListener);
                    if (!mTopBarShown) {
                        // When the bars are hidden the new page is nudged, which lets its list
                        // report scrolling again.
                        currentFragment.nudgeRecycler();
                    }
                }
                mLastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch for the indicator to handle as usual.
                if (mPager.getCurrentItem() == 0) {
                    showSelectedLine();
                } else {
                    showUnselectedLine();
                }
                return false;
            }
        });
    }

    private void loadCategories() {
        mCategoryPresenter.prepare();
        mCategoryPresenter.restoreState();
        mCategoryPresenter.requestCategories();
    }

    private void showSelectedLine() {
        mBottomLine.setVisibility(View.VISIBLE);
        mBottomLine.setImageResource(R.color.home_category_selected);
        mBottomLine.setBackgroundResource(android.R.color.white);
    }

    private void showUnselectedLine() {
        mBottomLine.setVisibility(View.VISIBLE);
        mBottomLine.setImageResource(android.R.color.white);
        mBottomLine.setBackgroundResource(android.R.color.white);
    }

    private void hideBottomLine() {
        if (mBottomLine.getVisibility() != View.GONE) {
            mBottomLine.setVisibility(View.GONE);
        }
    }

    private void hideTabBar() {
        // Both bars move up by the title bar height over 300 ms, but only the tab bar's animation
        // drives the layout changes below.
        ObjectAnimator.ofFloat(mTopBar, "translationY", -mTitleBarHeight)
                .setDuration(300).start();
        ObjectAnimator finalY = ObjectAnimator.ofFloat(mTabbar, "translationY", -mTitleBarHeight).setDuration(300);
        finalY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value runs from 0 to -mTitleBarHeight, so height grows toward mContentHeight
                // + mTitleBarHeight (1432 + 144 = 1576 in the onCreate example) while the negative
                // top margin pulls the content up with the tab bar.
                int FinshedY = ((Float) animation.getAnimatedValue()).intValue();
                // The pager must sit in a FrameLayout and mContent in a LinearLayout, or these
                // casts throw.
                FrameLayout.LayoutParams layoutParamsForMapFragment = (FrameLayout
                        .LayoutParams) mPager.getLayoutParams();
                layoutParamsForMapFragment.height = mContentHeight - FinshedY;
                mPager.setLayoutParams(layoutParamsForMapFragment);
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout
                        .LayoutParams) mContent.getLayoutParams();
                contentLayoutParams.height = mContentHeight - FinshedY;
                contentLayoutParams.topMargin = FinshedY;
                mContent.setLayoutParams(contentLayoutParams);
            }
        });

        finalY.start();
    }

    private void showTabBar() {
        // With a single target value the animators start from the current translation, so an
        // interrupted hide reverses smoothly back to 0.
        ObjectAnimator.ofFloat(mTopBar, "translationY", 0)
                .setDuration(300).start();
        ObjectAnimator finalY = ObjectAnimator.ofFloat(mTabbar, "translationY", 0).setDuration(300);
        finalY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value climbs back to 0, restoring height mContentHeight and a zero top
                // margin.
                int nowY = ((Float) animation.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParamsForMapFragment = (FrameLayout
                        .LayoutParams) mPager.getLayoutParams();
                layoutParamsForMapFragment.height = mContentHeight - nowY;
                mPager.setLayoutParams(layoutParamsForMapFragment);
                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout
                        .LayoutParams) mContent.getLayoutParams();
                contentLayoutParams.height = mContentHeight - nowY;
                contentLayoutParams.topMargin = nowY;
                mContent.setLayoutParams(contentLayoutParams);
            }
        });
        finalY.start();
    }

    @Override
    public void refreshCategoriesIfStale() {
        // Categories are requested again when the presenter has none cached or the stored time is
        // more than 1800000 ms (30 minutes) old; for example, a 2000000 ms gap triggers a request.
        long time = PreferenceHelper.getInstance().getLong("sp_cate_list");
        if (!mCategoryPresenter.hasCachedCategories() || (System
                .currentTimeMillis() - time) > 1800000) {
            mCategoryPresenter.requestCategories();
        }
    }

    @Override
    public void updateTabs() {
        mPagerAdapter.notifyDataSetChanged();
        mIndicator.a();
        mIndicator.a(mPager.getCurrentItem(), true);
        // With a null or empty list the label text and indicator offset keep their previous
        // values.
        if (mCategoryPresenter.getCategories() != null
                && !mCategoryPresenter.getCategories().isEmpty()) {
            mTabRecommendTv.setText(mCategoryPresenter.getCategories().get(0)
                    .getCategory_name());
            // The label is measured again because its new text can change its width, and with it
            // the indicator offset.
            mTabRecommendTv.measure(0, 0);
            mIndicator.setScrollOffset(mTabRecommendTv.getMeasuredWidth());
        }
    }
}
