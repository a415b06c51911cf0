/*
 * Shows a horizontally paging, auto-scrolling banner for a list of Banner items, with a page
 * indicator. The constructor stores the list and position values before initView runs, because
 * initView hands the list to the adapter. initModelInfo then tags the view with the name "banner",
 * index 4 and the position values. setmBannerParams turns on looping and the indicator only for
 * two or more items. The window attach and detach callbacks start and stop auto-scroll.
 */
package com.fenmera.cpc.main.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.AppSetup;
import unnamed.BannerPagerAdapter;
import unnamed.BaseLinearLayout;
import unnamed.FixedSpeedScroller;

//banner model  4

@SuppressLint("ViewConstructor")
public class NativeTemplateBanner extends BaseLinearLayout implements BannerPagerAdapter.OnItemClickListener {
    public List<Banner> banners;
    public String posType;
    public String posValue;

    @BindView(R.id.pager)
    public AutoScrollViewPager mPager;

    @BindView(R.id.indicator)
    public LoopBezierAutoScrollPageIndicator mIndicator;

    public BannerPagerAdapter mAdapter;

    public boolean initialized = false;

    public NativeTemplateBanner(Context context, List<Banner> list, String posType, String posValue) {
        super(context);
        this.banners = list;
        this.posType = posType;
        this.posValue = posValue;
        initView(context);
        initModelInfo();
    }

    private void setmBannerParams(List<Banner> banners) {
        // Empty and single-item lists get the same setup, with no indicator and no looping; only
        // two or more items cycle.
        if (banners.isEmpty()) {
            //若无图
            mIndicator.setVisibility(View.GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            mAdapter.notifyDataSetChanged();
        } else if (banners.size() == 1) {
            //若一张图
            mIndicator.setVisibility(View.GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            mAdapter.notifyDataSetChanged();
        } else {
            //若两张及以上
            mIndicator.setVisibility(View.VISIBLE);
            mPager.setCycle(true);
            mIndicator.setNeedCircle(true);
            mAdapter.notifyDataSetChanged();
        }
        mIndicator.setRealCount(banners.size());
        mIndicator.setBackground(null);
        mPager.startAutoScroll();
    }

    @Override
    public void onItemClick(Banner banner, int position) {
        // position is zero-based, so openLink receives it as 1-based, with the first banner as 1;
        // the id comes from the stored list at the same position.
        openLink(banner.getUrl(), banner.getScheme_url(), position + 1, String.valueOf(banners.get(position).getId()));
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.layout_home_banner);
        ButterKnife.bind(this);
        // Height keeps a 750:286 ratio to screen width; for example a 1080-pixel width gives 1080
        // * 286 / 750 = 411 pixels after integer division.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppSetup.getScreenWidth(), AppSetup.getScreenWidth() * 286 / 750);
        setLayoutParams(params);
        mAdapter = new BannerPagerAdapter(context, banners);
        mAdapter.setOnItemClickListener(this);
        mPager.setAdapter(mAdapter);
        mPager.setStopScrollWhenTouch(true);
        mPager.setInterval(5000);
        FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext(), null, 1100);
        try {
            // Swaps ViewPager's private mScroller through reflection so page changes use
            // FixedSpeedScroller with 1100; if the lookup or assignment throws, the exception is
            // swallowed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
        mIndicator.setViewPager(mPager);
        this.setmBannerParams(banners);

        // Set last so the attach and detach callbacks only touch auto-scroll once the pager is
        // fully configured.
        initialized = true;
    }

    public final void initModelInfo() {
        setModelName("banner");
        setModelIndex(4);
        setPosType(posType);
        setPosValue(posValue);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-scroll when the view returns to a window, pairing with the stop in
        // onDetachedFromWindow.
        if (initialized && mPager != null) {
            mPager.startAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (initialized && mPager != null) {
            mPager.stopAutoScroll();
        }
    }
}
