package unnamed;

import com.fenmera.cpc.model.resp.BaoYouBannerTagResp;

/**
 * The free-shipping tab as CategoryPresenter drives it: the banner and category tags once they
 * load, or one of the error states.
 */
public interface CategoryView {
    void showBannerTags(BaoYouBannerTagResp.Result result);

    void showNetError();

    void showEmpty();

    void showLoadFailed();

    /**
     * Called before showBannerTags on every load that has data.
     */
    void hideErrorView();

    void setPresenter(BasePresenter presenter);
}
