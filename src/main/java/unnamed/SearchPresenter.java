/*
 * Loads the search entry page's hot words and banner and fetches suggestions for typed text, each
 * through its own RxJava request run on the io scheduler and observed on the main thread. Results
 * land in the two public lists, which the page reads through the getters; the view is only told
 * whether to show each part. Every observer goes into one CompositeDisposable, which onDestroy
 * clears.
 */
package unnamed;

import android.app.Activity;

import com.fenmera.cpc.main.templates.models.CommonTemplateModelResp;
import com.fenmera.cpc.model.SearchRecommend;
import com.fenmera.cpc.model.resp.HotSearchWordsResp;
import com.fenmera.cpc.model.resp.SearchRecommendResp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The search entry page's data: hot words and the banner when the page opens, and suggestions for
 * the typed text.
 */
public class SearchPresenter {
    public Activity activity;
    public SearchView view;
    /**
     * Both lists stay the same instances for the presenter's life, and the getters hand out these
     * live objects, so the page sees each update.
     */
    public List<HotSearchWordsResp.SearchWord> hotWords = new ArrayList<>();
    public List<SearchRecommend> recommendList = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    /** The suggestion request in flight; a newer text replaces it. */
    public DisposableObserver<SearchRecommendResp> suggestionObserver;

    public interface SearchView {
        void showBanner(CommonTemplateModelResp model);

        void showRecommend(boolean isRecommend);

        void showHotWords(boolean isWord);
    }

    public SearchPresenter(Activity activity, SearchView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Empties both lists but leaves requests in flight, so a later response can fill them again.
     */
    public void init() {
        hotWords.clear();
        recommendList.clear();
    }

    public List<HotSearchWordsResp.SearchWord> getHotWords() {
        return hotWords;
    }

    public List<SearchRecommend> getRecommendList() {
        return recommendList;
    }

    public void loadData() {
        loadHotWords();
        loadBanner();
    }

    public void loadHotWords() {
        DisposableObserver<HotSearchWordsResp> observer = new DisposableObserver<HotSearchWordsResp>() {
            @Override
            public void onNext(HotSearchWordsResp resp) {
                hotWords.clear();
                // The list is cleared before the success check, so a failed or empty answer leaves
                // no old words. The section is shown only when at least one word came back.
                if (resp.isSuccessNew() && resp.getData() != null) {
                    hotWords.addAll(resp.getData());
                }
                view.showHotWords(!hotWords.isEmpty());
            }

            @Override
            public void onError(Throwable e) {
                view.showHotWords(false);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getHotSearchWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public void loadBanner() {
        DisposableObserver<CommonTemplateModelResp> observer = new DisposableObserver<CommonTemplateModelResp>() {
            @Override
            public void onNext(CommonTemplateModelResp resp) {
                // A failed answer and an error both hand null to the view.
                view.showBanner(resp.isSuccessNew() ? resp : null);
            }

            @Override
            public void onError(Throwable e) {
                view.showBanner(null);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getTbjxBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public void fetchSuggestions(final String word) {
        // Disposing the previous request keeps a slow answer for older text from overwriting the
        // suggestions for newer text.
        if (suggestionObserver != null) {
            suggestionObserver.dispose();
        }
        suggestionObserver = new DisposableObserver<SearchRecommendResp>() {
            @Override
            public void onNext(SearchRecommendResp resp) {
                recommendList.clear();
                if (resp.isSuccessNew() && resp.getData() != null) {
                    recommendList.addAll(resp.getData());
                }
                // Passes true even when the list came back empty; only an error passes false,
                // after clearing the list.
                view.showRecommend(true);
            }

            @Override
            public void onError(Throwable e) {
                recommendList.clear();
                view.showRecommend(false);
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getSearchSuggestion(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestionObserver);
        disposables.add(suggestionObserver);
    }

    public void onDestroy() {
        // clear disposes every tracked request yet keeps the container usable, so a later load
        // call is still tracked.
        disposables.clear();
    }
}
