/*
 * Shows keyword search results as a switchable list or two-column grid, under a sort bar with mix,
 * sales, price up/down and a coupon filter. The current choice is reported through the overridden
 * getters getSortKey, getSortType and getCouponValue, and each change is followed by
 * presenter.reload. onCreate reads the keyword and creates a DealListPresenter. onActivityCreated
 * then builds the sort bar, the adapter and layout manager, a scroll listener and a login or
 * authorization gate. Results load only when the account is logged in and a per-user flag in
 * PreferenceHelper is true; otherwise a login tip or an authorization tip replaces the sort bar.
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
import android.widget.RelativeLayout;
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
import com.fenmera.cpc.main.dialog.JumpPddDialogActivity;
import com.fenmera.cpc.main.msgcenter.fragment.BaseLoadFragment;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves all the implemented view and callback interfaces. It is also the click
 * listener for the sort controls and the layout switch, and the footer listener of every adapter
 * it builds.
 */
public class SearchResultFragment extends BaseLoadFragment<DealPresenter> implements LoadMoreFooter.FooterListener, SortListener, DealListView, AlarmPresenter.Callback, View.OnClickListener {

    /**
     * Sort options, each carrying the label string returned by getSortKey; getSortCode turns that
     * label into the number returned by getSortType.
     */
    public enum SortType {
        sale("total_sales_des"),
        brokerage("tk_rate_des"),
        total_sale("tk_total_sales_des"),
        price_des("price_des"),
        price_asc("price_asc"),
        coupon_value("coupon_des");

        public final String label;

        SortType(String label) {
            this.label = label;
        }

        public static String getLabel(SortType type) {
            return type.label;
        }

        /**
         * Switches on the label, not the constant: sale gives 1, price_asc 2, price_des 3,
         * coupon_value 4 and brokerage 5, while total_sale, whose label has no case, falls through
         * to 0.
         */
        public int getSortCode() {
            int code;
            switch (label) {
                case "total_sales_des":
                    code = 1;
                    break;
                case "tk_rate_des":
                    code = 5;
                    break;
                case "price_des":
                    code = 3;
                    break;
                case "price_asc":
                    code = 2;
                    break;
                case "coupon_des":
                    code = 4;
                    break;
                default:
                    code = 0;
                    break;
            }
            return code;
        }
    }

    /**
     * Starts at total_sale, the mix tab. onClick and resetSortState change it, and each change in
     * onClick is followed by presenter.reload.
     */
    public SortType sortType = SortType.total_sale;
    /**
     * Coupon-only filter, reported as 1 or 0 by getCouponValue and toggled independently of
     * sortType.
     */
    public boolean couponFilter;
    public boolean footerFlag;
    /**
     * Replaced on every setupListLayout call and null until onActivityCreated runs it, so methods
     * that dereference it directly depend on that order.
     */
    public CategoryAdapter adapter;


    /**
     * Non-null exactly while the grid spacing decoration is attached, which stops setupListLayout
     * from adding it twice.
     */
    public GridItemDecoration itemDecoration;
    public GoodsScrollListener scrollListener;
    public String keyword = "";
    public String searchSource = "ksearc";
    /**
     * Built as searchSource + "_" + keyword in onCreate and again in initTracking; used by
     * buildExposeBean and the scroll listener params.
     */
    public String trackingKey;

    public View sortContainer;
    public View sortView;
    public RelativeLayout sortTitleLayout;
    public TextView salesText;
    public TextView priceText;
    public ImageView priceTopIcon;
    public ImageView priceBottomIcon;
    public TextView couponText;
    public TextView mixText;


    /**
     * Created with no arguments, so it uses the Looper of the thread that creates the fragment.
     * removeMessage clears its queue on retry, hide and destroy.
     */
    public Handler handler = new Handler();
    public boolean loadingMore = false;

    public DealPresenter presenter;

    /**
     * Stores the search word under "extra_word", which onCreate reads back into keyword.
     */
    public static SearchResultFragment newInstance(String word) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_word", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getSortType() {
        return sortType.getSortCode();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public void stopTimer() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the field set in onCreate, so it yields null if called before onCreate.
     */
    @Override
    public DealPresenter createPresenter() {

        return presenter;
    }

