package unnamed;

import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

/**
 * A list adapter given to MaterialRefreshLayout.setFooderView: told when a refresh starts and
 * when a load-more starts and ends, so its footer can follow.
 */
public interface RefreshStateListener extends MaterialRefreshListener {
    /**
     * Called as a load-more begins, so the footer can show its loading state.
     */
    void onLoadMoreStart(MaterialRefreshLayout materialRefreshLayout);

    void onLoadMoreFinish(MaterialRefreshLayout materialRefreshLayout);
}
