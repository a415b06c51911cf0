/*
 * Shows a brand session header: the constructor inflates the layout, binds its views and fills the
 * title, message and image from a data object. A separately started countdown rewrites a
 * remaining-time label once per second. startCountDown and cancelCountDown share one timer field,
 * so a new start replaces any running countdown and cancelCountDown stops it.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.BrandSessionDetailTopData;

import java.util.Locale;

import unnamed.ImageLoader;

public class BrandSessionDetailTopView extends LinearLayout {
    /**
     * Milliseconds still to show; set by startCountDown and lowered by 1000 on each tick.
     */
    private long remainingMillis;

    private Context context;

    CountDownTimer countDownTimer;

    @BindView(R.id.image_iv)
    ImageView imageIv;

    @BindView(R.id.titile_tv)
    TextView titleTv;

    @BindView(R.id.message_tv)
    TextView messageTv;

    @BindView(R.id.time_left_tv)
    TextView timeLeftTv;

    public BrandSessionDetailTopView(Context context, BrandSessionDetailTopData brandSessionDetailTopData) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.brand_session_detail_top, this);
        // Must follow inflate: binding looks up the four views among the children just added to
        // this layout, and showData needs those fields set.
        ButterKnife.bind(this);

        this.context = context;

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showData(brandSessionDetailTopData);
    }

    private void showData(BrandSessionDetailTopData brandSessionDetailTopData) {
        // A null data object leaves every view as the layout inflated it.
        if (brandSessionDetailTopData != null) {
            if (!TextUtils.isEmpty(brandSessionDetailTopData.getTitle())) {
                titleTv.setText(brandSessionDetailTopData.getTitle());
                titleTv.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the text's space in the layout.
                titleTv.setVisibility(INVISIBLE);
            }

            if (!TextUtils.isEmpty(brandSessionDetailTopData.getMessage())) {
                messageTv.setText(brandSessionDetailTopData.getMessage());
                messageTv.setVisibility(VISIBLE);
            } else {
                messageTv.setVisibility(INVISIBLE);
            }

            ImageLoader.loadImage(context, imageIv, brandSessionDetailTopData.getImageUrl());
        }
    }

    public void startCountDown(long countDown) {
        this.remainingMillis = countDown;
        // Cancelling first means only one timer ever writes to timeLeftTv after a restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(remainingMillis,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The shown time comes from this running total, not from millisUntilFinished; with
                // countDown 5000 the first tick shows 4 seconds.
                remainingMillis = remainingMillis - 1000;
                if (remainingMillis > 0) {
                    showTimeLeft(remainingMillis);
                } else {
                    showTimeLeft(0);
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                showTimeLeft(0);
                countDownTimer.cancel();
            }
        };

        countDownTimer.start();
    }

    private void showTimeLeft(long millisUntilFinished) {

        // Worked example: 90061000 ms gives days 1, hours 1 (remainder 3661000 / 3600000), mins 1
        // and secs 1, each padded to 01; more than 99 days prints three digits.
        long days = millisUntilFinished/(24*60*60*1000);
        long hours = (millisUntilFinished % (24*60*60*1000))/(60*60*1000);
        long mins = (millisUntilFinished % (60*60*1000))/(60*1000);
        long secs = (millisUntilFinished % (60*1000))/1000;

        String strDays = String.format(Locale.CHINA,"%02d",days);
        String strHours = String.format(Locale.CHINA,"%02d",hours);
        String strMins = String.format(Locale.CHINA,"%02d",mins);
        String strSecs = String.format(Locale.CHINA,"%02d",secs);

        String timeLeftStr = context.getString(R.string.brand_session_detail_lefttime,strDays,strHours,strMins,strSecs);

        // The spans below set 16 dp (true means density-independent units) on each digit run
        // between unit characters, so the resource text must contain 天, 小, 时, 分 and 秒 in that
        // order; for example, the minutes span runs from just after 时 up to 分.
        SpannableString spannableString = new SpannableString(timeLeftStr);

        // 设置绝对大小
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, timeLeftStr.indexOf("天"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), timeLeftStr.indexOf("天")+1, timeLeftStr.indexOf("小"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), timeLeftStr.indexOf("时")+1, timeLeftStr.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16,true), timeLeftStr.indexOf("分")+1, timeLeftStr.indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        timeLeftTv.setText(spannableString);

    }


    /**
     * Stops the timer so it no longer posts label updates, for example when the view leaves the
     * screen; does nothing before startCountDown has run.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
