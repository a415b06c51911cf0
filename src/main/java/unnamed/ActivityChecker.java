package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

/**
 * Window and activity state checks: status bar colour and icon mode, app in foreground,
 * notification permission and its settings page, and whether an activity can still be used.
 */
public class ActivityChecker {

    /**
     * Paints the status bar with color. lightStatusBar asks for dark icons (a light bar, Android 6
     * on); false gives light icons.
     */
    public static void setStatusBarColorMode(Window window, int color, boolean lightStatusBar) {
        // A null window or a system before Lollipop leaves the bar as it is; setStatusBarColor
        // exists only from Lollipop.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The bar colour takes effect only while translucent status is off and the window draws
        // the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // The existing flags are kept; only the light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly the package matches, so extra ":name" processes are
            // skipped. The first match decides.
            if (process.processName.equals(context.getPackageName())) {
                // Visible but not foreground importance counts as false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings for a result; false when the system has no such page.
     */
    public static boolean openNotificationSetting(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(notificationSettingIntent(activity), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** This app's notification settings page. */
    public static Intent notificationSettingIntent(Context context) {
        Intent intent = new Intent();
        // Android O on has a page for this app's notifications; older systems open the app details
        // page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    /** Null, finishing or destroyed: nothing may be shown on it. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
