package unnamed;

/**
 * A deal list presenter as its page sees it: list or grid, whether another page exists, and
 * releasing the data.
 */
public interface PagedListPresenter {
    boolean isGridMode();

    boolean hasNextPage();

    void release();
}
