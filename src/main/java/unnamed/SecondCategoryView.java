package unnamed;

import java.util.List;

/**
 * The second-level category page as SecondCategoryPresenter drives it: its tags, its sort, the
 * list or grid layout and the load-more footer.
 */
public interface SecondCategoryView extends DealView<SecondCategoryPresenter> {
    void setPresenter(SecondCategoryPresenter presenter);

    void setTags(List<String> tags);

    int getSortType();

    boolean switchLayout(boolean isGrid);

    void notifyAdapterChanged();

    /**
     * The presenter sets true only when a load-more starts.
     */
    void setLoadingMore(boolean loadingMore);

    void loadMoreDeals();

    void showErrorState();

    void onLoadFinished(boolean success, String msg);

    /**
     * Called with false and the message when a load fails.
     */
    void onLoadResult(boolean success, String msg);

    void hideLoadingDialog();
}