    /**
     * When an error view is already showing inside SearchResultActivity2, this only clears pending
     * handler work and does not reload. Otherwise it shows the loading state and reloads.
     */
    @Override
    public void onErrorRetry() {

        if (hasErrorView() && getHostActivity() instanceof SearchResultActivity2) {
            removeMessage();
        } else {
            mLECView.showLoading();
            presenter.reload();
        }
    }

    @Override
    public void onLoadMore() {

        presenter.loadMore();
    }

    @Override
    public void onRefresh() {

        presenter.reload();

    }

    @Override
    public void setHasMore(boolean loadingMore) {

        if (adapter != null) {
            adapter.setLoadingMore(loadingMore);
        }

    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    /**
     * Returns false before the RecyclerView exists. Otherwise it records the first visible
     * position, rebuilds the adapter and layout manager, then scrolls back to that position so the
     * same items stay in view.
     */
    @Override
    public boolean switchLayout(boolean isGrid) {

        if (recyclerView == null) {
            return false;
        }

        switchLayoutView.setImageResource(isGrid ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);
        int position = RecyclerUtils.findFirstVisiblePosition(recyclerView);

        this.setupListLayout(isGrid);

        RecyclerUtils.scrollToPositionWithOffset(recyclerView, position, 0);

        return true;
    }

    /**
     * Three outcomes: logged out shows the login tip; logged in with the stored per-user flag
     * shows the sort bar and reloads; logged in without the flag shows the authorization tip.
     * checkAuthorization runs first for any logged-in user, and its callback may later change what
     * is shown here.
     */
    public final void refreshAuthState() {
        if (AccountManager.instance().getBaseUser().isLogin()) { //判断是否需要授权
            checkAuthorization(true);
            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.KEY_PDD_AUTHORIZED_PREFIX + AccountManager.instance().getBaseUser().getName(), false)) {
                mPddLoginTip.setVisibility(View.GONE);
                mPddAuthorizationTip.setVisibility(View.GONE);
                sortTitleLayout.setVisibility(View.VISIBLE);
                presenter.reload();
            } else {
                sortTitleLayout.setVisibility(View.GONE);
                mPddLoginTip.setVisibility(View.GONE);
                mPddAuthorizationTip.setVisibility(View.VISIBLE);
            }
        } else {
            sortTitleLayout.setVisibility(View.GONE);
            mPddLoginTip.setVisibility(View.VISIBLE);
            mPddAuthorizationTip.setVisibility(View.GONE);
        }
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    /**
     * Remove all pending callbacks and messages of the handler.
     */
    public final void removeMessage() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends a synthetic ACTION_CANCEL at (0,0) so that a drag already in progress ends before a
     * programmatic scroll.
     */
    public final void cancelTouch(RecyclerView recyclerView) {
        long uptime = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(
                MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
    }

    /**
     * Both adapters wrap the same presenter.getDeals() list, so switching layouts keeps the loaded
     * items. Only the list variant receives the isEmbUser flag.
     */
    public final CategoryAdapter generateAdapter(boolean isGrid) {
        if (isGrid) {
            return new CategoryGridAdapter(this.getHostActivity(), presenter.getDeals(), false, this);
        }

        return new CategoryListAdapter(this.getHostActivity(), presenter.getDeals(), false,
                AccountManager.instance().isEmbUser(), this);
    }

    /**
     * Returns the raw label: price_asc gives "price_asc", while getSortType gives its code 2.
     */
    @Override
    public String getSortKey() {
        return SortType.getLabel(sortType);

    }

    /**
     * Grid mode uses a two-column vertical StaggeredGridLayoutManager; list mode uses a vertical
     * LinearLayoutManager bound to the host activity.
     */
    public final RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if (isGrid) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }


    /**
     * Redraws the list only when the failed request was a refresh; the message is toasted either
     * way.
     */
    @Override
    public void onRequestError(boolean isRefresh, String msg) {
        if (isRefresh) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), msg);
    }


    /**
     * Fills in searchSource and trackingKey, so exposure events carry the same key as the event
     * logged by initTracking.
     */
    public final ExposeBean buildExposeBean(String module, int index, String itemId, int type, String page) {

        return Analytics.buildEvent(searchSource, trackingKey, module, index, itemId, type, page);
    }

    @Override
    public void showEmpty() {
        mLECView.showError(ErrorView.ErrorType.Search);
    }

    /**
     * The stub is inflated only once. Later calls reuse the container and call removeAllViews
     * before adding a fresh sort view, so repeated calls never stack copies. All sort-view fields
     * are re-bound here, and resetSortState and onClick rely on them.
     */
    public final void initSortBar() {
        mTopBar.setDivider(false);

        if (sortContainer == null) {
            sortContainer = customTopStub.inflate();
        }

        ((ViewGroup) sortContainer).removeAllViews();
        sortView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_search_sort_super_pdd, null);
        ((ViewGroup) sortContainer).addView(sortView);
        sortTitleLayout = (RelativeLayout) sortView.findViewById(R.id.sort_title_layout_item);
        salesText = sortView.findViewById(R.id.sort_tv_sales);
        priceText = sortView.findViewById(R.id.sort_tv_price);
        priceTopIcon = sortView.findViewById(R.id.sort_price_top);
        priceBottomIcon = sortView.findViewById(R.id.sort_price_bottom);
        couponText = sortView.findViewById(R.id.sort_tv_coupon);
        mixText = sortView.findViewById(R.id.sort_tv_mix);
        mixText.setOnClickListener(this);
        salesText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        sortView.findViewById(R.id.sort_price_layout).setOnClickListener(this);

    }

    /**
     * Puts the load-more footer into its error state; showLoadingState sets it back to LOADING.
     */
    @Override
    public void showLoadFailed() {

        adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
    }

    /**
     * True only when an error view exists and isShown reports it visible, which also takes its
     * ancestors' visibility into account.
     */
    public final boolean hasErrorView() {
        return mLECView.getErrorView() != null && mLECView.getErrorView().isShown();
    }

    @Override
    public int getCouponValue() {

        return couponFilter ? 1 : 0;
    }

    @Override
    public void refreshList() {

        adapter.notifyDataChanged();

    }

    @Override
    public boolean isLoadingMore() {

        return loadingMore;
    }

    /**
     * Asks the presenter, cast to the DealListPresenter that onCreate creates, whether binding
     * exists. Only a Boolean answer is acted on. True shows the sort bar and reloads. False shows
     * the authorization tip when closeWindow is true, or calls bindPdd when it is false. The
     * lambda returns null in every case.
     */
    public void checkAuthorization(boolean closeWindow) {

        BooleanCallback callback =
                object -> {

                    if (object instanceof Boolean) {
                        if ((Boolean) object) {
                            sortTitleLayout.setVisibility(View.VISIBLE);
                            mPddLoginTip.setVisibility(View.GONE);
                            mPddAuthorizationTip.setVisibility(View.GONE);
                            // Stores the flag under KEY_PDD_AUTHORIZED_PREFIX plus the user name,
                            // so later calls from onActivityCreated, onHiddenChanged and
                            // refreshAuthState reload directly for this user.
                            PreferenceHelper.getInstance().putBoolean(PreferenceHelper.KEY_PDD_AUTHORIZED_PREFIX + AccountManager.instance().getBaseUser().getName(), true);
                            presenter.reload();
                        } else {
                            // The button in showAuthorizationTip passes false, so a tap that gets
                            // a negative answer goes to bindPdd instead of showing the same tip
                            // again.
                            if (closeWindow) {
                                showAuthorizationTip();
                            } else {
                                ((DealListPresenter) presenter).bindPdd();
                            }
                        }
                    }
                    return null;
                };

        ((DealListPresenter) presenter).checkPddBinding(callback);
    }


    /**
     * Example: searchSource "ksearc" and keyword "shoes" give trackingKey "ksearc_shoes". A page
     * event is then logged with an empty module and zero index and type.
     */
    public final void initTracking() {
        trackingKey = searchSource + "_" + keyword;

        Analytics.logEvent(searchSource, trackingKey, "", 0, "", 0);
    }

    @Override
    public void stopRefresh() {
        // Copied to a local before the null check, because the refresh layout may not exist yet.
        MaterialRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Cancels any touch first so an in-flight drag does not compete with the jump to position 0.
     */
    public final void resetScroll() {
        cancelTouch(recyclerView);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Order matters: initSortBar must run before resetSortState and the sortTitleLayout visibility
     * calls, and setupListLayout must run before the scroll listener, which reads
     * adapter.getHeaderCount().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mStatusBar.setVisibility(View.GONE);
        mTopBar.setVisibility(View.GONE);
        setTopBarTitle(keyword);
        initSortBar();
        setupListLayout(presenter.isGrid());

        switchLayoutView.setImageResource(presenter.isGrid() ? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);

        String searchSource2 = "deallist_pdd";
        // Receives trackingKey as onCreate left it, because initTracking only recomputes it at the
        // end of this method.
        DealListParams params = new DealListParams(true, false, searchSource, trackingKey, "", "", searchSource2);
        // Built once with the adapter's header count at this moment; switchLayout replaces the
        // adapter but not this listener.
        scrollListener = new GoodsScrollListener(params, presenter.getDeals(), adapter.getHeaderCount()) {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling settles, and only in grid mode: if the visible range
                // spans position 3 (for example first 0, last 5), the whole adapter is refreshed.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }


                if (SearchResultFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager
                        && SearchResultFragment.this.adapter != null) {

                    int firstVisibleItem = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                    int lastVisibleItem = RecyclerUtils.findLastVisiblePosition(recyclerView);

                    if (firstVisibleItem <= 3 && lastVisibleItem >= 3) {
                        SearchResultFragment.this.adapter.notifyDataSetChanged();
                    }

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = RecyclerUtils.findLastVisiblePosition(recyclerView);


                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    // Starts load-more near the end of the list. With 40 items, a last visible
                    // position of 35 or more triggers it, provided the presenter has more pages
                    // and no refresh or load-more is already running. The last visible position
                    // must also be above 0.
                    if (lastVisibleItem > 0
                            && lastVisibleItem >= recyclerView.getAdapter().getItemCount() - 5
                            && SearchResultFragment.this.presenter.hasMore()
                            && !SearchResultFragment.this.refreshLayout.isRefreshing()
                            && !SearchResultFragment.this.refreshLayout.isLoadingMore()) {
                        SearchResultFragment.this.refreshLayout.startLoadMore();
                    }
                }

                // The back-to-top button appears once the first visible position reaches 11. Below
                // that, it and the layout switch are hidden, but only on the visible-to-gone
                // transition.
                if (RecyclerUtils.findFirstVisiblePosition(recyclerView) >= 11) {
                    if (SearchResultFragment.this.backTopView.getVisibility() == View.GONE) {
                        SearchResultFragment.this.backTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (SearchResultFragment.this.backTopView.getVisibility() == View.VISIBLE) {
                        SearchResultFragment.this.backTopView.setVisibility(View.GONE);
                        SearchResultFragment.this.switchLayoutView.setVisibility(View.GONE);
                    }
                }

                // Passes the absolute vertical offset and this frame's delta to the scroll
                // callback, if one is set.
                if (SearchResultFragment.this.getScrollCallback() != null) {
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    SearchResultFragment.this.getScrollCallback().onScrolled(scrollY, dy);
                }
            }
        };


        recyclerView.addOnScrollListener(scrollListener);

        switchLayoutView.setOnClickListener(this);

        resetSortState();

        // Gate before loading: logged out shows the login tip and wires the login button; logged
        // in with the stored flag shows the sort bar and reloads; otherwise checkAuthorization
        // decides.
        if (!AccountManager.instance().isPassportLogin()) {
            sortTitleLayout.setVisibility(View.GONE);
            mPddLoginTip.setVisibility(View.VISIBLE);
            mPddAuthorizationTip.setVisibility(View.GONE);
            mPddLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuideLoginActivity.start(getHostActivity(), loginCallBack -> {

                        // Both branches call refreshAuthState, which re-reads the login state, so
                        // a failed or cancelled login still updates the tips.
                        if (loginCallBack.isSuccess()) {
                            refreshAuthState();
                        } else {
                            refreshAuthState();
                        }
                    });
                }
            });
        } else {
            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.KEY_PDD_AUTHORIZED_PREFIX + AccountManager.instance().getBaseUser().getName(), false)) {
                sortTitleLayout.setVisibility(View.VISIBLE);
                mPddAuthorizationTip.setVisibility(View.GONE);
                mPddLoginTip.setVisibility(View.GONE);
                presenter.reload();
            } else {
                checkAuthorization(true);
            }
        }
        // Runs last, after any reload has been requested, and recomputes trackingKey from
        // searchSource and keyword.
        initTracking();
    }

    @Override
    public void onClick(View view) {
        // Each sort tap shows a loading dialog, cancels touch and jumps to the top. It then
        // updates sortType or couponFilter and the colors, and finally reloads.
        switch (view.getId()) {
            case R.id.sort_tv_coupon: {
                showLoadingDialog();
                resetScroll();
                // Coupon is a toggle kept apart from the sort tabs, which is why resetSortColors
                // leaves couponText alone.
                if (couponFilter) {
                    couponFilter = false;
                    couponText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
                } else {
                    couponFilter = true;
                    couponText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                }
                presenter.reload();
            }
            break;
            case R.id.sort_tv_sales: {
                showLoadingDialog();
                resetScroll();
                resetSortColors();
                salesText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                sortType = SortType.sale;
                presenter.reload();
            }
            break;
            case R.id.sort_price_layout: {
                showLoadingDialog();
                resetScroll();
                resetSortColors();
                priceText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                // Price flips direction. The first tap, from any other sort, gives price_asc with
                // the top arrow checked. A second tap gives price_des with the bottom arrow
                // checked, and a third goes back to ascending.
                if (sortType == SortType.price_asc) {
                    sortType = SortType.price_des;
                    priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_unchecked);
                    priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_checked);
                } else {
                    sortType = SortType.price_asc;
                    priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_checked);
                    priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
                }
                presenter.reload();
            }
            break;
            case R.id.back_top:
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
                switchLayoutView.setVisibility(View.GONE);
                break;
            case R.id.sort_tv_mix:
                showLoadingDialog();
                resetScroll();
                resetSortColors();
                sortType = SortType.total_sale;
                mixText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
                presenter.reload();
                break;
            case R.id.switch_list_grid:
                // Does not change the layout here: it stores the inverted grid preference under
                // "sp_is_grid" and posts a GridToggleEvent on the default EventBus.
                PreferenceHelper.getInstance().putBoolean("sp_is_grid", !presenter.isGrid());
                EventBus.getDefault().post(new GridToggleEvent());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, keyword stays "" and trackingKey stays null until initTracking sets
        // it.
        if (getArguments() != null) {
            keyword = getArguments().getString("extra_word");
            trackingKey = searchSource + "_" + keyword;
        }

        // The casts to DealListPresenter in checkAuthorization depend on this being the type
        // created here.
        presenter = new DealListPresenter(getHostActivity(), this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        removeMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads if the flag is stored or otherwise
        // re-runs the authorization check. Hiding it drops pending handler work.
        if (!hidden && presenter != null) {

            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.KEY_PDD_AUTHORIZED_PREFIX + AccountManager.instance().getBaseUser().getName(), false)) {
                presenter.reload();
            } else {
                checkAuthorization(true);
            }


        }
        if (hidden) {
            removeMessage();
        }
    }

    @Override
    public void showLoadingState() {
        adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    /**
     * Clears the price arrows and the sales, price and mix colors before the tapped tab is marked
     * as selected.
     */
    public final void resetSortColors() {
        priceTopIcon.setImageResource(R.drawable.bg_sort_price_top_unchecked);
        priceBottomIcon.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
        salesText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        priceText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
        mixText.setTextColor(getResources().getColor(R.color.v_title_bg_default));
    }

    /**
     * Restores the defaults: mix sort, coupon off, footer flag off and the mix tab highlighted.
     * Other tab colors are left as they are.
     */
    public final void resetSortState() {
        sortType = SortType.total_sale;
        couponFilter = false;
        footerFlag = false;
        mixText.setTextColor(getResources().getColor(R.color.search_selected_tag_color));
    }

    /**
     * Builds a new adapter on each call. The 10dp grid decoration is added only once and removed
     * when returning to list, so the spacing never accumulates. The layout manager is set before
     * the adapter, and the adapter is also registered as the refresh layout's footer view.
     */
    public final void setupListLayout(boolean isGrid) {
        adapter = generateAdapter(isGrid);
        adapter.setPageSource("search");

        if (isGrid) {
            if (itemDecoration == null) {
                itemDecoration = new GridItemDecoration(AppSetup.dpToPx(getHostActivity(), 10.0f), 0, 0, true);
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager(isGrid);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setFooterListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setFooderView(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getFooterState() {
        // Returns 1 when footerFlag is set; resetSortState clears it to 0.
        return footerFlag ? 1 : 0;
    }

    /**
     * The button re-reads the stored flag. If authorization has been recorded since, it just
     * reloads; otherwise it checks with closeWindow false, so a negative answer calls bindPdd.
     */
    public final void showAuthorizationTip() {
        sortTitleLayout.setVisibility(View.GONE);
        mPddLoginTip.setVisibility(View.GONE);
        mPddAuthorizationTip.setVisibility(View.VISIBLE);

        mPddAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //检查是否绑定pdd，若没有绑定则跳转到pdd绑定界面
                if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.KEY_PDD_AUTHORIZED_PREFIX + AccountManager.instance().getBaseUser().getName(), false)) {
                    presenter.reload();
                } else {
                    checkAuthorization(false);
                }
            }

        });
    }

    @Override
    public void onIndexChanged(int index) {

    }


    /**
     * Null items are ignored, and offline clicks only show a network-error toast. Online, every
     * click logs an exposure event with module "deallist_pdd" and type 2 before routing on the
     * view type; for types not listed below, nothing else happens.
     */
    @Override
    public void onDealClick(ItemDeal item, int position) {

        if (item == null) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable(getHostActivity())) {
            ExposeBean bean = buildExposeBean("deallist_pdd", position, item.getGoods_id(), 2, " page_exchange");
            Analytics.onEvent2(bean);
            // Types 0, 3, 7, 8 and 9 open the detail page tagged with page source "search". Types
            // 2 and 4 open a non-empty wap URL through SchemeRouter. Type 13 requires login.
            switch (item.getView_type()) {
                case 0:
                case 3:
                case 7:
                case 8:
                case 9:
                    item.setPage_source("search");
                    DealDetailLauncher launch = new DealDetailLauncher(getHostActivity());
                    launch.launch(item);
                    break;
                case 2:
                case 4: {
                    String url = item.getWap_url();
                    if (!TextUtils.isEmpty(url)) {
                        SchemeRouter.open(getHostActivity(), url);
                    }
                    break;
                }
                // When logged in, a non-empty h5 link opens JumpPddDialogActivity with the item's
                // search id, and an empty link does nothing. When logged out, it starts the login
                // flow and ignores the result.
                case 13:
                    if (AccountManager.instance().isPassportLogin()) {
                        String url = item.getH5_link();
                        if (!TextUtils.isEmpty(url)) {
                            JumpPddDialogActivity.launch(getHostActivity(), url, item.getSearch_id());
                            return;
                        }
                        return;
                    }
                    GuideLoginActivity.start(getHostActivity(), loginCallBack -> loginCallBack.isSuccess());
                    break;
            }

        } else {
            showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
        }

    }

    @Override
    public void onItemExposed(ItemDeal item, int position) {

    }

    @Override
    public void onAlarmToggle(ItemDeal item, int position) {
    }

    @Override
    public void setPresenter(DealPresenter presenter) {

    }

    /**
     * Returns 0 for the view interface; the scroll listener reads the adapter's own getHeaderCount
     * instead.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Behaves like onRequestError: a failed refresh redraws the list, and the message is always
     * toasted.
     */
    @Override
    public void onLoadError(boolean isRefresh, String msg) {
        if (isRefresh) {
            adapter.notifyDataSetChanged();
        }

        ToastUtils.show(getHostActivity(), msg);
    }
}
