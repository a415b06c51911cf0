// Stand-in for the old Weibo SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler). There is no Weibo
// client here: shareMessage logs and keeps the message (lastSharedMessage); a result intent then reports
// success when this handler shared a message, and failure otherwise.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static volatile WeiboMultiMessage lastSharedMessage;
    private final Activity activity;
    private int progressColor;
    private boolean shared;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    /**
     * Nothing opens and clientOnly is ignored here; the real handler starts the Weibo share.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastSharedMessage = message;
        shared = true;
        Log.i("WbShareHandler", "share " + message);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        if (shared) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
