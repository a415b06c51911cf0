package unnamed;

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;

/**
 * A free-shipping category page as its CategoryDataSource drives it.
 */
public interface TemplateView {
    /** The response carried no template: the template header goes. */
    void hideTemplate();

    /** The template header for the page. */
    void showTemplate(TemplateInterfaceModel template);

    /** A later page failed over a list that has deals: the footer shows the error. */
    void showFooterError();

    /** The list has deals: it shows in place of any error or loading state. */
    void showDeals();

    /** The total number of deals in the category. */
    void setDealCount(int total);

    /** The whole list changed. */
    void refreshItems();

    /** count deals were added after the first start deals. */
    void notifyItemsInserted(int start, int count);

    /** The first page has been shown: the list scrolls a pixel and back so it lays out again. */
    void nudgeRecyclerView();

    /** Whether more pages can load. */
    void setLoadMore(boolean hasMore);

    /** The last page has loaded. */
    void showFooterEnd();

    /** The first load found no network. */
    void showNetworkError();

    /** The first load succeeded with no deals. */
    void showEmptyError();

    /** The first load failed. */
    void showFailure();

    /** The first load completed with deals: the list goes back to its top. */
    void scrollToTop();

    /** A later page has arrived. */
    void finishLoadMore();

    /** The first page has arrived. */
    void finishRefresh();

    /** Switches the list to grid (true) or list; false when the list is not there to switch. */
    boolean switchLayout(boolean isGrid);

    /** A page is loading again: the footer shows it. */
    void showLoadingFooter();

    /** The user's ambassador state changed. */
    void onEmbUserChanged(boolean isEmbUser);

    /** The deals are out of date (the pid changed): the list refreshes. */
    void autoRefresh();
}
