/*
 * Runs one QQ or Qzone share for a caller and reports the result through a broadcast. startShare
 * packs the share fields into Intent extras, and onCreate reads them back under the same keys,
 * builds the SDK Bundle and calls shareToQQ or shareToQzone with this activity as listener. The
 * SDK's answer comes back through onActivityResult, which passes it to Tencent.handleResultData.
 * That call runs onComplete, onError or onCancel, and each of them shows a toast unless the entry
 * type is excluded, sends a ShareReporter broadcast and finishes.
 */
package com.garlavik.cd.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import com.tencent.tauth.IUiListener;
import unnamed.ShareReporter;
import unnamed.ToastUtils;
import unnamed.LogUtil;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Transparent bridge activity that hands one share to the Tencent SDK and finishes on any
 * callback; it implements IUiListener so the SDK can report back to it.
 */
public class QQShareActivity extends Activity implements IUiListener {
    /**
     * Set to this activity in onCreate; used for toasts and cast back to Activity for the SDK
     * share calls.
     */
    public Context context;

    public String title;
    public String content;
    public String shareUrl;
    public String imgUrl;
    public int shareType;
    public int entranceType;

    /**
     * Extra keys must match those read in onCreate; note the share type goes under "mShareType",
     * and missing values default there to shareType 1 and entranceType 5.
     */
    public static void startShare(Activity activity, String content, String shareUrl, String imgUrl, String title, int entranceType, int shareType, String daDianSourceH5, String shareSourceH5, String mDealId) {
        Intent intent = new Intent(activity, QQShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("entranceType", entranceType);
        intent.putExtra("mShareType", shareType);
        intent.putExtra("mDaDianSourceH5", daDianSourceH5);
        intent.putExtra("mShareSourceH5", shareSourceH5);
        intent.putExtra("mDealId", mDealId);
        activity.startActivity(intent);
    }

    @Override
    public void onError(UiError e) {
        // Only the toast depends on entranceType; for 8 and 11 the failure broadcast is still
        // sent.
        if (entranceType != 8 && entranceType != 11) {
            ToastUtils.show(context, "分享失败");
        }
        ShareReporter.sendShareFailedBroadcast();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes reach the SDK; with a null data Intent the activity
        // finishes without any listener callback, so no broadcast is sent, and super runs in every
        // case.
        if (requestCode == 10103 || requestCode == 10104) {

            if (data != null) {
                Tencent.handleResultData(requestCode, resultCode, data, this);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        if (entranceType != 8 && entranceType != 11) {
            ToastUtils.show(context, "分享取消");
        }
        // Cancel sends the same failure broadcast as onError, so receivers see both as a failure.
        ShareReporter.sendShareFailedBroadcast();
        finish();
    }

    @Override
    public void onComplete(Object o) {
        // The success toast is also skipped for entranceType 26, unlike the error and cancel
        // toasts.
        if (entranceType != 8 && entranceType != 11 && entranceType != 26) {
            ToastUtils.show(context, "分享成功！");
        }
        ShareReporter.sendShareSuccessBroadcast();
        finishAfterShare();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested on every API level except 26 (Android 8.0), where the call is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        context = this;
        content = getIntent().getStringExtra("content");
        shareUrl = getIntent().getStringExtra("shareUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        shareType = getIntent().getIntExtra("mShareType", 1);
        getIntent().getStringExtra("mDaDianSourceH5");
        getIntent().getStringExtra("mShareSourceH5");
        getIntent().getStringExtra("mDealId");
        getIntent().getBooleanExtra("isShareV2", false);
        entranceType = getIntent().getIntExtra("entranceType", 5);
        Tencent tencentSdk = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        // With no SDK instance the activity logs and finishes before any callback, so no broadcast
        // is sent.
        if (tencentSdk == null) {
            LogUtil.error("QQShareActivity", "tencent is null");
            finish();
            return;
        }
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", shareUrl);
        // Type 4 passes the image as one URL string to shareToQQ; type 5 wraps the same URL in a
        // list, as Qzone takes an image list; both use req_type 1.
        if (shareType == 4) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", imgUrl);
            tencentSdk.shareToQQ((Activity) context, params, this);
        } else if (shareType == 5) {
            params.putInt("req_type", 1);
            ArrayList<String> images = new ArrayList<>();
            images.add(imgUrl);
            params.putStringArrayList("imageUrl", images);
            tencentSdk.shareToQzone((Activity) context, params, this);

        }

    }

    public final void finishAfterShare() {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
