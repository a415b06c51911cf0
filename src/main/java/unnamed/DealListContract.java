package unnamed;

import com.fenmera.cpc.model.ItemDeal;

import java.util.List;

/**
 * The deal list presenter as its page sees it: loading (from cache, the first page, the next page,
 * everything), the loaded deals and their counts, and the list/grid mode.
 */
public interface DealListContract {
    void refreshAll();

    void loadFirstPage();

    void loadFromCache();

    void loadCurrentPage();

    void refreshPage();

    void reset();

    boolean hasNextPage();

    List<ItemDeal> getDeals();

    boolean isGridMode();

    void toggleGrid();

    boolean isLoading();

    int getTotalCount();

    int getYouxuanCount();

    int getFooterCount();

    int findYouxuanPosition();

    void onDestroy();
}
