/*
 * Receives the downloaded splash image file from Glide. If no other path has claimed the screen,
 * it stores the file path on the chosen entry and schedules ShowSplashRunnable, so the ad appears
 * no sooner than 1500 ms after the splash request started.
 */
package com.fenmera.cpc.main.activity;

import com.fenmera.cpc.model.resp.SplashInfoResp;

import java.io.File;
import java.util.List;

import unnamed.NetworkUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SplashImageTarget extends SimpleTarget<File> {
   public final SplashInfoCallback callback;
   public final List list;
   public final int index;


   public SplashImageTarget(SplashInfoCallback callback, List list, int index) {
      this.callback = callback;
      this.list = list;
      this.index = index;
   }

   @Override
   public void onResourceReady(File resource, Transition<? super File> animation) {
      if (!callback.activity.jumped && !callback.activity.isFinishing()) {
         // Claiming jumped here stops InitTask.onPostExecute from going home.
         callback.activity.jumped = true;
         ((SplashInfoResp.ResultBean) list.get(index)).setLocal_url(resource.getAbsolutePath());
         long duration = System.currentTimeMillis() - callback.startTime;
         // For example, an image that arrives 400 ms after the request is posted with an 1100 ms
         // delay. At 1500 ms or more, or with no network, it is posted at once.
         long delay = duration < 1500L ? 1500L - duration : 0;
         if (!NetworkUtil.isNetworkAvailable(callback.activity)) {
            delay = 0L;
         }
         if (callback.activity.mViewAnimator != null) {
            callback.activity.mViewAnimator.postDelayed(new ShowSplashRunnable(this), delay);
         }
      }
   }
}
