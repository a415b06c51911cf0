/*
 * View contract for messages, errors, refresh state and a loading dialog.
 */
package unnamed;

public interface LoadingDialogView extends BaseView<LoadingState> {
    void showMessage(String message);
    void setRefreshing(boolean refreshing);
    void showErrorMessage(String message);
    void hideLoadingDialog();
    void showLoadingDialog();
}
