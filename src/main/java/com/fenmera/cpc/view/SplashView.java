/*
 * Shows a splash advertisement image with a skip control, a countdown text and a circular progress
 * ring, then reports to a CloseListener. showAd records an impression and loads the image from a
 * local path or downloads it through Glide. It then posts message 3 to the main-thread handler.
 * That message starts a one-second countdown driven by messages 1 and 2, together with a
 * three-second progress animation. Tapping skip or the image clears all pending messages before
 * calling the listener, so the countdown does not also close it afterwards.
 */
package com.fenmera.cpc.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.resp.SplashInfoResp;

import java.io.File;

import unnamed.Analytics;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ImageLoader;

public class SplashView extends FrameLayout implements View.OnClickListener {
    public CircularProgressBar progressBar;
    /**
     * Seconds shown, starting at 3. Nothing resets it after the countdown.
     */
    public int countdown = 3;
    public CloseListener listener;
    public SplashInfoResp.ResultBean ad;
    public View view;
    public Context context;
    public RelativeLayout skipLayout;
    public ImageView adImage;
    public TextView countdownText;

    // 1: countdown tick, 2: countdown finished, 3: ad image shown, start countdown
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i != 1) {
                if (i != 2) {
                    // Trace from 3: message 3 shows 3 and ticks to 2. Message 1 a second later
                    // shows 2 and ticks to 1, and the next shows 1 and ticks to 0. Message 2 a
                    // second after that shows 0 and closes, about three seconds in all.
                    if (i == 3) {
                        SplashView.this.updateCountdownText();
                        SplashView.this.countdownTick();
                        // Runs for 3000 ms toward 100, matching the three one-second ticks, and
                        // passes each animated value to the progress ring.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(100).setDuration(3000L);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                            public void onAnimationUpdate(ValueAnimator animation) {
                                SplashView.this.progressBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                            }
                        });
                        valueAnimator.start();
                        return;
                    }
                    return;
                }
                SplashView.this.updateCountdownText();
                // The listener is called without a null check, so setOnCloseListener must run
                // before the countdown ends.
                SplashView.this.listener.onClose();
                // Clears anything still queued so no tick runs after closing.
                SplashView.this.handler.removeCallbacksAndMessages(null);
                return;
            }
            SplashView.this.updateCountdownText();
            SplashView.this.countdownTick();
        }
    };

    public interface CloseListener {
        void onClose();

        void onJump(String str, String str2);
    }

    public SplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflates into this frame and keeps the root for later lookups and for the visibility
        // change in showAd.
        this.view = LayoutInflater.from(getContext()).inflate(R.layout.view_splash, this);
        this.adImage = (ImageView) this.view.findViewById(R.id.img_start_ad);
        this.skipLayout = (RelativeLayout) this.view.findViewById(R.id.iv_skip);
        this.countdownText = (TextView) this.view.findViewById(R.id.tv_countdown);
        this.progressBar = (CircularProgressBar) this.view.findViewById(R.id.circularProgressbar);
        // 0 is View.VISIBLE.
        this.adImage.setVisibility(0);
        this.skipLayout.setVisibility(0);
        this.countdownText.setVisibility(0);
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.listener = closeListener;
    }

    public final void trackEvent(String str) {
        // Sends the ad id as the event value under fixed category and label strings.
        Analytics.logEvent("kdatu", "kdatu", "", 0, str, 0);
    }

    public void showAd(SplashInfoResp.ResultBean info) {
        trackEvent(String.valueOf(info.getId()));
        this.ad = info;
        this.view.setVisibility(0);
        this.adImage.setOnClickListener(this);
        this.skipLayout.setOnClickListener(this);
        // A non-empty local path is shown directly, and the countdown starts at once.
        if (!TextUtils.isEmpty(this.ad.getLocal_url())) {
            ImageLoader.loadImage(getContext(), this.adImage, this.ad.getLocal_url());
            this.handler.sendEmptyMessage(3);
            return;
        }
        // Otherwise the remote picture is downloaded to a file with full disk caching and shown
        // from its path. The countdown starts only after the download finishes or fails, so a
        // failed load still leads to closing.
        Glide.with(this.context).asFile().load(this.ad.getAndroid_pic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> imageTransition) {
                ImageLoader.loadImage(SplashView.this.getContext(), SplashView.this.adImage, file.getAbsolutePath());
                SplashView.this.handler.sendEmptyMessage(3);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                SplashView.this.handler.sendEmptyMessage(3);
            }
        });
    }

    public void countdownTick() {
        // Decrements first. Message 1 is queued while at least one second remains, and message 2
        // once the count reaches 0, each after 1000 ms.
        this.countdown--;
        if (this.countdown > 0) {
            this.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            this.handler.sendEmptyMessageDelayed(2, 1000L);
        }
    }

    public void updateCountdownText() {
        // Clamps to 0 so the text never shows a negative count.
        if (this.countdown < 0) {
            this.countdown = 0;
        }
        this.countdownText.setText(getResources().getString(R.string.splash_jump_countdown_txt, Integer.valueOf(this.countdown)));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId != R.id.img_start_ad) {
            if (viewId != R.id.iv_skip) {
                return;
            }
            Analytics.logClick("kdatu", "kdatu", "elide", 1, String.valueOf(this.ad.getId()), 1);
            // Removing queued messages keeps the countdown from calling onClose again later.
            this.handler.removeCallbacksAndMessages(null);
            CloseListener closeListener = this.listener;
            if (closeListener != null) {
                closeListener.onClose();
                return;
            }
            return;
        }
        Analytics.logClick("kdatu", "kdatu", "operation", 1, String.valueOf(this.ad.getId()), 2);
        this.handler.removeCallbacksAndMessages(null);
        // A link or a scheme url, either one being enough, passes both values to onJump. With
        // neither, the tap closes just as skip does.
        if (!TextUtils.isEmpty(this.ad.getLink()) || !TextUtils.isEmpty(this.ad.getScheme_url())) {
            CloseListener closeListener2 = this.listener;
            if (closeListener2 != null) {
                closeListener2.onJump(this.ad.getLink(), this.ad.getScheme_url());
                return;
            }
            return;
        }
        CloseListener closeListener3 = this.listener;
        if (closeListener3 != null) {
            closeListener3.onClose();
        }
    }
}
