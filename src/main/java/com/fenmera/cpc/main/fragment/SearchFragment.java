/*
 * Runs a search entry screen: a text field with live suggestions, hot-word and history tag lists,
 * a banner, and navigation into a results screen. onActivityCreated drives setup in a fixed order:
 * it reads the arguments and may search at once. Then initSearchPage builds the adapter, loads
 * history and starts the presenter, and only after that does setUpListeners attach handlers that
 * depend on those objects. The presenter calls back through showBanner, showRecommend and
 * showHotWords, and the fragment reads the presenter's hot-word and suggestion lists. History is
 * kept newest first in historyWords and mirrored to preferences under sp_search_history as one
 * semicolon-joined string.
 */
package com.fenmera.cpc.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.activity.SearchResultActivity2;
import com.fenmera.cpc.main.templates.models.CommonTemplateModelResp;
import com.fenmera.cpc.model.SearchRecommend;
import com.fenmera.cpc.model.resp.HotSearchWordsResp;
import com.fenmera.cpc.view.ObservableScrollView;
import com.fenmera.cpc.view.SearchLiShiView;
import com.fenmera.cpc.view.SearchZhiDeSouView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.UrlConstants;
import unnamed.BaseFragment;
import unnamed.ClearHistoryListener;
import unnamed.TemplateContainer;
import unnamed.SchemeRouter;
import unnamed.KeyboardHelper;
import unnamed.PreferenceHelper;
import unnamed.RecommendAdapter;
import unnamed.SearchPresenter;
import unnamed.StringUtil;
import co.lujun.androidtagview.TagView;
import unnamed.ToastUtils;
import unnamed.MessageUtils;
import unnamed.ActivityChecker;
import unnamed.Analytics;

public class SearchFragment extends BaseFragment implements SearchPresenter.SearchView, RecommendAdapter.OnRecommendClickListener {
    @BindView(R.id.all_search_tag)
    public TagContainerLayout mAllSearchTag;
    @BindView(R.id.all_search_title_tv)
    public TextView mAllSearchTitleTv;
    /**
     * Created in initSearchPage; setUpListeners dereferences it, so it must run after that.
     */
    public RecommendAdapter recommendAdapter;
    @BindView(R.id.back_ib)
    public ImageButton mBackIb;
    @BindView(R.id.bannerLayout)
    public LinearLayout mBannerLayout;
    @BindView(R.id.content_et)
    public EditText mContentEt;
    @BindView(R.id.content_left_sv)
    public ScrollView mContentLeftSv;
    @BindView(R.id.delete_history_iv)
    public ImageView mDeleteHistoryIv;
    @BindView(R.id.delete_text_iv)
    public ImageView mDeleteTextIv;
    @BindView(R.id.history_tag)
    public TagContainerLayout mHistoryTag;
    @BindView(R.id.history_title_ll)
    public LinearLayout mHistoryTitleLL;
    @BindView(R.id.layer_search_page_zhidesou_container)
    public ObservableScrollView mLayerSearchPageZhidesouContainer;
    @BindView(R.id.search_worth_history)
    public SearchLiShiView mSearchHistoryView;
    @BindView(R.id.lv_searchpage_recommend_list)
    public ListView mSearchRecommendListView;
    @BindView(R.id.search_entry_top_ll)
    public LinearLayout mSearchTopLL;
    @BindView(R.id.search_tv)
    public TextView mSearchTv;
    @BindView(R.id.search_worth_hot)
    public SearchZhiDeSouView mSearchZhiDeSouView;
    /**
     * Newest-first history; saveSearchHistory and the clear-history click both write it through to
     * preferences.
     */
    public List<String> historyWords;
    /**
     * True only when the arguments carry hasback=true, as newInstance sets; then the back button
     * shows and an OK result closes the host.
     */
    public boolean hasBack;
    public SearchPresenter searchPresenter;
    /**
     * Filled by loadSearchStrings from the search_string preference, in reverse of the stored
     * order.
     */
    public ArrayList<String> searchStrings;

