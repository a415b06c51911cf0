/*
 * Builds a banner carousel from the template model: each module's picture becomes one Banner in an
 * auto-scrolling pager with a page indicator. A tapped page is passed back to onModuleClick with
 * its module. init runs once from the constructor. It inflates the layout, binds the views, sets
 * height and background, and then wires up the pager, adapter, scroller and indicator.
 * setmBannerParams then picks looping and indicator visibility from the banner count and starts
 * scrolling.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmera.cpc.R;
import com.fenmera.cpc.main.home.templates.models.TemplateItemModel;
import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPagerAdapter;
import unnamed.BaseTemplateView;
import unnamed.DurationScroller;
import unnamed.TemplateViewUtils;

@SuppressLint("ViewConstructor")
public class NativeTemplateT11 extends BaseTemplateView implements BannerPagerAdapter.OnBannerClickListener {

    private final TemplateItemModel model;
    @BindView(R.id.pager)
    AutoScrollViewPager mPager;
    @BindView(R.id.indicator)
    LoopBezierAutoScrollPageIndicator mIndicator;

    private BannerPagerAdapter adapter;

    public NativeTemplateT11(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        init(context);
    }

    private void init(Context context) {
        inflateLayout(context, R.layout.native_template_t11);
        // Binding looks child views up by id, so it has to run after inflateLayout has added the
        // layout.
        ButterKnife.bind(this);

        TemplateViewUtils.setHeight(model.height, this);
        TemplateViewUtils.setBackgroundColor(model.bg_color, this);

        // Banners are created in module order, one per module, so a pager position is also that
        // module's index in model.module, which onBannerClick relies on.
        List<Banner> banners = new ArrayList<>();
        int size = model.module.size();
        for (int i = 0; i < size; i++) {
            Banner banner = new Banner();
            banner.setPic(model.module.get(i).pic);
            banners.add(banner);
        }
        adapter = new BannerPagerAdapter(context, banners);
        adapter.setOnBannerClickListener(this);
        mPager.setAdapter(adapter);
        mPager.setStopScrollWhenTouch(true);
        mPager.setInterval(5000);

        // Reflection replaces the ViewPager's private mScroller field with a DurationScroller
        // built with 1100, so page changes go through this scroller instead of the pager's own.
        DurationScroller scroller = new DurationScroller(mPager.getContext(), null, 1100);
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
            // keep the pager's default scroller
        }

        mIndicator.setViewPager(mPager);
        setmBannerParams(banners);
    }

    /**
     * Zero banners and one banner take the same path: the indicator is hidden and cycling is off
     * in both the pager and the indicator. Two or more banners show the indicator and loop. For
     * example, 3 modules give a visible indicator with a real count of 3. Auto scroll is started
     * in every case.
     */
    private void setmBannerParams(List<Banner> list) {
        if (list.isEmpty()) {
            mIndicator.setVisibility(GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            adapter.notifyDataSetChanged();
        } else if (list.size() == 1) {
            mIndicator.setVisibility(GONE);
            mPager.setCycle(false);
            mIndicator.setNeedCircle(false);
            adapter.notifyDataSetChanged();
        } else {
            mIndicator.setVisibility(View.VISIBLE);
            mPager.setCycle(true);
            mIndicator.setNeedCircle(true);
            adapter.notifyDataSetChanged();
        }
        mIndicator.setRealCount(list.size());
        mIndicator.setBackground(null);
        mPager.startAutoScroll();
    }

    /**
     * Looks up the module by pager position, which lines up with the banner list built in init.
     */
    @Override
    public void onBannerClick(Banner model, int position) {
        onModuleClick(this.model.module.get(position), position);
    }
}
