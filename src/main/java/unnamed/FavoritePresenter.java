/*
 * Deletes favorites through the main API service and reports each step to a FavoriteView, tagging
 * every callback with DELETE_FAVORITE. showLoading is called first, then the request runs on the
 * io scheduler and its outcome comes back on the Android main thread as showResult or showError.
 * The subscription is added to compositeDisposable so it can be disposed along with the
 * presenter's other subscriptions.
 */
package unnamed;

import android.content.Context;

import com.fenmera.cpc.model.resp.CommonFavoriteResp;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class FavoritePresenter extends BasePresenter2 {

    public FavoriteView view;

    public enum FavoriteAction {
        GET_STATUS,
        ADD_FAVORITE,
        DELETE_FAVORITE
    }

    public interface FavoriteView {
        void showResult(FavoriteAction action, int result);

        void showError(FavoriteAction action);

        void showLoading(FavoriteAction action);
    }

    /**
     * The context argument is not kept.
     */
    public FavoritePresenter(Context context, FavoriteView view) {
        this.view = view;
    }

    public void deleteFavorite(String ids, String viewType) {
        view.showLoading(FavoriteAction.DELETE_FAVORITE);
        compositeDisposable.add(ApiClient.getInstance().getMainService().deleteFavorites(ids, viewType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CommonFavoriteResp>() {
                    @Override
                    public void onNext(CommonFavoriteResp resp) {
                        // Passes the response's result code to the view unchanged.
                        view.showResult(FavoriteAction.DELETE_FAVORITE, resp.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped, so the view learns only which action failed.
                        view.showError(FavoriteAction.DELETE_FAVORITE);
                    }

                    // Completion needs no handling, because onNext already delivered the result.
                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
