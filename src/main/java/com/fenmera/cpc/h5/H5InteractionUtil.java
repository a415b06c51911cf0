/*
 * Bridges H5 pages and native code through static helpers. It starts H5 activities from intents
 * and turns JSON strings sent by a page into analytics events or clipboard text. It also builds
 * the encoded device and account payload that a page asks for through get_nativeinfo. The nested
 * MyJavaScriptInterface lets a page shown in a dialog close that dialog. Helpers that parse JSON
 * catch their own exceptions, so a malformed string from the page gives no event and throws
 * nothing, and both launch methods pass their intent through addIntentClass first.
 */
package com.fenmera.cpc.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.statistic.expose.ConvertLinkBean;
import com.garlavik.cd.statistic.expose.ExposeBean;
import com.fenmera.cpc.CpcApplication;

import unnamed.NetworkUtil;
import unnamed.ParamBuilder;
import unnamed.ChannelReader;
import unnamed.AppSetup;
import org.json.JSONObject;
import unnamed.StringUtil;
import unnamed.ClipboardUtils;
import unnamed.MessageUtils;
import unnamed.DeviceIdentifier;
import unnamed.EncodeUtil;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.NativeLogUtil;
import unnamed.AppConstants;

/**
 * H5 与Native 交互的工具类
 */
public class H5InteractionUtil {

    /**
     * Values for the h5Type argument of invokeToH5 and addIntentClass; addIntentClass does not
     * read it, so every launch behaves the same whichever value is passed.
     */
    public static final int H5_TYPE_DEAL_DETAIL = 1;
    public static final int H5_TYPE_DEAL_COMMON = 2;
    public static final int H5_TYPE_COMMON = 3;

    /**
     * Log tag used by copyText when parsing fails.
     */
    public static final String TAG = "H5InteractionUtil";


    public static void invokeWithDialog(Context activity, String url) {}

    /**
     * description：弹窗中 H5 的 JS 回调
     */
    public static class MyJavaScriptInterface {

        /**
         * Dialog to close; set to null after the first dismiss, so later goback calls from the
         * page do nothing.
         */
        public Dialog dialog;

        public MyJavaScriptInterface(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Closes the dialog only while it is still showing; params and callback are ignored.
         */
        @JavascriptInterface
        public void goback(String params, String callback) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * Generic entry point where only the method name "goback" has an effect, dismissing the
         * dialog as goback does; any other name is ignored.
         */
        @JavascriptInterface
        public void callHandler(String methodName, String params, String callback) {
            if (methodName.equals("goback")) {
                goback("", "");
            }
        }

    }
    /**
     * description：跳转到H5
     */
    public static void invokeToH5(Activity activity, String tag, Intent intent, int h5Type) {
        // Starts the intent without asking for a result; use the overload with requestCode when
        // the caller needs the outcome.
        activity.startActivity(addIntentClass(activity, tag, intent, h5Type));
    }


    /**
     * description：H5 埋点日志
     */
    public static void tracklogs(Activity activity, String params) {
        try {
            // Null or empty params send no event; otherwise each field is copied from the page
            // JSON by key, and optString gives an empty string for a missing key.
            if (!StringUtil.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                ExposeBean exposeBean = new ExposeBean();
                exposeBean.posType = jsonObject.optString("pos_type");
                exposeBean.posValue = jsonObject.optString("pos_value");
                exposeBean.modelname = jsonObject.optString("model_name");
                exposeBean.modelItemIndex = jsonObject.optString("model_item_index");
                exposeBean.modelId = jsonObject.optString("model_id");
                exposeBean.modelIndex = jsonObject.optString("model_index");
                // This is the only field taken from the native side rather than from the page
                // JSON, so the event carries the previous event's position type, Analytics' current one.
                exposeBean.lastPostType = Analytics.getCurrentExpose().posType;
                exposeBean.clickseq = jsonObject.optString("clickseq");
                exposeBean.static_key_id = jsonObject.optString("static_key_id");
                exposeBean.item_attribute_id = jsonObject.optString("item_attribute_id");
                exposeBean.list_version = jsonObject.optString("list_version");
                exposeBean.sourcetype = jsonObject.optString("sourcetype");
                exposeBean.visit_type = jsonObject.optString("visit_type");
                Analytics.onEventH5(exposeBean);
            }
        } catch (Exception e) {
            // Malformed JSON is only printed, so a bad page payload drops the event without
            // reaching the caller.
            e.printStackTrace();
        }
    }

