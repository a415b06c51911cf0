package unnamed;

import android.app.Activity;

import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.model.SimpleDeal;
import com.fenmera.cpc.model.ViewOption;

/**
 * Opens a deal from the H5: its detail page inside the app, or its coupon page through Taobao.
 */
public class DealRouter {

    public static void openDealPage(Activity activity, SimpleDeal deal, ViewOption viewOption) {
        // viewOption decides whether the opened page hides its navigation bar.
        CommonWebActivity.start(activity, deal.getH5_link(), deal.getTitle(), viewOption.getHideNavBar(), 0);
    }

    public static void openUlandCoupon(Activity activity, SimpleDeal deal) {
        // The same H5 link is handed over; the helper falls back when it cannot open it directly.
        TaobaoTradeHelper.openUrlOrFallback(activity, deal.getH5_link());
    }
}
