/*
 * Shows search results for one search word as a list or a two-column grid, with a sort bar and a
 * floating panel of filter tags above it. onCreate reads the arguments and creates the load and
 * alarm presenters. onActivityCreated builds the sort views, the panel animations, the adapter and
 * a scroll listener, then starts the first load. The presenter reads the current sort and filter
 * choices through the getters below. Filter taps edit the pending "selected" flags, and
 * applyFilterChange commits them into the "saved" flags. The shared `animating` flag is set before
 * each panel animation and cleared when it ends, and onClick ignores every click while it is set.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.statistic.expose.ExposeBean;
import com.fenmera.cpc.main.activity.SearchResultActivity2;
import com.fenmera.cpc.main.adapter.CategoryGridAdapter;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.msgcenter.fragment.BaseLoadFragment;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.ErrorView;

import org.greenrobot.eventbus.EventBus;

public class SearchResultFragment2 extends BaseLoadFragment<LoadPresenter>
        implements LoadMoreFooter.FooterListener, SortListener, SearchViewCallback, AlarmPresenter.Callback, View.OnClickListener {

    /**
     * Picks which floating layout toggleFloatPanel and the animation end listeners act on: true
     * means the select items layout, false means the mix items layout.
     */
    public boolean floatFromTop = true;
    public String searchWord = "";
    public String source = "ksearc";
    /**
     * Set to true just before any panel hide or show animation starts, and set back to false in
     * the show and hide animation end listeners; while it is true, onClick drops all clicks.
     */
    public boolean animating;

    /**
     * Each filter has a pair of flags: "selected" is the pending state toggled in the panel, and
     * "saved" is the committed state. updateFilterStates copies saved back over selected, which
     * throws away any toggles that were not committed.
     */
    public boolean couponSelected;
    public boolean savedCoupon;
    public boolean tcatSelected;
    public boolean savedTcat;
    public boolean presaleSelected;
    public boolean savedPresale;

    /**
     * Each constant carries the key string that getSortKey hands to the presenter; getSortIndex
     * maps that same key to a number.
     */
    public enum SortType {
        sale("total_sales_des"),
        brokerage("tk_rate_des"),
        total_sale("tk_total_sales_des"),
        price_des("price_des"),
        price_asc("price_asc"),
        coupon_value("coupon_des");

        public final String key;

        SortType(String key) {
            this.key = key;
        }

        /**
         * Reads the key straight from the argument, so a null sortType throws NullPointerException
         * here.
         */
        public static String getKey(SortType sortType) {
            return sortType.key;
        }

        // "tk_total_sales_des" and unknown keys map to 0
        public int getSortIndex() {
            // Switches on the key string rather than the ordinal, so the index follows the key:
            // price_asc is declared fifth but yields 2, and brokerage yields 5.
            switch (key) {
                case "total_sales_des":
                    return 1;
                case "tk_rate_des":
                    return 5;
                case "price_des":
                    return 3;
                case "price_asc":
                    return 2;
                case "coupon_des":
                    return 4;
                case "tk_total_sales_des":
                default:
                    return 0;
            }
        }
    }

    /**
     * Starts as total_sale (index 0), the same value resetSort restores before the first load.
     */
    public SortType sortType = SortType.total_sale;

    /**
     * isFirstPage treats 0 as the first page; retryLoad sets it to 1, and setType can overwrite
     * it.
     */
    public int type = 0;
    public LoadPresenter presenter;
    public TextView salesSortText;
    public TextView priceSortText;
    public TextView selectSortText;
    public TextView mixSortText;
    public TextView tcatSortText;
    public TextView presaleSortText;
    public TextView couponSortText;
    public ImageView totalSalesArrow;
    public ImageView priceTopArrow;
    public ImageView priceBottomArrow;
    public ImageView selectArrow;
    public TextView floatMixText;
    public TextView floatCouponText;
    public TextView floatBrokerageText;

    public View sortFloatStub;
    public View sortViewContainer;
    public View sortView;
    public View floatMaskView;
    public View floatSortView;
    public View floatMixItemsLayout;
    public View floatSelectItemsLayout;
    /**
     * A new adapter is created on every setupListView call, so this reference changes when the
     * list is switched between list and grid, and it is null until onActivityCreated runs.
     */
    public CategoryAdapter itemAdapter;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper;
     * cancelPendingRequests clears it and retryLoad checks it for messages with what 0.
     */
    public Handler handler = new Handler();

    /**
     * Read from the arguments in onCreate; initSortViews uses it to show or hide the presale tag.
     */
    public boolean presaleEnabled = false;

    /**
     * Built as source + "_" + searchWord, so the word "shoes" gives "ksearc_shoes"; it goes into
     * every analytics event.
     */
    public String searchKey;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null) {
            presenter.loadData();
        }

        if (hidden) {
            cancelPendingRequests();
        }
    }

    /**
     * The three argument keys set here are the ones onCreate reads back.
     */
    public static SearchResultFragment2 newInstance(int type, String search, boolean presaleEnabled) {
        SearchResultFragment2 fragment = new SearchResultFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        bundle.putString("extra_word", search);
        bundle.putBoolean("extra_presale", presaleEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the defaults stay: type 0, an empty searchWord, and a null searchKey
        // until updateSearchKey sets it in onActivityCreated.
        if (getArguments() != null) {
            type = getArguments().getInt("extra_type");
            searchWord = getArguments().getString("extra_word");
            searchKey = source + "_" + searchWord;
            presaleEnabled = getArguments().getBoolean("extra_presale");
        }
        // Both presenters are created before any view exists; createPresenter returns this same
        // instance instead of building a new one.
        presenter = new SearchPresenterImpl(getHostActivity(), this);
        dealAlarmPresenter = new AlarmPresenter(getHostActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued handler callbacks so none of them run after the fragment is destroyed.
        cancelPendingRequests();
    }

    @Override
    public boolean hasHeaderBar() {
        return true;
    }

    @Override
    public LoadPresenter createPresenter() {
        return presenter;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Returns whichever adapter setupListView last built, or null if it has not run yet.
        return itemAdapter;
    }

    @Override
    public void bindPresenter(LoadPresenter presenter) {
    }

    @Override
    public void onDealClick(ItemDeal itemDeal, int pos) {
        // Null deals are ignored, and without a network only a toast is shown, before any
        // analytics event is logged.
        if (itemDeal == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
            showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
            return;
        }

        // The click event is logged before routing, so a deal whose view type matches no case
        // below, or a wap type with an empty URL, still counts as a click.
        Analytics.onEvent2(createExposeBean("deallist_taobao", pos, itemDeal.getTaobao_id(), 2, " page_exchange"));
        // Routing depends on the view type: for example, 3 opens the detail screen with page
        // source "search", 2 opens the deal's wap URL through the scheme router, and any other
        // value such as 5 does nothing further.
        switch (itemDeal.getView_type()) {
            case 0:
            case 3:
            case 7:
            case 8:
            case 9:
                itemDeal.setPage_source("search");
                new DealDetailLauncher(getHostActivity()).launch(itemDeal);
                break;
            case 1:
            case 2:
            case 4:
                String url = itemDeal.getWap_url();
                if (!TextUtils.isEmpty(url)) {
                    SchemeRouter.open(getHostActivity(), url);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // This single guard makes fast repeated taps and taps during a panel animation do nothing,
        // for every view that uses this listener.
        if (MessageUtils.isFastClick() || animating) {
            return;
        }
        switch (view.getId()) {
            case R.id.sort_tv_select_layout:
                floatFromTop = true;
                // initSortViews leaves the floating stub GONE, so the first tap on the select tab
                // has to make it visible before the panel can animate in.
                if (sortFloatStub.getVisibility() == View.GONE) {
                    sortFloatStub.setVisibility(View.VISIBLE);
                }
                toggleFloatPanel();
                break;
            case R.id.sort_tv_mix_layout:
                sortByTotalSale();
                break;
            case R.id.sort_price_layout:
                sortByPrice();
                break;
            case R.id.sort_tv_sales:
                sortBySales();
                break;
            case R.id.sort_tv_coupon:
                toggleCoupon();
                break;
            case R.id.sort_tv_presale:
                togglePresale();
                break;
            case R.id.sort_tv_tcat:
                toggleTcat();
                break;
            case R.id.search_float_mask_view:
                hideFloatPanels();
                break;
            case R.id.float_sort_tv_mix:
                sortByTotalSale();
                break;
            case R.id.float_sort_tv_by_coupon_value:
                sortByCouponValue();
                break;
            case R.id.float_sort_tv_brokerage:
                sortByBrokerage();
                break;
            case R.id.searchSelectBtn:
                applyFilterChange();
                break;
            case R.id.back_top:
                // Jumping to the top also hides the back-top button and the list/grid switch
                // button, the same pair the scroll listener hides below item 11.
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
                switchLayoutView.setVisibility(View.GONE);
                break;
            case R.id.switch_list_grid:
                // Stores the opposite of the current grid mode and posts a GridToggleEvent; this
                // method itself does not rebuild the list.
                PreferenceHelper.getInstance().putBoolean("sp_is_grid", !presenter.isGridMode());
                EventBus.getDefault().post(new GridToggleEvent());
                break;
        }
    }

    public final void applyFilterChange() {
        // Reloads only when a filter really changed. For example, turning coupon on gives selected
        // true and saved false, so the choice is committed and the list reloads; turning coupon on
        // and then off again leaves the flags equal, so the panel just closes.
        if (couponSelected != savedCoupon || presaleSelected != savedPresale || tcatSelected != savedTcat) {
            savedCoupon = couponSelected;
            savedPresale = presaleSelected;
            savedTcat = tcatSelected;
            hideFloatPanels();
            // Runs after the saved flags are updated so the styles reflect the new committed
            // state; in the no-change branch it only restores the styles.
            updateFilterStates();
            showLoadingDialog();
            scrollToTop();
            presenter.loadData();
        } else {
            hideFloatPanels();
            updateFilterStates();
        }
    }

    public final void updateFilterStates() {
        // Any toggle not committed through applyFilterChange is dropped here, because saved
        // overwrites selected.
        couponSelected = savedCoupon;
        tcatSelected = savedTcat;
        presaleSelected = savedPresale;
        // The select tab is highlighted when at least one committed filter is on, and shown plain
        // only when all three are off.
        if (!couponSelected && !tcatSelected && !presaleSelected) {
            selectSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            selectArrow.setImageResource(R.drawable.search_sort_select_normal);
        } else {
            selectSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            selectArrow.setImageResource(R.drawable.search_sort_select_selected);
        }
        if (couponSelected) {
            couponSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            couponSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        } else {
            couponSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            couponSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        }
        if (tcatSelected) {
            tcatSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            tcatSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        } else {
            tcatSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            tcatSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        }
        if (presaleSelected) {
            presaleSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            presaleSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        } else {
            presaleSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            presaleSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        }
    }

    public final void resetSort() {
        // Clears the sort and the pending filter flags, but leaves the saved flags and every label
        // except the mix text as they are.
        sortType = SortType.total_sale;
        couponSelected = false;
        tcatSelected = false;
        presaleSelected = false;
        mixSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public AlarmPresenter dealAlarmPresenter;

    @Override
    public int getPresaleState() {
        // The presenter reads each filter as 1 or 0; these getters use the pending selected flags,
        // not the saved ones.
        return presaleSelected ? 1 : 0;
    }

    @Override
    public int getCouponState() {
        return couponSelected ? 1 : 0;
    }

    @Override
    public int getTypeState() {
        return tcatSelected ? 1 : 0;
    }

    @Override
    public int getSortTypeIndex() {
        // For example, the default total_sale sends 0 and sort by sales sends 1.
        return sortType.getSortIndex();
    }

    @Override
    public String getSearchWord() {
        return searchWord;
    }

    @Override
    public String getSortKey() {
        return SortType.getKey(sortType);
    }

    /**
     * Fills in the fragment's source and current searchKey, so callers pass only the section,
     * position, deal id, click type and item type.
     */
    public final ExposeBean createExposeBean(String page_section, int index, String deal_id, int click_type, String item_type) {
        return Analytics.buildEvent(
                source,
                searchKey,
                page_section,
                index,
                deal_id,
                click_type,
                item_type
        );
    }

    @Override
    public void onLoadResult() {
        // Puts the footer back into its loading state once a result has arrived.
        itemAdapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void onDataEnd() {
        // End-of-data handling is left to the presenter.
        presenter.handleDataEnd();
    }

    @Override
    public void showErrorState() {
        itemAdapter.setFooterState(LoadMoreFooter.FooterState.ERR);
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void notifyDataChanged() {
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(boolean isRefresh, String msg) {
        // Only a failed refresh redraws the list; in both cases the message is shown as a toast.
        if (isRefresh) {
            itemAdapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), msg);
    }

    public void onAlarmResult(boolean refresh, String msg) {
        // Same handling as onLoadError, for results from the alarm presenter.
        if (refresh) {
            itemAdapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), msg);
    }

    @Override
    public void onNoData() {
        // An empty first page gets one retry: retryLoad sets type to 1 and reloads, so if that
        // load is also empty, isFirstPage is false and the search error view is shown.
        if (isFirstPage()) {
            retryLoad();
        } else {
            mLECView.showError(ErrorView.ErrorType.Search);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    /**
     * Order matters here: the sort views must exist before setupListView and resetSort use them,
     * and the adapter must exist before the scroll listener reads its header count. resetSort runs
     * before loadData so that the first request uses total_sale.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStatusBar.setVisibility(View.GONE);
        mTopBar.setVisibility(View.GONE);
        setTopBarTitle(searchWord);
        initSortViews();
        createAnimations();
        setupListView(presenter.isGridMode());
        switchLayoutView.setImageResource(presenter.isGridMode() ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
        DealListParams params = new DealListParams(true, false, source, searchKey, "", "", "deallist_taobao");
        // The listener gets the presenter's deal list and the header count of the adapter that
        // exists right now.
        scrollAdapter = new GoodsScrollListener(params, presenter.getDealList(), itemAdapter.getHeaderCount()) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                // Starts loading more when the last visible item is within 5 of the end: with 40
                // items, a last visible position of 35 meets 35 >= 35 and triggers a load. A
                // position of 0 or an empty adapter never triggers.
                if (recyclerView.getAdapter() != null
                        && recyclerView.getAdapter().getItemCount() > 0
                        && lastPosition > 0
                        && lastPosition >= recyclerView.getAdapter().getItemCount() - 5) {
                    // Guards against overlapping loads: nothing starts while a refresh or a
                    // load-more is running, or when the presenter reports no more data.
                    if (presenter.hasMore()
                            && !refreshLayout.isRefreshing()
                            && !refreshLayout.isLoadingMore()) {
                        refreshLayout.startLoadMore();
                    }
                }

                int firstVisibleItemPos = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                // The back-top button appears once the first visible position reaches 11;
                // scrolling back above that hides it together with the switch button.
                if (firstVisibleItemPos >= 11) {
                    if (backTopView.getVisibility() == View.GONE) {
                        backTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backTopView.getVisibility() == View.VISIBLE) {
                        backTopView.setVisibility(View.GONE);
                        switchLayoutView.setVisibility(View.GONE);
                    }
                }

                // Passes the absolute vertical offset and the delta on to the callback, if one is
                // set.
                if (getScrollCallback() != null) {
                    int scroll = recyclerView.computeVerticalScrollOffset();
                    getScrollCallback().onScrolled(scroll, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only in grid mode, and only once scrolling stops: if position 3 is on screen
                // (for example first 2, last 5), the whole adapter is redrawn.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && SearchResultFragment2.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager
                        && itemAdapter != null) {
                    int firstPosition = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                    int lastPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                    if (firstPosition <= 3 && lastPosition >= 3) {
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollAdapter);
        switchLayoutView.setOnClickListener(this);
        resetSort();
        presenter.loadData();
        updateSearchKey();
    }

    public final boolean hasErrorView() {
        // True only when an error view exists and is currently shown.
        return mLECView.getErrorView() != null && mLECView.getErrorView().isShown();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Does nothing before the first adapter is built, even though the setting itself is
        // applied to refreshLayout.
        if (itemAdapter != null) {
            refreshLayout.setLoadMore(enabled);
        }
    }

    @Override
    public boolean switchListGrid(boolean isGrid) {
        // Returns false while there is no list view; otherwise it swaps the icon, rebuilds the
        // adapter and layout manager, and scrolls back to the first item that was visible before.
        if (recyclerView == null) {
            return false;
        }

        switchLayoutView.setImageResource(isGrid ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
        // The position is read before setupListView replaces the layout manager, because
        // afterwards it would come from the new, empty layout.
        int pos = RecyclerUtils.findFirstVisiblePosition(recyclerView);
        setupListView(isGrid);
        RecyclerUtils.scrollToPositionWithOffset(recyclerView, pos, 0);
        return true;
    }

    @Override
    public void onPageReset() {
        itemAdapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void onErrorRetry() {
        // On the first page with an error shown inside a SearchResultActivity2 host, it only
        // clears queued handler work; in every other case it shows loading and reloads.
        if (isFirstPage() && hasErrorView() && getHostActivity() instanceof SearchResultActivity2) {
            cancelPendingRequests();
        } else {
            showLoading();
            presenter.loadData();
        }
    }

    public void reload() {
        // Shows the loading state before asking the presenter for data again.
        showLoading();
        presenter.loadData();
    }

    @Override
    public void onAlarmToggle(ItemDeal dealItem, int dealPosition) {
        // The action sent depends on the deal's current reminder state: a deal with a reminder is
        // cancelled, and one without gets a reminder set.
        if (dealItem.isRemindSet()) {
            dealAlarmPresenter.setDealAlarm("cancel_deal_alarm", dealItem);
        } else {
            dealAlarmPresenter.setDealAlarm("set_deal_alarm", dealItem);
        }
    }

    public final void retryLoad() {
        // Does nothing while the handler holds a message with what 0; otherwise it marks the page
        // as past the first one and reloads.
        if (!handler.hasMessages(0)) {
            type = 1;
            presenter.loadData();
        }
    }

    public final void setupListView(boolean isGrid) {
        // A new adapter over the same deal list is built on each call, which is why the footer
        // listener, the recycler adapter and the refresh footer are all wired again below.
        itemAdapter = createAdapter(isGrid);
        itemAdapter.setPageSource("search");
        if (isGrid) {
            // The grid spacing decoration is added once and kept in itemDecoration, so repeated
            // grid setups do not stack it; switching to the list removes it and clears the field.
            if (itemDecoration == null) {
                itemDecoration = new GridItemDecoration(AppSetup.dpToPx(getHostActivity(), 10.0F), 0, 0, true);
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
            }
        }
        RecyclerView.LayoutManager layoutManager = createLayoutManager(isGrid);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter.setFooterListener(this);
        recyclerView.setAdapter(itemAdapter);
        refreshLayout.setFooderView(itemAdapter);
        itemAdapter.notifyDataSetChanged();
    }

    public final CategoryAdapter createAdapter(boolean isGrid) {
        if (isGrid) {
            // Both adapters are built over the presenter's deal list, so switching layouts keeps
            // the loaded items.
            return new CategoryGridAdapter(getHostActivity(), presenter.getDealList(), false, this);
        } else {
            return new CategoryListAdapter(getHostActivity(), presenter.getDealList(), false, AccountManager.instance().isEmbUser(), this);
        }
    }

    public final RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if (isGrid) {
            // The grid uses two vertical columns in a staggered layout, which is the manager the
            // idle-scroll redraw checks for.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            return manager;
        }
    }

    /**
     * Both floating layouts share these two animations; the end listeners use floatFromTop to
     * decide which layout to update.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    public final void createAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
        // When the show animation ends, the target layout is made VISIBLE and clicks are allowed
        // again.
        showAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (floatFromTop) {
                    floatSelectItemsLayout.setVisibility(View.VISIBLE);
                } else {
                    floatMixItemsLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        // Hiding leaves the layout INVISIBLE rather than GONE, and toggleFloatPanel relies on that
        // to decide whether the next tap should show it.
        hideAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (floatFromTop) {
                    floatSelectItemsLayout.setVisibility(View.INVISIBLE);
                } else {
                    floatMixItemsLayout.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    public final void updateSearchKey() {
        // Rebuilds the key from the current word and logs a page event with it.
        searchKey = source + "_" + searchWord;
        Analytics.logEvent(source, searchKey, "", 0, "", 0);
    }

    public final void animateMask(boolean show) {
        // The mask is made VISIBLE before its fade-in starts so the fade can be drawn.
        if (show) {
            floatMaskView.setVisibility(View.VISIBLE);
            Animation animAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.category_black_alpha_in);
            floatMaskView.startAnimation(animAlphaIn);
            animAlphaIn.setAnimationListener(new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    floatMaskView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Animation animAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.category_black_alpha_out);
            // The fade-out runs only if the mask is visible; otherwise no animation starts, the
            // end listener never fires, and the mask keeps its current visibility.
            if (floatMaskView.getVisibility() == View.VISIBLE) {
                floatMaskView.startAnimation(animAlphaOut);
            }
            animAlphaOut.setAnimationListener(new EmptyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    floatMaskView.setVisibility(View.GONE);
                }
            });
        }
    }

    public final void initSortViews() {
        mTopBar.setDivider(false);
        // Each stub is inflated only once and its container is cleared before new content is
        // added, so calling this again replaces the views instead of adding a second copy.
        if (sortViewContainer == null) {
            sortViewContainer = customTopStub.inflate();
        }
        ((ViewGroup) sortViewContainer).removeAllViews();
        sortView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_search_sort_super, null);
        ((ViewGroup) sortViewContainer).addView(sortView);

        mixSortText = (TextView) sortView.findViewById(R.id.sort_tv_mix);
        salesSortText = (TextView) sortView.findViewById(R.id.sort_tv_sales);
        priceSortText = (TextView) sortView.findViewById(R.id.sort_tv_price);
        selectSortText = (TextView) sortView.findViewById(R.id.sort_tv_select);
        totalSalesArrow = (ImageView) sortView.findViewById(R.id.iv_sort_tv_total_sales);
        priceTopArrow = (ImageView) sortView.findViewById(R.id.sort_price_top);
        priceBottomArrow = (ImageView) sortView.findViewById(R.id.sort_price_bottom);
        selectArrow = (ImageView) sortView.findViewById(R.id.iv_sort_tv_select);
        // The sales text view itself handles taps, while mix, price and select use their
        // surrounding layouts, which matches the ids onClick switches on.
        salesSortText.setOnClickListener(this);
        sortView.findViewById(R.id.sort_tv_mix_layout).setOnClickListener(this);
        sortView.findViewById(R.id.sort_price_layout).setOnClickListener(this);
        sortView.findViewById(R.id.sort_tv_select_layout).setOnClickListener(this);

        if (sortFloatStub == null) {
            sortFloatStub = floatLayoutStub.inflate();
        }
        ((ViewGroup) sortFloatStub).removeAllViews();
        floatSortView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_search_taobao_float, null);
        floatMaskView = floatSortView.findViewById(R.id.search_float_mask_view);
        floatMaskView.setOnClickListener(this);

        floatMixItemsLayout = floatSortView.findViewById(R.id.search_float_mix_items_layout);
        floatMixText = (TextView) floatSortView.findViewById(R.id.float_sort_tv_mix);
        floatCouponText = (TextView) floatSortView.findViewById(R.id.float_sort_tv_by_coupon_value);
        floatBrokerageText = (TextView) floatSortView.findViewById(R.id.float_sort_tv_brokerage);
        floatMixText.setOnClickListener(this);
        floatCouponText.setOnClickListener(this);
        floatBrokerageText.setOnClickListener(this);

        floatSelectItemsLayout = floatSortView.findViewById(R.id.search_select_float_items_layout);
        couponSortText = (TextView) floatSortView.findViewById(R.id.sort_tv_coupon);
        tcatSortText = (TextView) floatSortView.findViewById(R.id.sort_tv_tcat);
        presaleSortText = (TextView) floatSortView.findViewById(R.id.sort_tv_presale);
        // The presale tag is shown only when the fragment was created with presale enabled.
        if (presaleEnabled) {
            presaleSortText.setVisibility(View.VISIBLE);
        } else {
            presaleSortText.setVisibility(View.GONE);
        }
        couponSortText.setOnClickListener(this);
        tcatSortText.setOnClickListener(this);
        presaleSortText.setOnClickListener(this);
        floatSortView.findViewById(R.id.searchSelectBtn).setOnClickListener(this);
        ((ViewGroup) sortFloatStub).addView(floatSortView);
        // The whole floating area starts GONE; onClick makes it visible the first time the select
        // tab is tapped.
        sortFloatStub.setVisibility(View.GONE);

    }

    public final void resetSortColors() {
        // Clears the highlight on the mix tab and on all three floating sort options; the sort
        // methods call this first and then highlight their own choice.
        totalSalesArrow.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
        mixSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        floatMixText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        floatCouponText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        floatBrokerageText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
    }

    public final void resetSalesColor() {
        salesSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
    }

    public final void resetPriceColors() {
        priceSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        priceTopArrow.setImageResource(R.drawable.bg_sort_price_top_unchecked);
        priceBottomArrow.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
    }

    public final void hideFloatPanels() {
        // Closes whichever floating layout is open, checking the mix layout first; if neither is
        // VISIBLE, nothing happens and animating stays as it was.
        if (floatMixItemsLayout.getVisibility() == View.VISIBLE) {
            animating = true;
            floatMixItemsLayout.startAnimation(hideAnimation);
            animateMask(false);
        } else if (floatSelectItemsLayout.getVisibility() == View.VISIBLE) {
            animating = true;
            floatSelectItemsLayout.startAnimation(hideAnimation);
            animateMask(false);
        }
    }

    public final void toggleCoupon() {
        // Each toggle changes only the pending flag and the tag's style; nothing is reloaded until
        // applyFilterChange commits it.
        if (couponSelected) {
            couponSelected = false;
            couponSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            couponSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        } else {
            couponSelected = true;
            couponSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            couponSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        }
    }

    public final void togglePresale() {
        if (presaleSelected) {
            presaleSelected = false;
            presaleSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            presaleSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        } else {
            presaleSelected = true;
            presaleSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            presaleSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        }
    }

    public final void toggleTcat() {
        if (tcatSelected) {
            tcatSelected = false;
            tcatSortText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
            tcatSortText.setBackgroundResource(R.drawable.bg_corner_d5d5d5);
        } else {
            tcatSelected = true;
            tcatSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
            tcatSortText.setBackgroundResource(R.drawable.bg_corner_ff9e00);
        }
    }

    public final void sortByBrokerage() {
        // Each sort method follows the same order: clear the other highlights, drop uncommitted
        // filter toggles, close the panel, set the new sort, then show loading, scroll to the top
        // and reload.
        resetSortColors();
        resetSalesColor();
        resetPriceColors();
        updateFilterStates();
        hideFloatPanels();
        mixSortText.setText("返利比例");
        sortType = SortType.brokerage;
        floatBrokerageText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        // Also highlights the mix tab and its arrow and starts the hide animation on the mix
        // layout.
        highlightBrokerageArrow();
        showLoadingDialog();
        scrollToTop();
        presenter.loadData();
    }

    public final void sortByCouponValue() {
        resetSortColors();
        resetSalesColor();
        resetPriceColors();
        updateFilterStates();
        hideFloatPanels();
        mixSortText.setText("券面额");
        floatCouponText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        sortType = SortType.coupon_value;
        highlightBrokerageArrow();
        showLoadingDialog();
        scrollToTop();
        presenter.loadData();
    }

    public final void sortByPrice() {
        resetSortColors();
        resetSalesColor();
        updateFilterStates();
        hideFloatPanels();
        priceSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        // The price tab flips between the two directions: from any other sort the first tap gives
        // price_asc, the next gives price_des, and the one after that gives price_asc again.
        if (sortType == SortType.price_asc) {
            sortType = SortType.price_des;
            priceTopArrow.setImageResource(R.drawable.bg_sort_price_top_unchecked);
            priceBottomArrow.setImageResource(R.drawable.bg_sort_price_bottom_checked);
        } else {
            sortType = SortType.price_asc;
            priceTopArrow.setImageResource(R.drawable.bg_sort_price_top_checked);
            priceBottomArrow.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
        }
        showLoadingDialog();
        scrollToTop();
        presenter.loadData();
    }

    public final void sortBySales() {
        resetSortColors();
        resetPriceColors();
        updateFilterStates();
        hideFloatPanels();
        // Changes only the sales highlight; the mix tab keeps whatever label an earlier sort gave
        // it.
        salesSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        sortType = SortType.sale;
        showLoadingDialog();
        scrollToTop();
        presenter.loadData();
    }

    public final void sortByTotalSale() {
        resetSortColors();
        resetSalesColor();
        resetPriceColors();
        updateFilterStates();
        hideFloatPanels();
        // Returns to the default sort and sets the mix label and both mix highlights.
        sortType = SortType.total_sale;
        mixSortText.setText("综合");
        floatMixText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        mixSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        showLoadingDialog();
        scrollToTop();
        presenter.loadData();
    }

    // Sends a cancel event to the list so an ongoing touch is dropped
    public final void resetTouch(RecyclerView recyclerView) {
        long time = SystemClock.uptimeMillis();
        // The down time and event time are the same, and the coordinates and meta state are 0;
        // only the cancel action matters.
        MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        recyclerView.dispatchTouchEvent(event);
    }

    public final void toggleFloatPanel() {
        View currentLayout = null;
        // If the other floating layout is VISIBLE, this tap only starts hiding it and returns, so
        // a second tap is needed to open the requested layout.
        if (floatFromTop) {
            currentLayout = floatSelectItemsLayout;
            if (floatMixItemsLayout.getVisibility() == View.VISIBLE) {
                floatFromTop = true;
                animating = true;
                floatMixItemsLayout.startAnimation(hideAnimation);
                animateMask(false);
                return;
            }
        } else {
            currentLayout = floatMixItemsLayout;
            if (floatSelectItemsLayout.getVisibility() == View.VISIBLE) {
                floatFromTop = true;
                animating = true;
                floatSelectItemsLayout.startAnimation(hideAnimation);
                animateMask(false);
                return;
            }
        }
        // Only INVISIBLE counts as closed; any other state, including GONE, goes to the hide
        // branch. For example, with floatFromTop true and the select layout INVISIBLE, the tap
        // shows it along with the mask.
        if (currentLayout.getVisibility() == View.INVISIBLE) {
            animating = true;
            currentLayout.startAnimation(showAnimation);
            animateMask(true);
        } else {
            animating = true;
            currentLayout.startAnimation(hideAnimation);
            animateMask(false);
        }
    }

    public final void scrollToTop() {
        // Cancels any ongoing touch first so a drag that is still in progress does not carry on
        // after the jump to position 0.
        resetTouch(recyclerView);
        recyclerView.scrollToPosition(0);
    }

    public final boolean isFirstPage() {
        // True while type is 0; retryLoad moves it to 1, and setType can change it.
        return type == 0;
    }

    public final void highlightBrokerageArrow() {
        mixSortText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
        totalSalesArrow.setImageResource(R.drawable.bg_sort_price_bottom_checked);
        animating = true;
        floatMixItemsLayout.startAnimation(hideAnimation);
        animateMask(false);
    }

    public final void cancelPendingRequests() {
        // Passing null removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created in onActivityCreated and added to the recycler there.
     */
    public GoodsScrollListener scrollAdapter;
    /**
     * Non-null only while the grid spacing decoration is attached to the recycler.
     */
    public GridItemDecoration itemDecoration;
}