    /**
     * description：点击转链、生成分享图的统计log
     */
    public static void tracklogs2(Activity activity, String params) {
        try {
            if (!StringUtil.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                ConvertLinkBean convertLinkBean = new ConvertLinkBean();
                convertLinkBean.setPage_type(jsonObject.optString("page_type"));
                convertLinkBean.setModel_name(jsonObject.optString("model_name"));
                convertLinkBean.setAction(jsonObject.optString("action"));
                // deal_type is read as a number; optInt gives 0 when the key is missing or not
                // numeric.
                convertLinkBean.setDeal_type(jsonObject.optInt("deal_type"));
                convertLinkBean.setTaobao_id(jsonObject.optString("taobao_id"));
                convertLinkBean.setDeal_id(jsonObject.optString("deal_id"));
                convertLinkBean.setPid(jsonObject.optString("pid"));
                convertLinkBean.setConverted_url(jsonObject.optString("converted_url"));
                convertLinkBean.setQrcode_url(jsonObject.optString("qrcode_url"));
                convertLinkBean.setTpwd(jsonObject.optString("tpwd"));
                Analytics.onEventConvertLink(convertLinkBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * description：复制文字内容
     */
    public static void copyText(String value) {
        if (!StringUtil.isEmpty(value)) {
            try {
                // value must be a JSON object such as {"text":"abc"}; then "abc" is copied, while
                // a missing or empty text copies nothing.
                JSONObject jsonObject = new JSONObject(value);
                String text = jsonObject.optString("text");
                if (!TextUtils.isEmpty(text)) {
                    ClipboardUtils.Companion.copyToClipboard(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors are logged under TAG and not rethrown.
                LogUtil.error(TAG, "copyText error:" + e.toString());
            }

        }
    }
    /**
     * description：H5  代理 get_nativeinfo 的 js方法
     */
    public static String get_nativeinfo() {
        // Created before the try so the catch can still encode whatever keys were added before a
        // failure.
        ParamBuilder builder = new ParamBuilder();
        try {

            TelephonyManager tm =
                    (TelephonyManager) CpcApplication.getInstance().getSystemService
                            (Activity.TELEPHONY_SERVICE);

            builder.putString("listversion", "0");
            //userid
            if (AccountManager.instance().isPassportLogin() && !StringUtil.isEmpty(AccountManager
                    .instance().getBaseUser().getId())) {
                // userid is sent only for a passport login with a non-empty id; otherwise it is an
                // empty string, so the key is always present.
                builder.putString("userid", AccountManager.instance().getBaseUser().getId());
            } else {
                builder.putString("userid", "");
            }
            builder.putString("source", AccountManager.instance().isEmbUser() ? AppConstants.SOURCE_EMB :
            AppConstants.SOURCE_BUYER);

            // from_source follows the same check as source: 5 for an emb user, 4 otherwise.
            builder.putInt("from_source", AccountManager.instance().isEmbUser() ? 5: 4);
            //手机型号
            builder.putString("mobileno", Build.MODEL);
            //设备id
            builder.putString("deviceId", DeviceIdentifier.getDeviceId());
            //经纬度
            builder.putString("lat", "");
            //分辨率
            builder.putString("resolution", AppSetup.getScreenWidth() + "x" + AppSetup.getScreenHeight());
            //系统版本
            builder.putString("sysversion", Build.VERSION.RELEASE);
            //应用版本
            builder.putString("version", MessageUtils.getVersionName(CpcApplication.getInstance()));
            //平台
            builder.putString("platform", "android");

            // Joins model and release with a comma, e.g. model M1 on release 13 gives "M1,13".
            builder.putString("mobile_type", Build.MODEL + "," + Build.VERSION.RELEASE);

            builder.putString("mac", DeviceIdentifier.getWlanMacAddress());

            builder.putString("networking", NetworkUtil.getNetworkTypeName(CpcApplication.getInstance()));

            builder.putString("operators", tm.getNetworkOperator());
            //电话号码

            if (AccountManager.instance().isPassportLogin() && !StringUtil.isEmpty(AccountManager
                    .instance().getBaseUser().getPhoneNumber())) {
                // phone follows the same rule as userid: empty unless logged in with a non-empty
                // number.
                builder.putString("phone", AccountManager.instance().getBaseUser().getPhoneNumber());
            } else {
                builder.putString("phone", "");
            }
            //渠道号
            builder.putString("channelId", ChannelReader.readChannelId(CpcApplication.getInstance()));

            // Attaches the native logs held by Analytics, formatted by NativeLogUtil.
            builder.putString("native_log", NativeLogUtil.format(Analytics.getNativeLogs()));


            return EncodeUtil.encode(builder.build());
        } catch (Exception e) {
            // On any exception the partial builder is encoded, so the page receives the keys added
            // before the failure instead of nothing.
            return EncodeUtil.encode(builder.build());
        }
    }

    /**
     * Returns the given intent unchanged; activity, tag and h5Type do not alter it, so both
     * invokeToH5 overloads launch exactly what the caller built.
     */
    public static Intent addIntentClass(Activity activity, String tag, Intent intent, int h5Type) {
        return intent;
    }

    public static void invokeToH5(Activity activity, String tag, Intent intent, int h5Type,
                                  int requestCode) {
        // The started activity's result comes back to activity's onActivityResult together with
        // requestCode.
        activity.startActivityForResult(addIntentClass(activity, tag, intent, h5Type),
                requestCode);
    }

}
