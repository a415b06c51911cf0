package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the paged list presenters: the subclass fetches a range of items in onReload and hands
 * the result to onDataLoaded or onLoadFailed; a reload replaces the items, a later page is
 * appended.
 */
public abstract class BaseListPresenter<T> implements BasePresenter {
    public static final int PAGE_SIZE = 20;

    public Context context;
    public ListView2 listView;
    public List<T> items = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean reloading;

    public BaseListPresenter(Context context, ListView2 view) {
        this.context = context;
        this.listView = view;
    }

    /**
     * Fetches limit items from offset on.
     */
    public abstract void onReload(int offset, int limit);

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void onLoadFinished() {
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void refresh() {
        reload();
    }

    public void reload() {
        reloading = true;
        onReload(0, PAGE_SIZE);
    }

    public void resetData() {
        reloading = false;
        items.clear();
    }

    public void onDataLoaded(List<T> list, boolean hasMore) {
        if (reloading) {
            items.clear();
            reloading = false;
        }
        if (list != null) {
            items.addAll(list);
        }
        listView.refreshList();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHasMore(hasMore && isLoadMoreEnabled());
        if (items.isEmpty()) {
            listView.showEmpty();
        } else {
            listView.showContent();
            if (!hasMore) {
                listView.showNoMore();
            }
        }
        onLoadFinished();
    }

    /**
     * With nothing shown yet the whole page shows the error; otherwise only the footer does.
     */
    public void onLoadFailed(Throwable e) {
        reloading = false;
        listView.finishRefresh();
        listView.finishLoadMore();
        if (items.isEmpty()) {
            listView.showError();
        } else {
            listView.showLoadFailed();
        }
        onLoadFinished();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }
}
