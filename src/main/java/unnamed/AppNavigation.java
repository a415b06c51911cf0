package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * 页面跳转与应用市场相关的工具方法
 */
public class AppNavigation {

    public static void startActivityWithSlide(Activity context, Class toClass, Bundle bundle) {
        startActivityWithTransition(context, toClass, bundle, -1, -1, R.anim.framework_in_from_right, R.anim.framework_out_to_left);
    }

    /**
     * A flags value of -1 keeps the intent's default flags, and any negative requestCode starts
     * without expecting a result; otherwise onActivityResult receives the given code. anim and
     * slice are the enter and exit animation resources.
     */
    public static void startActivityWithTransition(Activity context, Class toClass, Bundle bundle,
                                                   int requestCode, int flags, int anim, int slice) {

        Intent intent = new Intent(context, toClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags != -1){
            intent.setFlags(flags);
        }
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
        //设置转场动画
        context.overridePendingTransition(anim, slice);
    }

    /**
     * 以 CLEAR_TOP 和 NEW_TASK 标志启动 Activity
     */
    public static void startActivityInClearTask(Context context, Class toClass, Bundle bundle) {
        // Replaces any flags on the intent with CLEAR_TOP plus NEW_TASK, so if toClass is already
        // in the task, the activities above it are closed.
        Intent intent = new Intent();
        intent.setClass(context, toClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityInNewTask(Context context, Class toClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, toClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 判断本应用进程的 importance 是否为 400（后台）
     *
     * @return 本应用进程 importance 为 400 时，返回 true；否则返回 false
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Scans running processes for the one named after this package; if none matches, returns
        // false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == 400;
            }
        }
        return false;
    }

    /**
     * 检查是否安装有应用商店
     */
    public static boolean canOpenMarket(Activity activity){
        if(activity == null){
            return false;
        }
        String packageName = activity.getPackageName();
        if(TextUtils.isEmpty(packageName)){
            return false;
        }

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones startActivity could launch for this intent.
        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);

        return !infos.isEmpty();
    }

    /**
     * 跳转到应用市场
     */
    public static void openAppInMarket(Activity activity){
        if(activity == null){
            return;
        }
        // Any exception while starting, such as no activity handling the URI, is printed and
        // swallowed, so the call returns normally.
        try {

            String packageName = activity.getPackageName();
            if(TextUtils.isEmpty(packageName)){
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
