/*
 * Wires HomeTabFragment's fields to the views of an inflated layout and later clears them. The
 * constructor looks up each required id under source, casts the view to the field's type and
 * stores it on the fragment. Three of those views get a click listener that forwards to
 * target.onClick: the recommend tab text, the indicator arrow and the error view. unbind releases
 * the references and may run only once after the constructor.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.main.shop.PageSlidingIndicator;
import com.fenmera.cpc.view.ViewPagerFixed;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeTabFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private HomeTabFragment target;

    public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // PageSlidingIndicator, so the layout must contain every id bound here.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mIndicator'", PageSlidingIndicator.class);
        // The plain lookup is kept in view because this same view gets both a field and a click
        // listener; castView then checks its type for the field.
        View view = Utils.findRequiredView(source, R.id.all_categary_text_tv, "field 'mTabRecommendTv' and method 'onClick'");
        target.mTabRecommendTv = Utils.castView(view, R.id.all_categary_text_tv, "field 'mTabRecommendTv'", TextView.class);
        // Clicks pass through DebouncingOnClickListener before reaching the fragment's single
        // onClick. That method must tell the views apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.all_category_bottom_line, "field 'mBottomLine'", ImageView.class);
        target.mBottomLineBg = Utils.findRequiredViewAsType(source, R.id.mBottomLineBg, "field 'mBottomLineBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.indicator_arrow, "field 'mIndicatorArrow' and method 'onClick'");
        target.mIndicatorArrow = Utils.castView(view, R.id.indicator_arrow, "field 'mIndicatorArrow'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPagerFixed.class);
        target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
        target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mRedPoint'", TextView.class);
        target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.searchTv, "field 'mSearchTv'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mRootView'", RelativeLayout.class);
        // mStatusBar is stored as a plain View, so no type check is made on it.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        // A fresh variable holds the error view, which is bound the same way as the two clickable
        // views above.
        View view2 = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView' and method 'onClick'");
        target.mErrorView = Utils.castView(view2, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeTabFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the views, so the views can
        // be freed while the fragment object lives on.
        target.mIndicator = null;
        target.mTabRecommendTv = null;
        target.mBottomLine = null;
        target.mBottomLineBg = null;
        target.mIndicatorArrow = null;
        target.mPager = null;
        target.mIvMsg = null;
        target.mRedPoint = null;
        target.mSearchTv = null;
        target.mRootView = null;
        target.mStatusBar = null;
        target.mErrorView = null;
    }
}
