package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the paged list presenters: the subclass fetches a page of items in onReload and hands
 * the result to onDataLoaded or onLoadFailed; a reload replaces the items with page 1, a later page
 * is appended.
 */
public abstract class BaseListPresenter<T> implements BasePresenter {
    public static final int PAGE_SIZE = 20;

    public Context context;
    public BaseListView listView;
    public List<T> items = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean reloading;
    /** The last page loaded (from 1), and whether its answer said another follows. */
    public int page;
    public boolean morePages;

    public BaseListPresenter(Context context, BaseListView view) {
        this.context = context;
        this.listView = view;
    }

    /**
     * Fetches page number page (from 1) of limit items.
     */
    public abstract void onReload(int page, int limit);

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
        // The old items stay shown until page 1 arrives; onDataLoaded replaces them then.
        onReload(1, PAGE_SIZE);
    }

    /**
     * Fetches the page after the last one loaded; with none left, or while a reload runs, only ends
     * the load-more.
     */
    public void loadMore() {
        // While a reload runs, no next page is fetched, so an old page cannot be appended to the
        // new list.
        if (morePages && !reloading) {
            onReload(page + 1, PAGE_SIZE);
        } else {
            listView.finishLoadMore();
        }
    }

    public void resetData() {
        reloading = false;
        items.clear();
    }

    public void onDataLoaded(List<T> list, boolean hasMore) {
        if (reloading) {
            items.clear();
            reloading = false;
            // The page count restarts at 0 so that the increment below makes it 1.
            page = 0;
        }
        page++;
        // This is false whenever the subclass disables load-more, whatever the answer said.
        morePages = hasMore && isLoadMoreEnabled();
        if (list != null) {
            items.addAll(list);
        }
        listView.refreshList();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHasMore(morePages);
        if (items.isEmpty()) {
            listView.showEmpty();
        } else {
            listView.showContent();
            // This uses the answer's hasMore, so the end shows even when load-more is disabled.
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
        // The reload flag is cleared so load-more works again. page and morePages are unchanged,
        // so the next loadMore asks for the same page.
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
