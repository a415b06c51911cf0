package unnamed;

import com.fenmera.cpc.model.ItemDeal;

import java.util.List;

/**
 * A paged deal list behind a load screen: the first page, the next page, and the list shown.
 */
public interface LoadPresenter extends DataSource {
    /**
     * Loads the first page; loadMore then loads the page after the last one.
     */
    void loadData();

    void loadMore();

    boolean hasMore();

    boolean isGridMode();

    List<ItemDeal> getDealList();

    /** The last page is in: the list stops offering more. */
    void handleDataEnd();
}