    public SearchFragment() {
        this.historyWords = new ArrayList();
        this.hasBack = false;
    }

    public final void setUpListeners() {
        // The watcher is added only after initSearchPage, because afterTextChanged calls into
        // searchPresenter.
        this.mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    SearchFragment.this.mDeleteTextIv.setVisibility(View.VISIBLE);
                } else {
                    SearchFragment.this.mDeleteTextIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // onTextChanged sets visibility from the raw length, then this method corrects it
                // from the trimmed text. Typing two spaces shows the delete icon in onTextChanged,
                // but the trimmed string is empty, so the icon is hidden again here.
                SearchFragment.this.mDeleteTextIv.setVisibility(View.VISIBLE);
                // Empty or blank input returns the screen to the history and hot-word pane instead
                // of the suggestion list.
                if (StringUtil.isEmpty(SearchFragment.this.mContentEt.getText().toString().trim())) {
                    SearchFragment.this.mDeleteTextIv.setVisibility(View.GONE);
                    SearchFragment.this.mSearchRecommendListView.setVisibility(View.GONE);
                    SearchFragment.this.mContentLeftSv.setVisibility(View.VISIBLE);
                    SearchFragment.this.mSearchTv.setText("搜索");
                    SearchFragment.this.loadSearchStrings();
                    return;
                }
                // Any non-blank text, including text set by code, requests suggestions and swaps
                // to the list, which is scrolled back to the top for the new results.
                SearchFragment.this.searchPresenter.fetchSuggestions(SearchFragment.this.mContentEt.getText().toString().trim());
                SearchFragment.this.mSearchRecommendListView.setVisibility(View.VISIBLE);
                SearchFragment.this.mContentLeftSv.setVisibility(View.GONE);
                SearchFragment.this.mSearchRecommendListView.smoothScrollToPosition(0);
                SearchFragment.this.mSearchTv.setText("搜索");
            }
        });
        this.mContentEt.setOnEditorActionListener((v, actionId, event) -> {
                // Handles the keyboard's search or done action and a hardware Enter press; for
                // Enter, only the key-down event counts. Returning true marks the action as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The raw, untrimmed text is searched; performSearch rejects only an empty
                    // string.
                    SearchFragment.this.performSearch(SearchFragment.this.mContentEt.getText().toString());
                    return true;
                }
                return false;
            });
        this.mAllSearchTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                HotSearchWordsResp.SearchWord sw = null;
                // Tag positions follow the presenter's hot-word list order, because showHotWords
                // builds the tags from it; the size check skips a position the list no longer has.
                if (SearchFragment.this.searchPresenter.getHotWords().size() > position) {
                    sw = SearchFragment.this.searchPresenter.getHotWords().get(position);
                }
                if (sw != null) {
                    // hit 0 opens hit_content through SchemeRouter. hit 1 treats it as a keyword:
                    // it opens results, records history and fills the field. Any other hit value
                    // does nothing.
                    if (sw.getHit() == 0) {
                        SchemeRouter.open(SearchFragment.this.getHostActivity(), sw.getHit_content());
                    } else if (sw.getHit() == 1) {
                        SearchResultActivity2.Companion.start(SearchFragment.this, sw.getHit_content(), 0);
                        SearchFragment.this.saveSearchHistory(sw.getHit_content());
                        SearchFragment.this.mContentEt.setText(sw.getHit_content());
                    }
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        this.mHistoryTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                Analytics.logClick("kspage", "kspage", "history", 0, "", 2);
                // Empty tag text is ignored, so no result screen or history entry is created for
                // it.
                if (!TextUtils.isEmpty(text)) {
                    SearchResultActivity2.startFromFragment(SearchFragment.this, text, 0);
                    SearchFragment.this.saveSearchHistory(text);
                    SearchFragment.this.mContentEt.setText(text);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        // Scrolling the hot-word container hides the keyboard.
        this.mLayerSearchPageZhidesouContainer.setScrollViewListener((scrollView, x, y, oldx, oldy) -> KeyboardHelper.hideKeyboard(SearchFragment.this.mContentEt));
        this.mSearchHistoryView.setClearSearchHistory(new ClearHistoryListener(this));
        // Returning false lets the list still handle the touch for scrolling and item clicks after
        // the keyboard is hidden.
        this.mSearchRecommendListView.setOnTouchListener((v, event) -> {
            KeyboardHelper.hideKeyboard(SearchFragment.this.mContentEt);
            return false;
        });
        this.recommendAdapter.setOnRecommendClickListener(this);
    }

    /**
     * Builds a fragment that shows a back button and, if param1 is non-empty, searches it as soon
     * as its activity is created.
     */
    public static SearchFragment newInstance(String param1) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("content", param1);
        args.putBoolean("hasback", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBanner(CommonTemplateModelResp model) {
        // The old banner is always cleared first, so a null or empty model leaves the area hidden
        // and empty.
        if (this.mBannerLayout != null) {
            this.mBannerLayout.setVisibility(View.GONE);
            this.mBannerLayout.removeAllViews();
        }
        if (model != null && model.getData() != null && !model.getData().isEmpty()) {
            // A template view is created only for a model with at least one data item.
            TemplateContainer templateView = new TemplateContainer(getHostActivity(), model, "kspage", "kspage");
            if (this.mBannerLayout != null) {
                this.mBannerLayout.setVisibility(View.VISIBLE);
                this.mBannerLayout.addView(templateView);
            }
        }
    }

    @Override
    public void showRecommend(boolean isRecommend) {
        if (isRecommend) {
            // An empty suggestion list falls back to the history pane instead of showing a blank
            // list.
            List<SearchRecommend> list = this.searchPresenter.getRecommendList();
            this.recommendAdapter.setData(list);
            this.recommendAdapter.notifyDataSetChanged();
            if (list.isEmpty()) {
                this.mSearchRecommendListView.setVisibility(View.GONE);
                this.mContentLeftSv.setVisibility(View.VISIBLE);
                return;
            }
            this.mSearchRecommendListView.setVisibility(View.VISIBLE);
            this.mContentLeftSv.setVisibility(View.GONE);
            return;
        }
        this.mSearchRecommendListView.setVisibility(View.GONE);
        this.mContentLeftSv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotWords(boolean isWord) {
        if (isWord) {
            List<String> words = new ArrayList();
            // Tag labels come from each word's content, so tag i corresponds to hot word i; the
            // click handler and applyHotWordColors rely on this.
            for (HotSearchWordsResp.SearchWord model : this.searchPresenter.getHotWords()) {
                words.add(model.getContent());
            }
            this.mAllSearchTag.setTags(words);
            applyHotWordColors(this.searchPresenter.getHotWords());
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.mAllSearchTitleTv.setVisibility(0);
            this.mAllSearchTag.setVisibility(View.VISIBLE);
            return;
        }
        this.mAllSearchTag.setTags(new ArrayList());
        this.mAllSearchTitleTv.setVisibility(8);
        this.mAllSearchTag.setVisibility(View.GONE);
    }

    public final void applyHotWordColors(List<HotSearchWordsResp.SearchWord> wordList) {
        // Colours are applied only when the tag count matches the word count, so each child index
        // maps to the same index in wordList. On a mismatch every tag keeps its default colour.
        // Each colour is parsed from the word's content_color, with #505050 passed as the default.
        if (this.mAllSearchTag.getChildCount() == wordList.size()) {
            for (int i = 0; i < wordList.size(); i++) {
                ((TagView) this.mAllSearchTag.getChildAt(i)).setTagTextColor(MessageUtils.parseColor((wordList.get(i)).getContent_color(), Color.parseColor("#505050")));
            }
        }
    }

    public final void updateZhiDeSouTitle() {
        // Chooses the title mode from whether the flow layout currently has any children.
        if (this.mSearchZhiDeSouView.getFlowLayoutChildCount() > 0) {
            this.mSearchZhiDeSouView.setTitleOfZhidesou(true);
        } else {
            this.mSearchZhiDeSouView.setTitleOfZhidesou(false);
        }
    }

    public final void loadSearchStrings() {
        // An empty or missing preference leaves searchStrings unchanged, including a list left
        // from an earlier call.
        String searchRawJson = PreferenceHelper.getInstance().getString("search_string");
        if (!StringUtil.isEmpty(searchRawJson)) {
            if (this.searchStrings == null) {
                this.searchStrings = new ArrayList();
            }
            // For a stored value of "a;b;c" the list becomes [c, b, a].
            String[] searchStr = searchRawJson.split(";");
            // Clearing before the refill means repeated calls replace the list rather than append
            // to it.
            this.searchStrings.clear();
            int len = searchStr.length;
            // Stored entries are added in reverse order
            for (int i = 0; i < len; i++) {
                this.searchStrings.add(searchStr[(len - 1) - i]);
            }
        }
    }

    public final void saveSearchHistory(String newWord) {
        if (!TextUtils.isEmpty(newWord)) {
            // Removing first and then inserting at index 0 moves a repeated word to the front
            // instead of duplicating it: saving b into [a, b, c] gives [b, a, c].
            this.historyWords.remove(newWord);
            this.historyWords.add(0, newWord);
            // Keep at most ten history entries
            if (this.historyWords.size() > 10) {
                for (int i = 10; i < this.historyWords.size(); i++) {
                    this.historyWords.remove(i);
                }
            }
            // Joined with semicolons so that initSearchPage can split the stored string back into
            // the list.
            PreferenceHelper.getInstance().putString("sp_search_history", TextUtils.join(";", this.historyWords));
        }
    }

    /**
     * Entry point for running a search on a given keyword; onRecommendClicked goes through it.
     */
    public void searchKeyword(String keyword) {
        performSearch(keyword);
    }

    public final void performSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Setting the text fires the watcher once setUpListeners has run, which shows the
            // suggestion list; onActivityResult switches back to the history pane when the results
            // screen returns.
            this.mContentEt.setText(keyword);
            SearchResultActivity2.Companion.start(this, keyword, 0);
            saveSearchHistory(keyword);
            return;
        }
        // An empty or null keyword only shows a toast; nothing is saved or opened.
        ToastUtils.show(getHostActivity(), R.string.search_no_key);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status-bar mode is reapplied each time the fragment becomes visible again, with the
        // same arguments as in onCreate.
        if (!hidden) {
            ActivityChecker.setStatusBarColorMode(getHostActivity().getWindow(), 0, true);
        }
    }

    @OnClick({R.id.back_ib, R.id.search_tv, R.id.delete_text_iv, R.id.delete_history_iv, R.id.help})
    public void onClick(View v) {
        // The ids match the @OnClick list and the listeners the binding attaches; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.back_ib:
                KeyboardHelper.hideKeyboard(this.mContentEt);
                // Back closes the host activity rather than removing only this fragment.
                getHostActivity().finish();
                return;
            case R.id.search_tv:
                performSearch(this.mContentEt.getText().toString());
                Analytics.logClick("kspage", "kspage", "button", 0, "", 1);
                return;
            case R.id.help:
                SchemeRouter.open(getHostActivity(), UrlConstants.HELP_URL);
                return;
            default:
                return;
            case R.id.delete_text_iv:
                this.mContentEt.setText("");
                return;
            case R.id.delete_history_iv:
                // removeAll with the list itself empties it; the preference is cleared too, so the
                // next initSearchPage loads no history.
                this.historyWords.removeAll(this.historyWords);
                PreferenceHelper.getInstance().putString("sp_search_history", "");
                this.mHistoryTag.setTags(new ArrayList());
                this.mHistoryTitleLL.setVisibility(View.GONE);
                this.mHistoryTag.setVisibility(View.GONE);
                return;
        }
    }

    public void initSearchPage() {
        // Must run after the views are bound and before setUpListeners, which uses the adapter and
        // presenter created here.
        this.searchStrings = new ArrayList();
        this.recommendAdapter = new RecommendAdapter(getContext());
        this.mSearchRecommendListView.setAdapter(this.recommendAdapter);
        String wordsStr = PreferenceHelper.getInstance().getString("sp_search_history");
        // Cleared before reloading so that words saved by an early performSearch in
        // onActivityCreated are not listed twice; they are already persisted and come back from
        // the preference.
        this.historyWords.clear();
        if (!TextUtils.isEmpty(wordsStr)) {
            this.historyWords.addAll(new ArrayList(Arrays.asList(wordsStr.split(";"))));
        }
        this.searchPresenter = new SearchPresenter(getHostActivity(), this);
        // init runs before loadData; the presenter reports results back through the show methods.
        this.searchPresenter.init();
        this.searchPresenter.loadData();
        refreshHistoryTags();
    }

    public void refreshHistoryTags() {
        // Null or empty history hides both the title row and the tag area.
        if (this.historyWords == null || this.historyWords.isEmpty()) {
            this.mHistoryTag.setTags(new ArrayList());
            this.mHistoryTitleLL.setVisibility(View.GONE);
            this.mHistoryTag.setVisibility(View.GONE);
            return;
        }
        this.mHistoryTag.setTags(this.historyWords);
        this.mHistoryTitleLL.setVisibility(View.VISIBLE);
        this.mHistoryTag.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChecker.setStatusBarColorMode(getHostActivity().getWindow(), 0, true);
    }

    @Override
    public void onRecommendClicked(String keyword, int position) {
        // The cursor is hidden during the search; onActivityResult makes it visible again.
        this.mContentEt.setCursorVisible(false);
        searchKeyword(keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and the click handlers; they stay null until
        // this runs.
        View contentView = inflater.inflate(R.layout.search_entry, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here, as newInstance guarantees.
        this.hasBack = getArguments().getBoolean("hasback", false);
        if (this.hasBack) {
            this.mBackIb.setVisibility(View.VISIBLE);
        } else {
            this.mBackIb.setVisibility(View.GONE);
        }
        this.mDeleteTextIv.setVisibility(View.GONE);
        this.mContentEt.setCursorVisible(true);
        String searchKey = getArguments().getString("content");
        // The text is set before setUpListeners runs, so this does not trigger a suggestion fetch.
        this.mContentEt.setText(searchKey);
        // A non-empty content argument is searched immediately, before the presenter exists;
        // performSearch needs only the views and the history list.
        if (!TextUtils.isEmpty(searchKey)) {
            performSearch(searchKey);
        }
        updateZhiDeSouTitle();
        initSearchPage();
        setUpListeners();
        KeyboardHelper.hideKeyboard(this.mContentEt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK: if this screen was opened with a back button, a successful
        // results screen also closes it.
        if (resultCode == -1 && this.hasBack) {
            getHostActivity().finish();
        }
        // After 100 ms the field gets focus with the cursor at its end. The history pane then
        // replaces any suggestion list shown by the earlier setText, and the keyboard opens.
        this.mContentEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchFragment.this.mContentEt.setCursorVisible(true);
                SearchFragment.this.mContentEt.requestFocus();
                SearchFragment.this.mContentEt.setSelection(SearchFragment.this.mContentEt.getText().toString().length());
                SearchFragment.this.mSearchRecommendListView.setVisibility(View.GONE);
                SearchFragment.this.mContentLeftSv.setVisibility(View.VISIBLE);
                SearchFragment.this.mSearchTv.setText("搜索");
                KeyboardHelper.showKeyboard(SearchFragment.this.mContentEt);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initSearchPage, so it is null if the fragment is destroyed
        // before its activity was created.
        if (this.searchPresenter != null) {
            this.searchPresenter.onDestroy();
        }
    }
}
