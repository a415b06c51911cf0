/*
 * Links the fragment's annotated fields and click handler to views in its inflated layout through
 * ButterKnife. The constructor looks each id up in the source view and writes the result straight
 * into the target's package-visible fields. Each lookup goes through a findRequired call, so every
 * view is expected to be present. unbind reverses this by clearing the fields and the click
 * listener, and may run only once.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.PageSlidingIndicator;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.ViewPagerFixed;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmbHomeTabFragment_ViewBinding<T extends EmbHomeTabFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View mTabRecommendView;

    @UiThread
    public EmbHomeTabFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mIndicator'", PageSlidingIndicator.class);
        View view;
        // One lookup serves both the label field and the click binding.
        view = Utils.findRequiredView(source, R.id.all_categary_text_tv, "field 'mTabRecommendTv' and method 'onClick'");
        target.mTabRecommendTv = Utils.castView(view, R.id.all_categary_text_tv, "field 'mTabRecommendTv'", TextView.class);
        mTabRecommendView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
        mTabRecommendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.all_category_bottom_line, "field 'mBottomLine'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.tab_shadow, "field 'mShadowView'");
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPagerFixed.class);
        target.mTabbar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabbar'", RelativeLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mTabRecommendTv = null;
        target.mBottomLine = null;
        target.mContent = null;
        target.mShadowView = null;
        target.mPager = null;
        target.mTabbar = null;
        target.mTopBar = null;

        // Removing the listener stops the view from keeping a reference to the unbound fragment.
        mTabRecommendView.setOnClickListener(null);
        mTabRecommendView = null;
    }

}
