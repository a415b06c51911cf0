/*
 * Gathers static helpers for number formatting, building a pipe-separated user-agent string,
 * argument checks, share-result broadcasts and an alert dialog that closes its activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 通用工具方法
 *
 */
public class ShareReporter {

    /**
     * 将数值除以100后转为字符串，如果结果是整数，则返回整数形式
     */
    public static String formatPercent(float value) {
        float result = value / 100f;

        // Drops the fraction when it is zero: 300 gives "3" and 250 gives "2.5".
        if (result == (int) result) {
            return String.valueOf((int) result);
        }
        return String.valueOf(result);
    }

    public static String buildUserAgent() {
        String userId = PreferenceHelper.getInstance().getString("base_user_id");
        // Joins fixed tokens, the device id, the version name, the channel and the stored user id
        // with "|"; the user id is read under the key base_user_id.
        String s = "tbbz" + "|" + "ttchapp" + "|" + DeviceIdentifier.getDeviceId() + "|" + "Android" + "|" + MessageUtils.getVersionName(AppContext.get())
                + "|" + ChannelReader.readChannel(AppContext.get()) + "|" + userId;
        return s;
    }

    /**
     * 校验数据是否为空
     */
    public static boolean isEmptyArgs(Object... args) {
        // A varargs call with no arguments passes an empty array, so it also counts as empty.
        return args == null || args.length <= 0;
    }

    /**
     * 校验是否为空或者null字符
     */
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    /**
     * 发送分享失败广播
     */
    public static void sendShareFailedBroadcast() {
        // Receivers must register for this exact action string to get the result.
        Intent intent = new Intent("app_share_failed_flag");
        AppContext.getInstance().sendBroadcast(intent);
    }

    /**
     * 发送分享成功广播
     */
    public static void sendShareSuccessBroadcast() {
        Intent intent = new Intent("app_share_success_flag");
        AppContext.getInstance().sendBroadcast(intent);
    }

    /**
     * 显示Dialog，点击确定，finishActivity
     */
    public static void showAlertDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // Back presses and outside taps do not dismiss the dialog, so it closes through the OK
        // button, which finishes the context when it is an Activity.
        builder.setCancelable(false);
        builder.show();
    }
}
