package unnamed;

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;

/**
 * A free-shipping category page as its CategoryDataSource drives it.
 */
public interface TemplateView {
    /** The response carried no template: the template header goes. */
    void hideLoading();

    /** The template header for the page. */
    void showTemplate(TemplateInterfaceModel template);

    /** A later page failed over a list that has deals. */
    void showError();

    /** The list has deals: it shows in place of any error or loading state. */
    void showDeals();

    /** The total number of deals in the category. */
    void showProgress(int total);

    /** The whole list changed. */
    void refreshItems();

    /** count deals were added after the first start deals. */
    void updateProgress(int start, int count);

    /** The first page has been shown. */
    void showFirstPage();

    /** Whether more pages can load. */
    void setFooter(boolean hasMore);

    /** The last page has loaded. */
    void showFooterEnd();

    /** The first load found no network. */
    void showNetworkError();

    /** The first load succeeded with no deals. */
    void showSuccess();

    /** The first load failed. */
    void showFailure();

    /** The first load completed with deals: the list goes back to its top. */
    void showContent();

    /** A later page has arrived. */
    void showRefreshing();

    /** The first page has arrived. */
    void hideRefreshing();

    /** Switches the list to grid (true) or list; false when the list is not there to switch. */
    boolean canRetry(boolean isGrid);

    /** A page is loading again. */
    void reloadView();

    /** The user's ambassador state changed. */
    void setLoading(boolean isEmbUser);

    /** The deals are out of date (the pid changed) and load again. */
    void showEmpty();
}
