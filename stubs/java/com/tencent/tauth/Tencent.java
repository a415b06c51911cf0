// Stand-in for the QQ open SDK's entry (com.tencent.tauth.Tencent), with the members the app calls under its
// own names. There is no QQ client here: a share logs and keeps its target and parameters (lastShareTarget,
// lastShareParams); the result that comes back through handleResultData is reported by its result code.
// QQ counts as installed only when the package manager knows package "com.tencent.mobileqq".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static volatile String lastShareTarget;
    public static volatile Bundle lastShareParams;
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static Tencent create(Activity activity, String appId) {
        return new Tencent(appId, activity);
    }

    public static void handleResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data != null ? data.getExtras() : null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "share failed"));
        }
    }

    public boolean isSupported() {
        return isQqInstalled();
    }

    public boolean isQqInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The activity and listener are ignored and nothing opens here; the real SDK starts the share
     * in QQ.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared("qq", params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shared("qzone", params);
    }

    private static void shared(String target, Bundle params) {
        lastShareTarget = target;
        lastShareParams = params;
        Log.i("Tencent", "share to " + target + " " + params);
    }
}
