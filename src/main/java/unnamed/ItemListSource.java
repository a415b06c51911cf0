package unnamed;

import java.util.List;

/**
 * A data source that hands back its items as a list typed by the caller, and loads them: the
 * first page again (refresh), the next one (loadMore), or the one that failed (retry).
 */
public interface ItemListSource extends DataSource {

    <T> List<T> getItems();

    void refresh();

    void loadMore();

    void retry();
}
