package unnamed;

import java.util.List;

/**
 * A data source that hands back its items as a list typed by the caller.
 */
public interface ItemListSource extends DataSource {

    <T> List<T> getItems();
}
