/*
 * Shows the model's modules as an auto-scrolling image pager with a page indicator. initView
 * copies each module's pic into a new Banner, builds the adapter over that list and swaps in a
 * fixed-speed scroller. It then calls setmBannerParams, which enables looping and the indicator
 * only for two or more pictures and starts auto-scroll. A tap on a page is mapped back to the
 * module at the same position.
 */
package com.fenmera.cpc.main.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.templates.models.TemplateItemModel;
import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.view.AutoScrollViewPager;
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerPagerAdapter;
import unnamed.BaseLinearLayout;
import unnamed.FixedSpeedScroller;
import unnamed.TemplateStyler;

@SuppressLint("ViewConstructor")
public class NativeTemplateT11 extends BaseLinearLayout implements BannerPagerAdapter.OnItemClickListener {

    @BindView(R.id.pager)
    public AutoScrollViewPager mPager;

    @BindView(R.id.indicator)
    public LoopBezierAutoScrollPageIndicator mIndicator;

    public final TemplateItemModel model;

    public BannerPagerAdapter mAdapter;

    public NativeTemplateT11(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        initView(context);
    }

    private void setmBannerParams(List<Banner> banners) {
        // No pictures and one picture are set up the same way: the indicator is hidden and there
        // is no looping.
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
        // Reached on every branch, so the indicator always learns the real count and auto-scroll
        // starts even for zero or one picture.
        mIndicator.setRealCount(banners.size());
        mIndicator.setBackground(null);
        mPager.startAutoScroll();
    }

    @Override
    public void onItemClick(Banner banner, int position) {
        // Positions match because the banner list is built from the modules in order, one banner
        // per module.
        onModuleClick(model.module.get(position), position);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t11);
        ButterKnife.bind(this);
        TemplateStyler.applyHeight(model.height, this);
        TemplateStyler.applyBackgroundColor(model.bg_color, this);

        // Only pic is copied; click handling reads everything else from model.module by position.
        List<Banner> list = new ArrayList<>();
        for (int i = 0, len = model.module.size(); i < len; i++) {
            Banner banner = new Banner();
            banner.setPic(model.module.get(i).pic);
            list.add(banner);
        }

        this.mAdapter = new BannerPagerAdapter(context, list);
        this.mAdapter.setOnItemClickListener(this);
        this.mPager.setAdapter(this.mAdapter);
        this.mPager.setStopScrollWhenTouch(true);
        this.mPager.setInterval(5000);
        FixedSpeedScroller scroller = new FixedSpeedScroller(
                this.mPager.getContext(), null, 1100
        );
        try {
            // Replaces ViewPager's private mScroller through reflection so transitions use
            // FixedSpeedScroller's 1100 setting; any exception is ignored and the default scroller
            // remains.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this.mPager, scroller);
        } catch (Exception ignored) {
        }

        this.mIndicator.setViewPager(this.mPager);
        setmBannerParams(list);

    }
}
