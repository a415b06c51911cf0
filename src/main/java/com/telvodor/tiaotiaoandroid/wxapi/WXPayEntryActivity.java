/*
 * Receives WeChat SDK responses after a payment and turns them into a broadcast within the app.
 * Only responses of type 5 are handled: the error code maps to a WXPayResult extra of success,
 * cancel or fail, the intent is sent with sendBroadcast, and the activity finishes. Requests are
 * ignored.
 */
package com.telvodor.tiaotiaoandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ToastUtils;
import unnamed.BaseActivity;
import unnamed.LogUtil;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public IWXAPI api;

    /**
     * Prefixes every message with the class tag so these lines can be found in the shared log.
     */
    public static void logDebug(String str) {
        LogUtil.debug("[--WXPayEntryActivity--] " + str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        logDebug("onResp error code : " + baseResp.errCode);
        // Other response types neither broadcast nor finish the activity.
        if (baseResp.getType() == 5) {
            Intent intent = new Intent("com.tencent.mm.payResult.action");
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            int errCode = baseResp.errCode;
            // Codes -4, -3 and -1 all map to fail, -2 maps to cancel and 0 to success. Any other
            // value, say -5, drops the intent and shows an unsupported-version toast instead.
            if (errCode == -4 || errCode == -3) {
                intent.putExtra("WXPayResult", "fail");
            } else if (errCode == -2) {
                intent.putExtra("WXPayResult", "cancel");
            } else if (errCode == -1) {
                intent.putExtra("WXPayResult", "fail");
            } else if (errCode != 0) {
                intent = null;
                ToastUtils.show(this, "当前微信版本不支持!");
            } else {
                intent.putExtra("WXPayResult", "success");
            }
            if (intent != null) {
                sendBroadcast(intent);
            }
            finish();
        }
    }
}
