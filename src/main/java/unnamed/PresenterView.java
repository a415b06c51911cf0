package unnamed;

/**
 * The loading states and errors a list page shows while its presenter loads, and its visibility.
 */
public interface PresenterView {
    void showLoading();

    void showLoadingFooter();

    void onLoadError(boolean append, String msg);

    void onRefreshError(boolean append, String msg);

    void onVisibilityChanged(boolean visible);

    void dismissGuide();
}
