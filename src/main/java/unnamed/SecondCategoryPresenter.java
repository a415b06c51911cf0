/*
 * Loads a second-level category's tag names and its deal pages, for the category named by urlName.
 * Tags come from their own request, tracked in the inherited disposables. Deal pages go through
 * the shared paging base, which calls request with the page number and reports back through the
 * overrides below.
 */
package unnamed;

import android.app.Activity;

import com.fenmera.cpc.model.resp.DealListMainResp;
import com.fenmera.cpc.model.resp.SecondTags;
import com.fenmera.cpc.model.resp.SecondTagsResp;
import com.garlavik.cd.common.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A second-level category's tags and its pages of deals in the view's sort, from the main API.
 */
public class SecondCategoryPresenter extends DealPagePresenter<SecondCategoryView> {
    public String urlName;

    public SecondCategoryPresenter(Activity activity, SecondCategoryView view, String urlName) {
        super(activity, view);
        this.urlName = urlName;
        view.setPresenter(this);
    }

    public void loadTags() {
        DisposableObserver<SecondTagsResp> observer = new DisposableObserver<SecondTagsResp>() {
            @Override
            public void onNext(SecondTagsResp resp) {
                // A failed answer, like an error, changes nothing on the view, so the tags shown
                // before stay.
                if (!resp.isSuccessNew() || resp.getData() == null) {
                    return;
                }
                List<String> tags = new ArrayList<>();
                // Only the names are passed on, in the order the server sent them.
                for (SecondTags tag : resp.getData()) {
                    tags.add(tag.getName());
                }
                view.setTags(tags);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getSecondTags(urlName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public void loadDeals() {
        refresh();
    }

    /**
     * loadNextPage and loadMoreDeals make the same load-more call.
     */
    public void loadNextPage() {
        loadMore();
    }

    public void loadMoreDeals() {
        loadMore();
    }

    @Override
    public Observable<DealListMainResp> request(int page) {
        // The sort type is read from the view for every page; the last argument is a fixed string
        // sent with each request.
        return ApiClient.getInstance().getMainService().getSecDeals(view.getSortType(), urlName, page,
                AccountManager.instance().getPid(), PAGE_SIZE, "sec_category");
    }

    @Override
    public void onLoadStart(boolean refresh) {
        // Only a load-more marks the footer as loading; a refresh shows nothing extra here.
        if (!refresh) {
            view.setLoadingMore(true);
        }
    }

    @Override
    public void onLoadEnd() {
        // Ends the pull-to-refresh animation and hides the dialog after both kinds of load.
        view.finishRefresh();
        view.hideLoadingDialog();
    }

    @Override
    public void showDeals() {
        view.notifyAdapterChanged();
    }

    @Override
    public void showLoadFailed(boolean refresh, String msg) {
        view.showErrorState();
        view.onLoadResult(false, msg);
    }

    @Override
    public boolean switchLayout(boolean grid) {
        return view.switchLayout(grid);
    }
}
