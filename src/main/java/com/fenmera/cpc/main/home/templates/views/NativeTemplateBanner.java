/*
 * Builds the home page banner carousel from a list of Banner records. The constructor stores the
 * list and placement values, inflates and binds the layout, sizes the view, fills a pager adapter
 * with picture-only copies, and tags the view with its model name, index and position data. A
 * click arrives as a position and is looked up in the stored list for its URL and id. Auto-scroll
 * starts at the end of setup, and restarts or stops as the view is attached to or detached from
 * the window.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmera.cpc.R;
import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerAdapter;
import unnamed.BaseTemplateView;
import unnamed.FixedSpeedScroller;
import unnamed.AppSetup;

/**
 * 原生 banner
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateBanner extends BaseTemplateView implements BannerAdapter.OnBannerClickListener {


    @BindView(R.id.pager)
    AutoScrollViewPager mPager;
    @BindView(R.id.indicator)
    LoopBezierAutoScrollPageIndicator mIndicator;

    private List<Banner> banners;

    private BannerAdapter bannerAdapter;

    /**
     * Set as the last step of setupViews, so the window callbacks only start or stop auto-scroll
     * once the pager is fully configured.
     */
    private boolean initialized;

    private String posType;

    private String posValue;

    public NativeTemplateBanner(Context context, List<Banner> list, String posType, String posValue) {
        super(context);
        this.banners = list;
        this.posType = posType;
        this.posValue = posValue;
        // Must run after banners is assigned because setupViews reads banners.size(); a null list
        // throws there.
        setupViews(context);
        setupModelInfo();
    }


    private void setupViews(Context context) {
        inflateLayout(context, R.layout.layout_home_banner);
        ButterKnife.bind(this);
        // Height keeps a 286:750 ratio to screen width; a 1080 px wide screen gives 1080 * 286 /
        // 750 = 411 px after integer division.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppSetup.getScreenWidth(), AppSetup.getScreenWidth() * 286 / 750);
        setLayoutParams(params);

        // The adapter only gets copies that carry the picture; URL and id stay in banners and are
        // looked up by position on click.
        List<Banner> mList = new ArrayList<>();
        int size = banners.size();
        for (int i = 0; i < size; i++) {
            Banner banner = new Banner();
            banner.setPic(banners.get(i).getPic());
            mList.add(banner);
        }

        bannerAdapter = new BannerAdapter(context, mList);
        bannerAdapter.setOnBannerClickListener(this);

        mPager.setAdapter(bannerAdapter);
        mPager.setStopScrollWhenTouch(true);
        mPager.setInterval(5000L);
        FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext(), null, 1100);
        try {
            // Reflection swaps ViewPager's private mScroller for the custom scroller; any
            // exception is ignored and the default scroller stays in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
        }
        mIndicator.setViewPager(mPager);
        setmBannerParams(mList);
        initialized = true;
    }

    private void setupModelInfo() {
        setModelName("banner");
        setModelIndex(4);
        setPosType(posType);
        setPosValue(posValue);
    }


    private void setmBannerParams(List<Banner> mList) {
        // With zero or one banner the indicator is hidden and cycling is turned off; two or more
        // show the indicator and loop the pages.
        if (mList.isEmpty()){
            mIndicator.setVisibility(View.GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            bannerAdapter.notifyDataSetChanged();
        } else if(mList.size()==1) {
            mIndicator.setVisibility(View.GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            bannerAdapter.notifyDataSetChanged();
        }else {
            mIndicator.setVisibility(View.VISIBLE);
            mPager.setCycle(true);
            mIndicator.setNeedCircle(true);
            bannerAdapter.notifyDataSetChanged();
        }
        // The indicator is told the real item count, separate from what the looping pager reports.
        mIndicator.setRealCount(mList.size());
        mIndicator.setBackground(null);
        mPager.startAutoScroll();
    }


    @Override
    public void onBannerClick(Banner banner, int pos) {
        // pos is zero-based and indexes banners, which lines up with the adapter list because both
        // were built in the same order; the link call receives pos + 1, so the first banner is
        // reported as 1.
        onLinkClick(banners.get(pos).getUrl(), (pos+1), String.valueOf(banners.get(pos).getId()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes scrolling when the view is attached again after a detach.
        if (initialized && mPager != null) {
            mPager.startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scroll timer while the view is off the window.
        if (initialized && mPager != null) {
            mPager.stopAutoScroll();
        }
    }

}
