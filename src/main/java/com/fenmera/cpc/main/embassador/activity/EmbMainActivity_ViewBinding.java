/*
 * Looks up the splash, main and tab host views from the source view and stores them in an
 * EmbMainActivity's fields. unbind() nulls them and throws IllegalStateException if called twice.
 */
package com.fenmera.cpc.main.embassador.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import com.fenmera.cpc.view.FragmentTabHost;
import com.fenmera.cpc.view.SplashView;

import butterknife.internal.Utils;

public class EmbMainActivity_ViewBinding<T extends EmbMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EmbMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'mSplashLayout'", SplashView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    // The tab host is found by the platform id android.R.id.tabhost, so the layout must give it
    // that id.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the views so that a second call fails the guard.
    this.target = null;

    target.mSplashLayout = null;
    target.mMainLayout = null;
    target.mTabHost = null;
  }

}
