/*
 * Fetches the free-shipping banner and tags off the main thread and hands the result to its
 * CategoryView on the main thread. A successful answer replaces the kept tag list, which
 * getCategories exposes, before the view is told to hide its error view and show the banner; other
 * outcomes pick one error state.
 */
package unnamed;

import android.content.Context;

import com.fenmera.cpc.model.Category;
import com.fenmera.cpc.model.resp.BaoYouBannerTagResp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the free-shipping tab's banner and category tags for its CategoryView.
 */
public class CategoryPresenter implements BasePresenter {
    private final Context context;
    private final CategoryView view;
    /** The tags of the last load; the list object stays the same. */
    private final List<Category> categories = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CategoryPresenter(Context context, CategoryView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData() {
        compositeDisposable.add(ApiClient.getInstance().getMainService().getBaoyouTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // An unsuccessful answer counts as a load failure; a successful one without
                    // data shows the empty state.
                    if (!resp.isSuccessNew()) {
                        view.showLoadFailed();
                    } else if (resp.getData() == null) {
                        view.showEmpty();
                    } else {
                        BaoYouBannerTagResp.Result result = resp.getData();
                        categories.clear();
                        // Null tags leave the list empty rather than failing the load.
                        if (result.getTags() != null) {
                            categories.addAll(result.getTags());
                        }
                        view.hideErrorView();
                        view.showBannerTags(result);
                    }
                }, e -> {
                    // A thrown error shows the network-error state only when the device has no
                    // network.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        view.showLoadFailed();
                    } else {
                        view.showNetError();
                    }
                }));
    }

    @Override
    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public void onDestroy() {
        // Disposes a load still in flight so it cannot call a destroyed view; the
        // CompositeDisposable can still take new loads afterwards.
        compositeDisposable.clear();
    }
}
