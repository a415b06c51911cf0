/*
 * Assigns SplashActivity's four view fields from the inflated layout by id. Each view must exist
 * and have the expected type, otherwise the lookup fails. ButterKnife.bind in onCreate creates
 * this binding, so the fields can be used only after that call.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.SplashView;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
   public SplashActivity_ViewBinding(SplashActivity splashActivity, View view) {
      splashActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field \'mViewPager\'", ViewPager.class);
      splashActivity.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field \'mIndicator\'", CircleIndicator.class);
      splashActivity.mViewAnimator = Utils.findRequiredViewAsType(view, R.id.view_animator, "field \'mViewAnimator\'", ViewAnimator.class);
      splashActivity.mSplashLayout = Utils.findRequiredViewAsType(view, R.id.splash_layout, "field \'mSplashLayout\'", SplashView.class);
   }

   /**
    * Releases nothing; the fields keep their views after unbind.
    */
   @Override
   public void unbind() {
   }
}
