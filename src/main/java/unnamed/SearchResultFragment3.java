/*
 * Search results screen that shows the deals found for one search word in a list or a two-column
 * grid, with a sort bar above it. onCreate reads the word from the arguments and builds the
 * presenter. onActivityCreated hides the bars, inflates the sort bar, builds the list and attaches
 * a scroll listener. It then resets the sort state and triggers the first refresh. The sort tabs
 * change sortType or couponSort and then refresh. The presenter reads the current choice back
 * through the getters. Deal clicks are routed by the deal's view type to a web page, a login
 * guide, an external link or the detail screen.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.statistic.expose.ExposeBean;
import com.garlavik.cd.usercenter.ui.GuideLoginActivity;
import com.fenmera.cpc.main.activity.SearchResultActivity2;
import com.fenmera.cpc.main.adapter.CategoryGridAdapter;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.dialog.JumpJdDialogActivity;
import com.fenmera.cpc.main.msgcenter.fragment.BaseLoadFragment;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds its own presenter in onCreate, and createPresenter hands that same instance to the base
 * class.
 */
public class SearchResultFragment3
        extends BaseLoadFragment<SearchDealPresenter>
        implements LoadMoreFooter.FooterListener, SortListener, SearchDealView, AlarmPresenter.Callback, View.OnClickListener {

    public GoodsScrollListener scrollListener;
    public SearchDealPresenter presenter;
    public View sortContainer;
    public View sortView;
    public TextView salesText, priceText;
    public ImageView priceTopIcon, priceBottomIcon;
    public TextView couponText, mixText;
    public String statKey;
    public String searchWord;
    /**
     * Channel tag used as the analytics channel and as the prefix of statKey.
     */
    public String searchChannel = "ksearc";
    /**
     * Reported to the presenter as 1 or 0 by getLoadMoreState; resetSortState puts it back to
     * false.
     */
    public boolean loadMoreFlag;
    public CategoryAdapter adapter;
    public GridItemDecoration itemDecoration;
    /**
     * Coupon filter, toggled independently of sortType; resetSortColors leaves the coupon tab's
     * color alone, so the filter and its highlight survive changes of sort tab.
     */
    public boolean couponSort;
    /**
     * Defaults to total_sale, which is the sort the mix tab shows as selected.
     */
    public SortType sortType = SortType.total_sale;

    /**
     * cancelPendingUpdates removes every callback and message queued on this handler when the
     * fragment is hidden or destroyed.
     */
    public Handler handler = new Handler();
    /**
     * Set from the clicked deal's out_type just before the login guide opens, and reported through
     * isNeedLogin.
     */
    public boolean needLogin;

    /**
     * Stores the word under "extra_word" in the arguments bundle, and onCreate reads it back from
     * there, so the word is kept in the fragment's arguments rather than only in a field.
     */
    public static SearchResultFragment3 newInstance(String word) {
        SearchResultFragment3 fragment = new SearchResultFragment3();
        Bundle args = new Bundle();
        args.putString("extra_word", word);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchResultFragment3() {
        // Empty default so the title and statKey have a value when the fragment is created without
        // arguments.
        this.searchWord = "";
        this.needLogin = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.searchWord = getArguments().getString("extra_word");
            // For example, the word "shoes" gives the key "ksearc_shoes", which also prefixes
            // every exposure event built by buildExposeBean.
            this.statKey = this.searchChannel + "_" + this.searchWord;
        }
        // Must exist before onActivityCreated, which asks it for the grid mode, the deal list and
        // the first refresh.
        presenter = new SearchDealPresenterImpl(getHostActivity(), this);
    }

    /**
     * Inflates the stub only the first time and later reuses the container, whose old children are
     * removed so repeated calls never stack two sort bars. The mix, sales and coupon tabs and the
     * price area all send their clicks to onClick.
     */
    public final void initSortBar() {
        mTopBar.setDivider(false);
        if (sortContainer == null) {
            sortContainer = customTopStub.inflate();
        }
        ((ViewGroup) sortContainer).removeAllViews();
        sortView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_search_sort_super_jd, null);
        ((ViewGroup) sortContainer).addView(sortView);
        salesText = (TextView) sortView.findViewById(R.id.sort_tv_sales);
        priceText = (TextView) sortView.findViewById(R.id.sort_tv_price);
        priceTopIcon = (ImageView) sortView.findViewById(R.id.sort_price_top);
        priceBottomIcon = (ImageView) sortView.findViewById(R.id.sort_price_bottom);
        couponText = (TextView) sortView.findViewById(R.id.sort_tv_coupon);
        mixText = (TextView) sortView.findViewById(R.id.sort_tv_mix);

        mixText.setOnClickListener(this);
        salesText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        sortView.findViewById(R.id.sort_price_layout).setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both bars are hidden, but the title is still set to the search word.
        mStatusBar.setVisibility(View.GONE);
        mTopBar.setVisibility(View.GONE);
        setTopBarTitle(this.searchWord);
        initSortBar();
        // Has to run before the scroll listener is built, because the listener constructor reads
        // adapter.getHeaderCount().
        setupList(presenter.isGrid());

        // The icon shows the mode a tap would switch to: in grid mode it shows the list icon.
        switchLayoutView.setImageResource(presenter.isGrid() ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
        DealListParams params = new DealListParams(true, false, searchChannel, statKey, "", "", "deallist_jd");
        scrollListener = new GoodsScrollListener(params, presenter.getDeals(), this.adapter.getHeaderCount()) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        getRecyclerView(SearchResultFragment3.this).getLayoutManager() instanceof StaggeredGridLayoutManager &&
                        getCategoryAdapter(SearchResultFragment3.this) != null) {
                    int firstVisiblePosition = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                    int lastVisibleItemPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                    // Redraws the whole grid when item 3 is on screen after scrolling stops. For
                    // example, first 0 and last 5 triggers a redraw, while first 4 does not.
                    if (firstVisiblePosition <= 3 && lastVisibleItemPosition >= 3) {
                        getCategoryAdapter(SearchResultFragment3.this).notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    // Starts loading before the end is reached. With 40 items, a last visible
                    // position of 35 or more triggers it. The refresh and load-more checks stop a
                    // second request while one is still running.
                    if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= recyclerView.getAdapter().getItemCount() - 5
                            && presenter.hasMore()) {
                        if (!getRefreshLayout(SearchResultFragment3.this).isRefreshing() && !getRefreshLayoutForLoad(SearchResultFragment3.this).isLoadingMore()) {
                            getRefreshLayoutForFooter(SearchResultFragment3.this).startLoadMore();
                        }
                    }
                }
                int firstVisibleItemPosition = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                // The back-to-top button appears once the first visible item is 11 or later.
                // Scrolling back above that hides it together with the layout switch button.
                if (firstVisibleItemPosition >= 11) {
                    if (getBackTopIcon(SearchResultFragment3.this).getVisibility() == View.GONE) {
                        getBackTopIconForShow(SearchResultFragment3.this).setVisibility(View.VISIBLE);
                    }
                } else if (getBackTopIconForHide(SearchResultFragment3.this).getVisibility() == View.VISIBLE) {
                    getBackTopIconForToggle(SearchResultFragment3.this).setVisibility(View.GONE);
                    getSwitchView(SearchResultFragment3.this).setVisibility(View.GONE);
                }

                if (getScrollCallback() != null) {
                    // The callback receives the total scrolled distance as well as this step's dy.
                    int offset = recyclerView.computeVerticalScrollOffset();
                    getScrollCallback().onScrolled(offset, dy);
                }
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);
        switchLayoutView.setOnClickListener(this);
        // Runs before the first refresh so that the first request uses total_sale without the
        // coupon filter. It also needs initSortBar to have run, because it colors mixText.
        resetSortState();
        presenter.refresh();
        initStatKey();
    }

    /**
     * Both adapters are built over presenter.getDeals(). Only the list variant also receives the
     * account's isEmbUser flag.
     */
    public final CategoryAdapter createAdapter(boolean isGrid) {
        if (isGrid) {
            return new CategoryGridAdapter(getHostActivity(), this.presenter.getDeals(), false, this);
        }
        return new CategoryListAdapter(getHostActivity(), this.presenter.getDeals(), false, AccountManager.instance().isEmbUser(), this);
    }

    public final RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if (isGrid) {
            // Grid mode is a vertical staggered grid with two columns.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    /**
     * Rebuilds the adapter, the item spacing and the layout manager for the chosen mode. The
     * refresh layout's footer and the footer listener are rebound to the new adapter.
     */
    public final void setupList(boolean isGrid) {
        CategoryAdapter newAdapter = createAdapter(isGrid);
        newAdapter.setPageSource("search");
        this.adapter = newAdapter;
        if (isGrid) {
            // The null check keeps the grid spacing from being added twice when grid mode is set
            // again. List mode removes it and clears the field so the next grid switch adds it
            // afresh.
            if (itemDecoration == null) {
                itemDecoration = new GridItemDecoration(AppSetup.dpToPx(getHostActivity(), 10.0f), 0, 0, true);
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            if (itemDecoration != null) {
                this.recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
            }
        }
        RecyclerView.LayoutManager newLayoutManager = createLayoutManager(isGrid);
        this.recyclerView.setLayoutManager(newLayoutManager);
        this.adapter.setFooterListener(this);
        recyclerView.setAdapter(newAdapter);
        refreshLayout.setFooderView(newAdapter);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public SearchDealPresenter createPresenter() {
        // Returns the instance made in onCreate instead of creating another one, so it is null if
        // called before onCreate.
        return presenter;
    }

    @Override
    public void showSearchEmpty() {
        this.mLECView.showError(ErrorView.ErrorType.Search);
    }

    @Override
    public void onLoadFailed(boolean isScene, String errorMsg) {
        // When isScene is true the list is redrawn first. The error message toast is shown in both
        // cases.
        if (isScene) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), errorMsg);
    }

    @Override
    public void onRefreshFailed(boolean isScene, String errorMsg) {
        if (isScene) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), errorMsg);
    }

    @Override
    public void onErrorRetry() {
        // When the error page is already on screen inside SearchResultActivity2, a retry only
        // drops pending handler work. Otherwise it shows the loading view and refreshes.
        if (this.isErrorShown() && (getHostActivity() instanceof SearchResultActivity2)) {
            this.cancelPendingUpdates();
        } else {
            mLECView.showLoading();
            this.presenter.refresh();
        }
    }

    public final boolean isErrorShown() {
        return this.mLECView.getErrorView() != null
                && this.mLECView.getErrorView().isShown();
    }

    @Override
    public void loadNextPage() {
        this.presenter.loadNextPage();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        this.presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        this.presenter.loadMore();
    }

    @Override
    public void setAdapterEnabled(boolean canOperate) {
        if (this.adapter != null) {
            // The value is inverted: when the list cannot be operated, the adapter is told it is
            // scrolling.
            this.adapter.setScrolling(!canOperate);
        }
    }

    @Override
    public void showLoading() {
        this.adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void finishRefresh() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showErrorState() {
        this.adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes every time the fragment becomes visible again, and drops queued handler work
        // when it is hidden.
        if (!hidden) {
            if (this.presenter != null) {
                this.presenter.refresh();
            }
        }
        if (hidden) {
            this.cancelPendingUpdates();
        }
    }

    @Override
    public void onDataLoaded() {
        // Uses the adapter's own notifyDataChanged, whereas refreshData calls
        // notifyDataSetChanged.
        this.adapter.notifyDataChanged();
    }

    /**
     * Recomputes the same key as onCreate and logs one event under the search channel.
     */
    public final void initStatKey() {
        this.statKey = this.searchChannel + "_" + this.searchWord;
        Analytics.logEvent(this.searchChannel, this.statKey, "", 0, "", 0);
    }

    /**
     * Only restores the defaults and the mix tab color. It does not reset the other tabs' colors
     * or the coupon text color.
     */
    public final void resetSortState() {
        sortType = SortType.total_sale;
        couponSort = false;
        loadMoreFlag = false;
        mixText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
    }

    // Cancels a touch in progress before the list is scrolled from code
    public final void cancelTouch(RecyclerView view) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
    }

    public final void scrollToTop() {
        // The cancel comes first so that a touch still in progress cannot keep dragging the list
        // after it jumps to the top.
        cancelTouch(recyclerView);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Puts the price arrows and the sales, price and mix tabs back to the default color. The
     * coupon tab is left as it is.
     */
    public final void resetSortColors() {
        priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_unchecked);
        priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
        salesText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        priceText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        mixText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPendingUpdates();
    }

    public final void cancelPendingUpdates() {
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean toggleGridMode(boolean isGrid) {
        // Returns false when the list view does not exist yet, leaving the icon and the layout
        // unchanged.
        if (recyclerView == null) {
            return false;
        }
        switchLayoutView.setImageResource(isGrid ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
        // Read before setupList, because the new layout manager would start at the top. For
        // example, position 12 in list mode becomes position 12 in the grid, at zero offset.
        int firstVisibleItemPosition = RecyclerUtils.findFirstVisiblePosition(this.recyclerView);
        setupList(isGrid);
        RecyclerUtils.scrollToPositionWithOffset(this.recyclerView, firstVisibleItemPosition, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each sort tab follows the same order: show the loading dialog, jump to the top, reset
        // the colors, set the new sort and highlight, then refresh.
        switch (v.getId()) {
            case R.id.sort_tv_mix: {
                this.showLoadingDialog();
                scrollToTop();
                resetSortColors();
                sortType = SortType.total_sale;
                mixText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                presenter.refresh();
                break;
            }
            case R.id.sort_tv_sales: {
                this.showLoadingDialog();
                scrollToTop();
                resetSortColors();
                salesText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                sortType = SortType.sale;
                presenter.refresh();
                break;
            }
            case R.id.switch_list_grid: {
                // Only saves the inverted mode and posts a GridToggleEvent. This click does not
                // rebuild the list itself.
                PreferenceHelper.getInstance().putBoolean("sp_is_grid", !presenter.isGrid());
                final GridToggleEvent event = new GridToggleEvent();
                EventBus.getDefault().post(event);
                break;
            }
            case R.id.sort_price_layout: {
                this.showLoadingDialog();
                scrollToTop();
                resetSortColors();
                priceText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                // Ascending becomes descending, and any other previous sort, including descending,
                // becomes ascending. Tapping three times gives asc, des, asc.
                if (sortType == SortType.price_asc) {
                    sortType = SortType.price_des;
                    priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_unchecked);
                    priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_checked);
                } else {
                    sortType = SortType.price_asc;
                    priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_checked);
                    priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
                }
                presenter.refresh();
                break;
            }
            case R.id.sort_tv_coupon: {
                this.showLoadingDialog();
                scrollToTop();
                // Toggles the coupon filter without touching sortType, so it combines with
                // whichever sort tab is active.
                if (couponSort) {
                    couponSort = false;
                    couponText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
                } else {
                    couponSort = true;
                    couponText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                }
                presenter.refresh();
                break;
            }
            case R.id.back_top: {
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
                switchLayoutView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public String getSortValue() {
        // Sends the enum's label string, such as "price_asc". getSortCode sends the numeric code
        // instead.
        return SortType.getLabel(sortType);
    }

    @Override
    public int getCouponSortState() {
        return couponSort ? 1 : 0;
    }

    @Override
    public int getLoadMoreState() {
        return loadMoreFlag ? 1 : 0;
    }

    @Override
    public boolean isNeedLogin() {
        return needLogin;
    }

    @Override
    public int getSortCode() {
        return sortType.getIndex();
    }

    @Override
    public String getSearchWord() {
        return searchWord;
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void onDealClick(final ItemDeal itemDeal, final int pos) {
        // A null deal is ignored. Without a network only a toast is shown, and no event is logged.
        if (itemDeal == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
            showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
            return;
        }
        // The exposure event with type 2 is logged for every click, before routing, including view
        // types that no case handles.
        Analytics.onEvent2(buildExposeBean("deallist_jd", pos, itemDeal.getSku_id(), 2, " page_exchange"));

        switch (itemDeal.getView_type()) {

            case 2:
            case 4: {
                String wapUrl = itemDeal.getWap_url();
                if (!TextUtils.isEmpty(wapUrl)) {
                    SchemeRouter.open(getHostActivity(), wapUrl);
                }
                break;
            }

            case 1:
            case 12: {
                // A user who is not logged in only gets the login guide. out_type 8 sets needLogin
                // to false, 7 sets it to true, and other types leave it unchanged. The deal's link
                // is not opened in this case.
                if (!AccountManager.instance().isPassportLogin()) {

                    if (itemDeal.getOut_type() == 8) {
                        needLogin = false;
                    } else if (itemDeal.getOut_type() == 7) {
                        needLogin = true;
                    }

                    GuideLoginActivity.start(getHostActivity(), new LoginListener2() {
                        @Override
                        public void onLoginResult(LoginState loginState) {
                        }
                    });
                    return;
                }

                // When logged in, out_type 8 opens the link in a dialog activity and 7 through
                // KeplerCartHelper. Any other out_type, or an empty link, does nothing.
                if (!TextUtils.isEmpty(itemDeal.getH5_link())) {
                    if (itemDeal.getOut_type() == 8) {
                        JumpJdDialogActivity.launch(getHostActivity(), itemDeal.getH5_link());
                    } else if (itemDeal.getOut_type() == 7) {
                        KeplerCartHelper.openUrlCompat(getHostActivity(), itemDeal.getH5_link());
                    }
                }
                break;
            }
            case 0:
            case 3:
            case 7:
            case 8:
            case 9: {
                // Tags the deal with the "search" page source before the detail screen opens.
                itemDeal.setPage_source("search");
                DealDetailLauncher dealDetailLauncher = new DealDetailLauncher(getHostActivity());
                dealDetailLauncher.launch(itemDeal);
                break;
            }
        }

    }

    /**
     * These static accessors let the anonymous scroll listener reach the fragment's views. All
     * four back-top getters return the same view, and all three refresh layout getters return the
     * same layout.
     */
    public static ImageView getBackTopIcon(final SearchResultFragment3 ref) {
        return ref.backTopView;
    }

    public static ImageView getBackTopIconForShow(final SearchResultFragment3 ref) {
        return ref.backTopView;
    }

    public static ImageView getBackTopIconForHide(final SearchResultFragment3 ref) {
        return ref.backTopView;
    }

    public static ImageView getBackTopIconForToggle(final SearchResultFragment3 ref) {
        return ref.backTopView;
    }

    public static ImageView getSwitchView(final SearchResultFragment3 ref) {
        return ref.switchLayoutView;
    }

    public static MaterialRefreshLayout getRefreshLayout(final SearchResultFragment3 ref) {
        return ref.refreshLayout;
    }

    public static MaterialRefreshLayout getRefreshLayoutForLoad(final SearchResultFragment3 ref) {
        return ref.refreshLayout;
    }

    public static MaterialRefreshLayout getRefreshLayoutForFooter(final SearchResultFragment3 ref) {
        return ref.refreshLayout;
    }

    public static RecyclerView getRecyclerView(final SearchResultFragment3 ref) {
        return ref.recyclerView;
    }

    public static CategoryAdapter getCategoryAdapter(final SearchResultFragment3 ref) {
        return ref.adapter;
    }

    /**
     * Each sort carries the string label sent to the presenter, and getIndex maps that label to a
     * numeric code.
     */
    public enum SortType {
        sale("total_sales_des"),
        brokerage("tk_rate_des"),
        total_sale("tk_total_sales_des"),

        price_des("price_des"),
        price_asc("price_asc"),
        coupon_value("coupon_des");
        public final String label;

        private SortType(String label) {
            this.label = label;
        }

        public static String getLabel(SortType st) {
            return st.label;
        }

        /**
         * Every label has a case: total_sale gives 0, sale 1, price_asc 2, price_des 3,
         * coupon_value 4 and brokerage 5. The starting 0 therefore only matches total_sale.
         */
        public int getIndex() {
            int index = 0;
            switch (label) {
                case "total_sales_des":
                    index = 1;
                    break;
                case "tk_rate_des":
                    index = 5;
                    break;
                case "tk_total_sales_des":
                    index = 0;
                    break;
                case "price_des":
                    index = 3;
                    break;
                case "price_asc":
                    index = 2;
                    break;
                case "coupon_des":
                    index = 4;
                    break;
            }
            return index;
        }
    }


    @Override
    public void bindPresenter(SearchDealPresenter presenter) {

    }

    /**
     * Every exposure event is built under the search channel and the current statKey.
     */
    public final ExposeBean buildExposeBean(String submodule, int index, String id, int type, String pageId) {
        return Analytics.buildEvent(this.searchChannel, statKey, submodule, index, id, type, pageId);
    }

    @Override
    public void onDealExposed(ItemDeal itemDeal, int pos) {

    }

    @Override
    public void onAlarmToggle(ItemDeal itemDeal, int pos) {
    }

    @Override
    public int getExtraHeaderCount() {
        return 0;
    }

}
