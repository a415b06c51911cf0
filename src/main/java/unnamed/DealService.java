package unnamed;

import android.content.Context;

import com.fenmera.cpc.model.resp.BaoYouDealListMain;
import com.garlavik.cd.common.account.AccountManager;
import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * Requests the deals of a free-shipping category.
 */
public class DealService {
    /** Deals per page. */
    private static final int PER_PAGE = 20;

    public DealService(Context context) {
    }

    /**
     * One page (counting from 1) of the category's deals, with the user's pid. The answer comes as
     * a raw body, parsed here.
     */
    public Observable<BaoYouDealListMain> getDeals(int page, String urlName) {
        // A new Gson parses each page's raw body; a body that is not valid JSON fails the
        // Observable with the parser's exception.
        return ApiClient.getInstance().getMainService()
                .getBaoyouDeals(urlName, page, AccountManager.instance().getPid(), PER_PAGE)
                .map(body -> new Gson().fromJson(body.string(), BaoYouDealListMain.class));
    }
}
