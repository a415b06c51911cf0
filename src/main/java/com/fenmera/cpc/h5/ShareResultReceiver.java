/*
 * Relays share outcomes to one ShareResultListener, taking them from broadcasts whose action is
 * app_share_success_flag or app_share_failed_flag. Call registerShareResultReceiver on an Activity
 * before any result can arrive, and call unRegisterShareResultReceiver on that same Activity
 * afterwards. The listener can be set at any time; while it is null, results are dropped.
 */
package com.fenmera.cpc.h5;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShareResultReceiver extends BroadcastReceiver {
    public ShareResultListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two registered ones falls through with no callback.
        if ("app_share_success_flag".equals(intent.getAction())) {
            if (mListener != null) {
                mListener.shareSuccess();
            }


        } else if ("app_share_failed_flag".equals(intent.getAction())) {
            if (mListener != null) {
                mListener.shareFailed();
            }
        }
    }

    /**
     * This must follow an earlier register call on the same activity, because the platform throws
     * when a receiver that was never registered is unregistered.
     */
    public void unRegisterShareResultReceiver(Activity activity) {
        activity.unregisterReceiver(this);
    }

    public void registerShareResultReceiver(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app_share_success_flag");
        intentFilter.addAction("app_share_failed_flag");
        activity.registerReceiver(this, intentFilter);
    }

    public void setOnShareResultListener(ShareResultListener listener) {
        this.mListener = listener;
    }

    public interface ShareResultListener {
        void shareSuccess();

        void shareFailed();
    }
}
