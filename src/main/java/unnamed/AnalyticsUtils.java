/*
 * Each method sends one fixed click name to Analytics.logClick, passed twice, with empty strings
 * and zeros for the other fields.
 */
package unnamed;

import android.content.Context;

/**
 * Click events of the Taobao trade pages, recorded through Analytics.
 */
public class AnalyticsUtils {

    public static void onEventDetail(Context context) {
        Analytics.logClick("taobao_detail", "taobao_detail", "", 0, "", 0);
    }

    public static void onEventOrder(Context context) {
        Analytics.logClick("taobao_order", "taobao_order", "", 0, "", 0);
    }

    public static void onEventCart(Context context) {
        Analytics.logClick("taobao_cart", "taobao_cart", "", 0, "", 0);
    }

    public static void onEventTaobaoUrl(Context context) {
        Analytics.logClick("taobao_url", "taobao_url", "", 0, "", 0);
    }
}
