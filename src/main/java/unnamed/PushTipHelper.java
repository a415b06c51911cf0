/*
 * Decides whether to show the push prompt dialog and shows it, using one stored timestamp per key
 * suffix to limit how often it appears. shouldShowPushTip reads that timestamp and calls
 * showPushTipDialog. That method writes the current time before showing the dialog, so the next
 * check sees the new time. The dismiss callback is passed to the dialog, and a page view event is
 * logged after the dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 展示推送兜底弹窗
 */
public class PushTipHelper {

    /**
     * 是否展示推送兜底弹窗，展示时返回true
     *
     * @param delayType      type为3时，仅在从未弹出过时立即弹窗；其他type按间隔天数弹窗。
     */
    public static boolean shouldShowPushTip(Activity activity, int delayType, OnDismissCallback onDismissCallback) {
        if (ActivityChecker.isInvalid(activity)) return false;

        // The stored time is keyed by the activity's suffix, so each suffix keeps its own record,
        // and a stored value of 0 counts as never shown.
        long lastPopupTime = PreferenceHelper.getInstance().getLong("push_tip_dialog_open_time_" + MessageUtils.getKeySuffix(activity));
        if (delayType == 3) {
            if (lastPopupTime == 0) {
                showPushTipDialog(activity, "kpopup", "kpopup", onDismissCallback);
                return true;
            } else {
                return false;
            }
        }

        // 间隔天数换算为毫秒
        long popupInterval = PreferenceHelper.getInstance().getInt("popup.interval", 150000) * 86400000L;
        // The int day count is widened to long by the constant, so 2 days gives 172,800,000 ms;
        // the dialog is skipped while the current time is before the last show time plus that
        // span.
        if (System.currentTimeMillis() < lastPopupTime + popupInterval) return false;
        // Both branches show the same dialog, so any type other than 3 shows it once the interval
        // has passed.
        if (delayType == 1) {
            PushTipHelper.showPushTipDialog(activity, "kpopup", "kpopup", onDismissCallback);
            return true;
        } else {
            PushTipHelper.showPushTipDialog(activity, "kpopup", "kpopup", onDismissCallback);
            return true;
        }
    }

    /**
     * 展示推送兜底弹窗
     */
    public static void showPushTipDialog(Activity activity, String showAdType, String listType, OnDismissCallback onDismissCallback) {
        //保存弹出时间
        PreferenceHelper.getInstance().putLong("push_tip_dialog_open_time_" + MessageUtils.getKeySuffix(activity), System.currentTimeMillis());

        PushTipDialog pushTipDialog = new PushTipDialog(activity, showAdType, listType);
        pushTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissCallback != null) onDismissCallback.onDismissed();
            }
        });
        pushTipDialog.show();

        //推送兜底弹窗 exp
        Analytics.onEvent2(Analytics.buildEvent("kpopup", "kpopup", "", -1, "", 0, "page_view"));
    }
}
