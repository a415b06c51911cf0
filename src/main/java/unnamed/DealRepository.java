package unnamed;

import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.model.resp.DealListMainResp;

import io.reactivex.Observable;

/**
 * Fetches the deal list pages of a category from the backend.
 */
public class DealRepository {
    public static final int PER_PAGE = 20;

    public Observable<DealListMainResp> getDealList(int page, String urlName, boolean homeTab, int sortType) {
        // homeTab picks the "home" or "category" source; each call asks for PER_PAGE deals of the
        // given page.
        return ApiClient.getInstance().getMainService()
                .getDealList(urlName, page, AccountManager.instance().getPid(), PER_PAGE, sortType, homeTab ? "home" : "category");
    }
}
