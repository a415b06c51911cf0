/*
 * Handles the splash-info response. It picks which entry to show this launch and loads that
 * entry's image through Glide into a SplashImageTarget. It also downloads the other entries'
 * images as files into a target that ignores them. The fields give the target the activity to act
 * on and the request start time it measures from.
 */
package com.fenmera.cpc.main.activity;

import android.text.TextUtils;

import com.fenmera.cpc.model.resp.SplashInfoResp;

import java.io.File;
import java.util.List;

import unnamed.AppVersionState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.observers.DisposableObserver;

public class SplashInfoCallback extends DisposableObserver<SplashInfoResp> {

   public final SplashActivity activity;
   public final long startTime;

   public SplashInfoCallback(SplashActivity activity, long startTime) {
      this.activity = activity;
      this.startTime = startTime;
   }


   @Override
   public void onNext(SplashInfoResp splashInfoResp) {
      // A failed, null-result or empty response shows no ad, which leaves InitTask free to go
      // home.
      if (splashInfoResp.isSuccess()) {
         if (splashInfoResp.getResult() == null) {
            return;
         }
         List<SplashInfoResp.ResultBean> results = splashInfoResp.getResult();
         int index = 0;
         // Rotates through the entries. With three results, a last index of 0 gives 1 and a last
         // index of 1 gives 2. A last index of 2 (the final entry), or a negative or out-of-range
         // value, falls back to 0.
         if (AppVersionState.getInstance().getLastIndex() >= 0 && AppVersionState.getInstance().getLastIndex() < results.size() - 1) {
            index = AppVersionState.getInstance().getLastIndex() + 1;
         }

         // An entry without android_pic shows nothing this launch. The index is not saved, so the
         // next launch picks the same entry again.
         if (results.size() > index && !TextUtils.isEmpty(results.get(index).getAndroid_pic())) {
            if (!activity.getHostActivity().isFinishing()) {
               Glide.with(activity.getHostActivity())
                       .asFile()
                       .load(results.get(index).getAndroid_pic())
                       .into(new SplashImageTarget(this, results, index));
            }
         }
         // Skips entries whose picture URL matches the chosen entry's, since that image is already
         // loading. Unlike the chosen image, these loads are started even when the activity is
         // finishing.
         for (SplashInfoResp.ResultBean resultBean : results) {
            if (!TextUtils.isEmpty(resultBean.getAndroid_pic())
                    && !TextUtils.equals(results.get(index).getAndroid_pic(), resultBean.getAndroid_pic())) {
               Glide.with(activity)
                       .asFile()
                       .load(resultBean.getAndroid_pic())
                       .into(new SimpleTarget<File>() {
                          @Override
                          public void onResourceReady(File resource, Transition<? super File> animation) {
                          }
                       });
            }
         }
      }
   }

   @Override
   public void onError(Throwable e) {
      e.printStackTrace();
   }

   @Override
   public void onComplete() {

   }
}
