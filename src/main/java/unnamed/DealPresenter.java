package unnamed;

import com.fenmera.cpc.model.ItemDeal;

import java.util.List;

/**
 * A searched deal list: its deals and paging, the list or grid mode, and releasing the data.
 */
public interface DealPresenter extends DataSource {
    List<ItemDeal> getDeals();

    void reload();

    void refresh();

    void loadMore();

    boolean hasMore();

    /**
     * True when the deals show as a grid rather than a list.
     */
    boolean isGrid();

    void release();
}
