/*
 * Loads one message type page by page for the list screen: refresh asks for page 1, loadMore for
 * page + 1 and retry for failedPage, all through loadPage. Each answer ends in onPageLoaded or
 * onPageFailed on the main thread, and those update items, the paging state and the view. The
 * adapter reads this same items list through getItems, so it is changed in place and never
 * replaced. onDestroy drops any request still running.
 */
package unnamed;

import com.fenmera.cpc.main.msgcenter.model.MsgItem;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgFlowResp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages one type of messages from /cn/api/message/list into the list its page shows; a page is
 * counted as loaded only once it arrived, so a failed one is asked for again.
 */
public class MsgListPresenter implements ItemListSource {
    public static final int PAGE_SIZE = 20;

    public ResponseListener view;
    public int type;
    public List<MsgItem> items = new ArrayList<>();
    public int page = 0;
    /**
     * The page that retry asks for; it starts at 1, so a retry before any failure loads the first
     * page.
     */
    public int failedPage = 1;
    public boolean hasNext = true;
    public CompositeDisposable disposables = new CompositeDisposable();

    public MsgListPresenter(ResponseListener view, int type) {
        this.view = view;
        this.type = type;
        view.setPresenter(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> getItems() {
        return (List<T>) items;
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void loadMore() {
        // Once the server has said nothing follows the current page, no request is made and the
        // footer shows the end.
        if (!hasNext) {
            view.finishLoadMore();
            view.showNoMore();
            return;
        }
        loadPage(page + 1);
    }

    @Override
    public void retry() {
        view.retry();
        loadPage(failedPage);
    }

    public final void loadPage(final int pageNo) {
        DisposableObserver<MsgFlowResp> observer = new DisposableObserver<MsgFlowResp>() {
            @Override
            public void onNext(MsgFlowResp resp) {
                // A reply without success or without data counts as failed, like a network error,
                // so the same page can be retried.
                if (resp.isSuccessNew() && resp.getData() != null) {
                    onPageLoaded(pageNo, resp.getData());
                } else {
                    onPageFailed(pageNo);
                }
            }

            @Override
            public void onError(Throwable e) {
                onPageFailed(pageNo);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getMessageList(type, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Kept so onDestroy can dispose it; clear() leaves the container usable for later loads.
        disposables.add(observer);
    }

    public final void onPageLoaded(int pageNo, MsgFlowResp.Result result) {
        // Page 1 replaces the list, so a refresh does not append the same messages twice; later
        // pages are appended.
        if (pageNo == 1) {
            items.clear();
        }
        if (result.getMessages() != null) {
            items.addAll(result.getMessages());
        }
        // page only moves on success. After page 2 loads and page 3 fails, loadMore asks for page
        // 3 again.
        page = pageNo;
        hasNext = result.getHas_next();
        view.notifyDataChanged();
        view.finishRefresh();
        view.finishLoadMore();
        view.setLoadMore(hasNext);
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showContent();
            if (!hasNext) {
                view.showNoMore();
            }
        }
    }

    /**
     * With nothing shown yet the whole page shows the error; otherwise only the footer does.
     */
    public final void onPageFailed(int pageNo) {
        failedPage = pageNo;
        view.finishRefresh();
        view.finishLoadMore();
        if (items.isEmpty()) {
            view.showError();
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }
}
