package unnamed;

import com.fenmera.cpc.model.ItemDeal;

import java.util.List;

/**
 * The JD search results' data: pages of deals for the view's word, sort and coupon filter.
 */
public interface SearchDealPresenter extends DataSource {
    void refresh();

    void loadMore();

    /**
     * A second name for asking the next page; the implementation calls loadMore.
     */
    void loadNextPage();

    boolean hasMore();

    boolean isGrid();

    List<ItemDeal> getDeals();
}
