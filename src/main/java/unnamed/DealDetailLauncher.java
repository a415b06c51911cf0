package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.fenmera.cpc.model.ItemDeal;

/**
 * Opens a deal: its Taobao detail page when it has a Taobao id, otherwise its detail web page.
 */
public class DealDetailLauncher {
    public Activity activity;

    public DealDetailLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(ItemDeal deal) {
        // The Taobao id wins over the URL. A deal with neither opens nothing.
        if (!TextUtils.isEmpty(deal.getTaobao_id())) {
            TaobaoTradeHelper.openDetailPage(activity, deal.getTaobao_id());
        } else if (!TextUtils.isEmpty(deal.getDeal_detail_url())) {
            SchemeRouter.open(activity, deal.getDeal_detail_url());
        }
    }
}
