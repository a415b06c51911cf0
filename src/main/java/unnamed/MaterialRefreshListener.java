package unnamed;

import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

/**
 * What a MaterialRefreshLayout asks of its host: new data on a pull down, the next page on a
 * load-more. A host without paging overrides onRefresh only.
 */
public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * The default is empty, so a load-more pull on a host without paging does nothing.
     */
    default void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
