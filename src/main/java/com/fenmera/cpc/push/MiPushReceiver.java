/*
 * Receives Mi push SDK callbacks and turns them into app actions. A successful registration stores
 * the registration id under "xiaomi_reg_id", where BindService reads it. Notification content is
 * URL-decoded JSON parsed into PushContent. When a notification arrives, the "hit" value in its
 * data is posted as a PushArrivedEvent on the EventBus. When one is clicked, it is tracked and
 * handed to the application's push handler in a Message bundle under EXTRA_PUSH. ExtraHandler
 * reads that bundle back, marks the message read or runs a type action, and opens a screen chosen
 * from type and hit.
 */
package com.fenmera.cpc.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.garlavik.cd.usercenter.account.OAuthLoginService;
import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.activity.mine.FavoriteActivity;
import com.fenmera.cpc.model.PushContent;
import com.fenmera.cpc.model.event.PushArrivedEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.JsonSyntaxException;
import unnamed.JsonObject;
import com.google.gson.Gson;
import unnamed.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import unnamed.AppNavigation;
import unnamed.PreferenceHelper;
import unnamed.PushHelper;
import unnamed.SchemeRouter;
import unnamed.TrackingHelper;
import com.garlavik.cd.common.account.AccountManager;

public class MiPushReceiver extends PushMessageReceiver {
    public static final String TAG = "MiPushReceiver";
    public static final String EXTRA_PUSH = "extra_push";
    /**
     * Last registration id from a successful register result; it is also written to preferences so
     * it outlives this receiver instance.
     */
    public String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages are only logged; no action follows.
        LogUtil.debug(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.debug(TAG, "onNotificationMessageArrived is called. " + message.toString());
        handleMessageArrived(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.debug(TAG, "onNotificationMessageClicked is called. " + message.toString());
        handleMessageClicked(message);
    }

    private void handleMessageClicked(MiPushMessage message) {
        PushContent pushContent = parseMessage(message);
        if (pushContent == null) {
            return;
        }
        // The click is recorded under event "xmpc" with the push id prefixed by "d:", then flushed
        // at once.
        TrackingHelper.track(CpcApplication.getInstance(), "xmpc", "d:"+pushContent.id);
        TrackingHelper.flush();
        try {
            // Navigation does not happen here: it is posted as a Message to the application's
            // handler. An exception during that hand-off is printed and the click is dropped.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PUSH, pushContent);
            msg.setData(bundle);
            CpcApplication.getPushReceiver().sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.debug(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id; it is null when the SDK gives no
        // arguments.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 is taken as success, and only then is the stored id overwritten.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PreferenceHelper.getInstance().putString("xiaomi_reg_id", mRegId);
                LogUtil.info(TAG, "onCommandResult mRegId="+mRegId);
            } else {
                LogUtil.warn(TAG, "onCommandResult COMMAND_REGISTER fail resultCode="+message.getResultCode());
            }
        }
    }

    /**
     * Returns null for empty content or for JSON that Gson rejects. Content is percent-decoded
     * with Uri.decode before parsing, so a URL-encoded payload is accepted.
     */
    private PushContent parseMessage(MiPushMessage message) {
        PushContent pushContent = null;
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        content = Uri.decode(content);

        LogUtil.debug(TAG, "parseMessage content=" + content);
        Gson parser = new Gson();
        try {
            pushContent = parser.fromJson(content, PushContent.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return pushContent;
    }

    private void handleMessageArrived(MiPushMessage message) {
        PushContent pushContent = parseMessage(message);
        if (pushContent == null) {
            return;
        }
        // On arrival, payloads without a type are ignored, and so are payloads without data.
        if (TextUtils.isEmpty(pushContent.type)) {
            return;
        }

        try {
            String data = pushContent.data;
            if (!TextUtils.isEmpty(data)) {
                // Only a NumberFormatException while reading "hit" is caught here; any other
                // exception from parsing data is not caught in this method.
                JsonObject dataJson = new JsonObject(data);
                int hit = dataJson.getInt("hit");
                PushArrivedEvent pushArrivedEvent = new PushArrivedEvent(hit);
                // Subscribers get the hit value of each arriving notification, independent of any
                // click.
                EventBus.getDefault().post(pushArrivedEvent);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.debug(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PreferenceHelper.getInstance().putString("xiaomi_reg_id", mRegId);
                LogUtil.info(TAG, "onReceiveRegisterResult mRegId="+mRegId);
                // Unlike onCommandResult, this path also tells PushHelper that registration
                // finished.
                PushHelper.onRegistered(context);
            } else {
                LogUtil.warn(TAG, "onReceiveRegisterResult failed resultCode="+message.getResultCode());
            }
        } else {
            // Commands other than register only log the reason.
            LogUtil.info(TAG, "onReceiveRegisterResult reason="+message.getReason());
        }
    }

    /**
     * Logs each entry of an extras map; a null map logs just the header line.
     */
    private void printExtra(Map<String, String> extra) {
        Log.i(TAG, "now iterate the extra map");
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                Log.i(TAG, "extra key=" + entry.getKey() + " value=" + entry.getValue());
            }
        }
    }

    /**
     * Handler that performs the navigation for a clicked push on the Looper of the thread that
     * built it; context is used to start every screen and service.
     */
    public static class ExtraHandler extends Handler {
        public Context context;

        public ExtraHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.getData() != null) {
                Bundle bundle = msg.getData();
                PushContent pushContent = bundle.getParcelable(EXTRA_PUSH);

                if (pushContent != null) {
                    // Type stays 0 when it is missing or not an integer, so such pushes take the
                    // mark-read branch below.
                    int type = 0;
                    try {
                        if (!TextUtils.isEmpty(pushContent.type)) {
                            type = Integer.parseInt(pushContent.type);
                        }
                    } catch (Exception ignored) {

                    }

                    // Type 5 opens favorites and stops here, with no read mark and no hit routing.
                    if (type == 5) {
                        MiPushReceiver.startFav(context);
                        return;
                    }
                    // Type 7 starts the invite code fetch instead of marking the message read,
                    // then continues to hit routing. Every other type is marked read through
                    // SetReadService.
                    if (type == 7) {
                        OAuthLoginService.startFetchInviteCode(context);
                    } else {
                        Intent setReadService = new Intent(context, SetReadService.class);
                        setReadService.putExtra("extra_id", pushContent.id);
                        setReadService.putExtra("extra_msg_type", pushContent.type);
                        SetReadService.enqueue(context, setReadService);
                    }

                    // With empty data the switch is skipped and the home screen opens at the end.
                    String data = pushContent.data;
                    if (!TextUtils.isEmpty(data)) {
                        JsonObject dataJson = new JsonObject(data);
                        int hit = dataJson.getInt("hit");
                        // hit 0 opens the app, 1 opens the url as H5, and 3 opens it as a scheme
                        // url when SchemeRouter knows it. An empty or unsupported url, or any
                        // other hit, falls through to startApp.
                        switch (hit) {
                            case 0:
                                startApp(context);
                                return;
                            case 1: // H5
                                String hrefUrl = dataJson.getString("url");
                                if (!TextUtils.isEmpty(hrefUrl)) {
                                    MiPushReceiver.startH5(context, hrefUrl);
                                    return;
                                }
                                break;
                            case 3:
                                String schemaUrl = dataJson.getString("url");
                                if (!TextUtils.isEmpty(schemaUrl) && SchemeRouter.isKnownScheme(schemaUrl)) {
                                    SchemeRouter.open(context, schemaUrl);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Reached when the bundle has no PushContent, when data is empty, or when a url case
            // fails its check.
            startApp(context);
        }
    }

    /**
     * Logged-in users go straight to FavoriteActivity. Others get the home screen carrying push
     * type 3.
     */
    public static void startFav(Context context) {
        if (AccountManager.instance().isPassportLogin()) {
            FavoriteActivity.startWithBundle(context, 1);
        } else {
            startFavFromEmbHome(context);
        }
    }

    /**
     * Logged-in users get CommonWebActivity with the url in extra_url. Others get the home screen
     * carrying push type 2 and the same url.
     */
    public static void startH5(Context context, String hrefUrl) {
        if (AccountManager.instance().isPassportLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", hrefUrl);
            AppNavigation.startActivityInNewTask(context, CommonWebActivity.class, bundle);
        } else {
            startH5FromEmbHome(context, hrefUrl);
        }
    }

    public static void startApp(Context context) {
        // The home screen opens whether or not the user is logged in and the app is running.
        startEmbHome(context);
    }

    /**
     * 启动首页
     */
    public static void startEmbHome(Context context) {
        // Tab index 0 is set by every home-screen launch in this class.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_index", 0);
        AppNavigation.startActivityInNewTask(context, EmbHomeActivity.class, bundle);
    }

    /**
     * 启动收藏页
     */
    public static void startFavFromEmbHome(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_index", 0);
        bundle.putInt("extra_push_type", 3);
        AppNavigation.startActivityInNewTask(context, EmbHomeActivity.class, bundle);
    }

    /**
     *  启动通用 H5
     */
    public static void startH5FromEmbHome(Context context, String hrefUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_index", 0);
        bundle.putInt("extra_push_type", 2);
        bundle.putString("extra_url", hrefUrl);
        AppNavigation.startActivityInNewTask(context, EmbHomeActivity.class, bundle);
    }
}
