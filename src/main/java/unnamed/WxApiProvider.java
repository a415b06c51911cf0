/*
 * Two routes out of the app: WeChat OpenSDK requests (login, web page and image shares) go through
 * one lazily built client, and multi-image shares go as a system ACTION_SEND_MULTIPLE intent aimed
 * at a fixed activity of each target app. The OpenSDK methods reach the client through getApi, so
 * the first of them creates and registers it; the intent shares need no client and report no
 * result.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's WeChat OpenSDK client, and the system share of several images to WeChat, QQ, Qzone and
 * Weibo.
 */
public class WxApiProvider {
    /**
     * Used both to create the client and to register it with WeChat.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static IWXAPI api;

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = createWXAPI();
        }
        return api;
    }

    /**
     * Each call builds and registers a new client; getApi keeps only the first one it builds.
     */
    public static IWXAPI createWXAPI() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(AppContext.get(), APP_ID, true);
        wxApi.registerApp(APP_ID);
        return wxApi;
    }

    public static void loginWeixin(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in the login response; here it holds the app's package
        // name.
        req.state = activity.getPackageName();
        getApi().sendReq(req);
    }

    /** A web page to a chat, or to Moments when timeline is true; false when WeChat is absent. */
    public static boolean share(String title, Bitmap thumb, String content, String url, boolean timeline) {
        if (!getApi().isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        return send(msg, "webpage", timeline);
    }

    /** An image to Moments when friend is true, else to a chat; false when WeChat is absent. */
    public static boolean shareBitmap(Bitmap origin, Bitmap thumb, boolean friend) {
        if (!getApi().isWXAppInstalled()) {
            return false;
        }
        // friend true goes to Moments, the same scene share uses for timeline true.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(origin));
        msg.setThumbImage(thumb);
        return send(msg, "img", friend);
    }

    private static boolean send(WXMediaMessage msg, String type, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current time in milliseconds, e.g. "webpage1234"
        // when the clock reads 1234, so requests of one kind sent in different milliseconds
        // differ.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return getApi().sendReq(req);
    }

    public static void shareImagesToWechat(Context context, List<Uri> uris) {
        shareImages(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", uris, null);
    }

    public static void shareImagesToWechatMoments(Context context, List<Uri> uris, String content) {
        shareImages(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", uris, content);
    }

    public static void shareImagesToQq(Context context, List<Uri> uris) {
        shareImages(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", uris, null);
    }

    public static void shareImagesToQzone(Context context, List<Uri> uris, String content) {
        shareImages(context, "com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity", uris, content);
    }

    public static void shareImagesToWeibo(Context context, List<Uri> uris, String content) {
        shareImages(context, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", uris, content);
    }

    /**
     * The target is an explicit component, so when that app or activity is absent startActivity
     * throws and the exception is only printed: the share does nothing.
     */
    private static void shareImages(Context context, String pkg, String activity, List<Uri> uris, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(pkg, activity));
        intent.setType("image/*");
        // Copied into an ArrayList because putParcelableArrayListExtra takes only that type.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        if (content != null) {
            // Content goes in both extras only when given; the WeChat chat and QQ shares pass
            // null, so they send images alone.
            intent.putExtra("Kdescription", content);
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
