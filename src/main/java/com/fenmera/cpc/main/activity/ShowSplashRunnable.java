/*
 * Runs on the main thread after the delay that SplashImageTarget picks. It records which splash
 * entry is shown, so the next launch can move past it. It then reveals the splash view, fills it
 * with that entry and routes its close back to SplashActivity.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;

import com.fenmera.cpc.model.resp.SplashInfoResp;

import unnamed.AppVersionState;

public class ShowSplashRunnable implements Runnable {

   public final SplashImageTarget target;

   public ShowSplashRunnable(SplashImageTarget target) {
      this.target = target;
   }

   @Override
   public void run() {
      // Saving the index lets SplashInfoCallback choose the following entry next time.
      AppVersionState.getInstance().setLastIndex(target.index);
      target.callback.activity.mSplashLayout.setVisibility(View.VISIBLE);
      target.callback.activity.mSplashLayout.showAd((SplashInfoResp.ResultBean) target.list.get(target.index));
      target.callback.activity.mSplashLayout.setOnCloseListener(target.callback.activity);
   }
}
