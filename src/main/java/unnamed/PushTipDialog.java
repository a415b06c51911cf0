/*
 * Shows a dialog asking the user to allow notifications. Its open button logs a click and sends
 * the user to the system settings, and its close button just dismisses it. The two strings given
 * at construction only feed that click log.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.telvodor.tiaotiaoandroid.R;

/**
 * 推送兜底弹窗: asks the user to turn on notifications and opens the app's notification settings.
 */
public class PushTipDialog extends Dialog {
    public Activity activity;
    public String showAdType;
    public String listType;

    public PushTipDialog(Activity activity, String showAdType, String listType) {
        super(activity, R.style.framework_dialog_style);
        this.activity = activity;
        this.showAdType = showAdType;
        this.listType = listType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_tip);
        findViewById(R.id.push_tip_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.push_tip_open).setOnClickListener(v -> {
            Analytics.logClick(showAdType, listType, "open_push", 0, "", 1);
            openNotificationSettings();
            dismiss();
        });
    }

    /**
     * From API 26 this opens the app's own notification settings page, which takes the package as
     * an extra. Earlier versions have no such page, so it falls back to the app details screen,
     * addressed by a package: URI.
     */
    public final void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
