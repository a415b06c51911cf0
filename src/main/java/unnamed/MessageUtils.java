package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Shared small helpers: installed apps, version name, prices and counts as text, server colours,
 * and a few device and click checks.
 */
public class MessageUtils {
    private static final long FAST_CLICK_INTERVAL = 500L;
    private static long sLastClickTime;

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package exists; a missing package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTaobaoInstalled(Context context) {
        return isAppInstalled(context, "com.taobao.taobao");
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isPddInstalled(Context context) {
        return isAppInstalled(context, "com.xunmeng.pinduoduo");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * Logins authorised through Alipay, Weibo or QQ: the app records none of these, so none is
     * authorised and only the Taobao login itself counts.
     */
    public static boolean isAlipayAuthorized() {
        return false;
    }

    public static boolean isWeiboAuthorized() {
        return false;
    }

    public static boolean isQqAuthorized() {
        return false;
    }

    /** The link that opens a chat with the given QQ number in the QQ app. */
    public static Uri buildQQUri(String qq) {
        // Uri.encode keeps any character of the number from breaking the query.
        return Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package gives an empty name, not null.
            return "";
        }
    }

    /** A price in fen as yuan, two decimals at most, without trailing zeros: 1250 gives "12.5". */
    public static String formatPrice(int priceInFen) {
        // The sign is kept and toPlainString avoids exponent notation: -5 gives "-0.05", and 10000
        // gives "100" instead of "1E+2".
        return BigDecimal.valueOf(priceInFen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** A sales count; from ten thousand on it is given in 万 with one decimal: 12345 gives "1.2万". */
    public static String formatSales(int count) {
        // Any count below 10000 is shown as the plain number, negative ones included.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // ROUND_DOWN truncates: 19999 gives "1.9万", not "2.0万", and 20000 strips to "2万".
        return BigDecimal.valueOf(count).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }

    /** A colour such as "#ff5500" from the server; defColor when it is empty or no colour. */
    public static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            // trim lets padded server values parse. Color.parseColor also accepts colour names and
            // the #AARRGGBB form.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public static boolean supportsTranslucentStatusBar() {
        // KITKAT is API 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * WebView on Android 5.0 and 5.1 crashes when built on an activity context whose resources
     * carry the app's configuration; the caller then gives it a plain configuration context.
     */
    public static boolean needsContextFix() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** True for a click that follows the last one within half a second. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // There is one mark for the whole app, so a tap on any button within 500 ms of a tap on
        // another counts as fast. The first call compares against 0.
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL;
        // Every call moves the mark, fast or not, so steady rapid taps keep counting as fast.
        sLastClickTime = now;
        return fast;
    }

    /** Keeps per-screen preference keys apart: the activity's class name. */
    public static String getKeySuffix(Activity activity) {
        // Only the simple name is used, so activities with the same name in different packages
        // share keys.
        return activity.getClass().getSimpleName();
    }
}
