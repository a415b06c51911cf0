/*
 * Shows a scrolling list of deals for either the home page or a category page, in a two-column
 * staggered grid or a single-column list. dealProvider loads pages of deals, and this fragment
 * acts as its view, switching between loading, error, empty and content states and updating the
 * load-more footer. The calls run in order: onCreate reads the arguments from newInstance and runs
 * injection, onCreateView inflates the layout once and keeps it, and onActivityCreated does the
 * one-time setup of the header, adapter, refresh callbacks and scroll listener, then starts
 * loading. The scroll listener drives preloading, the floating tools and exposure reporting for
 * items whose view type is -4.
 */
package com.fenmera.cpc.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.umeng.analytics.MobclickAgent;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.CpcApplication;
import com.fenmera.cpc.main.activity.EmbHomeActivity;
import com.fenmera.cpc.main.adapter.CategoryGridAdapter;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;
import com.fenmera.cpc.main.youxuan.YouxuanFloatView;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.YouxuanItem;
import com.fenmera.cpc.model.YouxuanModel;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FloatToolsController;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.SortView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmPresenter;
import unnamed.AppConstants;
import unnamed.AppSetup;
import unnamed.BaseFragment;
import unnamed.ComponentBuilder;
import unnamed.CategoryAdapter;
import unnamed.DealDetailLauncher;
import unnamed.DealListContract;
import unnamed.DealListParams;
import unnamed.DealListView;
import unnamed.ExposeBean;
import unnamed.ExposeManager;
import unnamed.GoodsScrollListener;
import unnamed.GridItemDecoration;
import unnamed.LoadMoreFooter;
import unnamed.LogUtil;
import unnamed.MaterialRefreshListener;
import unnamed.NetworkUtil;
import unnamed.NetworkStateHelper;
import unnamed.RecyclerUtils;
import unnamed.PreferenceHelper;
import unnamed.PresenterView;
import unnamed.ProviderContext;
import unnamed.PushTipHelper;
import unnamed.SlideView;
import unnamed.SortListener;
import unnamed.SortType;
import unnamed.TaobaoTradeHelper;
import unnamed.ToastUtils;
import unnamed.Analytics;
import unnamed.SchemeRouter;

public class HomeFragment extends BaseFragment implements
        SortListener,
        DealListView,
        PresenterView,
        AlarmPresenter.Callback,
        LoadMoreFooter.FooterListener,
        FloatToolsController.BackToTopListener,
        NetworkStateHelper.Callback,
        SortView.OnSortChangeListener {
    /**
     * Views bound by ButterKnife in onCreateView; they stay null until that bind runs, which is
     * why many methods check mErrorView, mRecyclerView or mRefreshLayout for null first.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.material_layout)
    public MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loading_view_large)
    public LoadingView mLoadingViewLarge;
    @BindView(R.id.float_tools_controller)
    public FloatToolsController mFloatToolsControllerView;
    @BindView(R.id.youxuan_float)
    public YouxuanFloatView mYouxuanFloat;
    /**
     * Rebuilt by setupList on every grid/list switch, so other code must read this field each time
     * rather than keep a reference.
     */
    public CategoryAdapter adapter;
    public SlideView templateView;
    public DealListContract dealProvider;
    /**
     * Optional extra hook: pull-to-refresh and a tap on the error view call reload on it, before
     * the provider's refreshAll runs.
     */
    public RefreshListener refreshListener;
    public View rootView;
    /**
     * Created once in onActivityCreated; updateHeaderState and setupList keep its header and top
     * counts in step with the adapter.
     */
    public GoodsScrollListener scrollListener;
    /**
     * Set after the first onActivityCreated, so a later call (the root view is kept) only syncs
     * grid mode instead of rebuilding everything.
     */
    public boolean initialized = false;
    public Handler handler = new Handler();
    /**
     * Last value passed to setHasMore; the scroll listener checks it before requesting another
     * page.
     */
    public boolean hasMore = false;
    public boolean isHome;
    public String posType;
    public String posValue;
    public String urlName;
    public LinearLayout headerContainer;
    /**
     * Present only in grid mode; setupList adds it once and removes it when switching to list
     * mode, so spacing is never applied twice.
     */
    public GridItemDecoration itemDecoration;
    public SortView sortView;
    public AlarmPresenter alarmHelper;
    /**
     * Keys (model id followed by item taobao id) reported during the previous idle scroll;
     * visibleKeys collects the current pass and replaces this set at the end of
     * reportYouxuanExposure.
     */
    public Set<String> exposedKeys = new HashSet<>();
    public Set<String> visibleKeys = new HashSet<>();

    @Override
    public void onPidChanged() {
        // Before adapter exists the change has nothing to redraw; afterwards the header counts are
        // resynced and the adapter told whether the account is an emb user.
        if (adapter != null) {
            updateHeaderState();
            adapter.onDataStateChanged(AccountManager.instance().isEmbUser());
        }
    }

    @Override
    public void showLoading() {
        // mErrorView doubles as the sign that views are bound; mLoadingViewLarge is bound in the
        // same pass.
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports exposure for items inside visible rows whose view type is -4, each item once while
     * it stays on screen. A key already in exposedKeys from the previous idle pass is skipped, so
     * an item scrolled away and back is reported again.
     */
    public final void reportYouxuanExposure() {
        // No such rows in the list means nothing to report, and exposedKeys keeps its old
        // contents.
        if (dealProvider.getYouxuanCount() <= 0) {
            return;
        }
        visibleKeys.clear();
        List<ItemDeal> deals = dealProvider.getDeals();
        int firstVisible = RecyclerUtils.findFirstVisiblePosition(mRecyclerView);
        int lastVisible = RecyclerUtils.findLastVisiblePosition(mRecyclerView);
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Adapter positions include the header views; for example with one header, visible
            // positions 3 to 7 map to deal indices 2 to 6, and the header at position 0 maps to -1
            // and is skipped.
            int index = i - adapter.getHeaderCount();
            if (index >= 0 && index < deals.size()) {
                ItemDeal deal = deals.get(index);
                if (deal.getView_type() == -4) {
                    YouxuanModel youxuanModel = deal.getYouxuanModel();
                    DealListParams params = new DealListParams(true, false, posType, posValue, "", "", "yxkb");
                    if (youxuanModel != null) {
                        int type = youxuanModel.getType();
                        boolean isFullRow = type == 1;
                        List<YouxuanItem> extraContent = youxuanModel.getExtraContent();
                        if (extraContent == null || extraContent.isEmpty()) {
                            continue;
                        }
                        // A model of type 1 counts as one full row, so only its first extra item
                        // is reported; any other type reports every item in the list.
                        int count = isFullRow ? 1 : extraContent.size();
                        for (int j = 0; j < count; j++) {
                            YouxuanItem item = extraContent.get(j);
                            // The key is added to visibleKeys even when the taobao id is empty,
                            // although no exposure is sent for such an item below.
                            visibleKeys.add(youxuanModel.getId() + item.getTaobaoId());
                            if (!(exposedKeys != null && exposedKeys.contains(youxuanModel.getId() + item.getTaobaoId()))) {
                                if (TextUtils.isEmpty(item.getTaobaoId())) {
                                    continue;
                                }
                                ExposeBean bean = new ExposeBean(params, String.valueOf(youxuanModel.getId()), item.getTaobaoId(), j);
                                // The bean is logged only when the "cpccd" tag allows DEBUG
                                // output; ExposeManager receives it either way.
                                if (Log.isLoggable("cpccd", Log.DEBUG)) {
                                    LogUtil.debug("youxuan", bean.toString());
                                }
                                ExposeManager.getInstance().add(bean);
                            }
                        }
                    }
                }
            }
        }
        // Replacing the set rather than adding to it is what lets an item that left the screen
        // count again when it comes back.
        exposedKeys.clear();
        exposedKeys.addAll(visibleKeys);
    }

    /**
     * Header count plus the provider's total count, treating a missing adapter or provider as
     * zero; for example one header and a total count of 3 give 4.
     */
    public final int computeTopItemCount() {
        return (adapter != null ? adapter.getHeaderCount() : 0) + (dealProvider != null ? dealProvider.getTotalCount() : 0);
    }

    @Override
    public void onGridModeChanged(boolean grid) {
        // Stores the opposite of the provider's current mode, not the grid argument, then
        // broadcasts GridToggleEvent so that listeners react to the change.
        PreferenceHelper.getInstance().putBoolean("sp_is_grid", !dealProvider.isGridMode());
        EventBus.getDefault().post(new GridToggleEvent());
    }

    /**
     * Both adapters wrap the provider's own deal list, so changes the provider makes to that list
     * show up after a notify with no copying; the list adapter is also told whether the user is an
     * emb user.
     */
    public final CategoryAdapter createAdapter(boolean isGridMode) {
        if (isGridMode) {
            return new CategoryGridAdapter(getHostActivity(), dealProvider.getDeals(), isHome, this);
        } else {
            return new CategoryListAdapter(getHostActivity(), dealProvider.getDeals(), isHome, AccountManager.instance().isEmbUser(), this);
        }
    }

    public final RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if (isGrid) {
            // Grid mode uses two vertical columns of varying height.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            return manager;
        }
    }

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static HomeFragment newInstance(String urlName, String posType, String posValue, boolean isHome) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_name", urlName);
        bundle.putBoolean("extra_is_home", isHome);
        bundle.putString("extra_pos_type", posType);
        bundle.putString("extra_pos_value", posValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void trackPageView() {
        // Logs a page view for this page's posType and posValue; it is called 200 ms after the
        // page becomes visible.
        Analytics.logEvent(posType, posValue, "", 0, "", 0);
    }

    @Override
    public int getSortType() {
        // Home pages have no sort view, so they report 0; category pages report the ordinal of the
        // chosen SortType.
        return sortView == null ? 0 : sortView.getMCurrentSortType().ordinal();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMore(hasMore);
        }
        if (adapter != null) {
            if (!hasMore) {
                adapter.setFooterState(LoadMoreFooter.FooterState.NO_MORE);
            } else {
                // More pages available puts the footer back into its load-more state; otherwise it
                // shows the no-more state.
                adapter.startLoadMore();
            }
        }
    }

    @Override
    public void onLoadError(boolean append, String msg) {
        // For a failure while appending, the adapter is notified so the footer and rows redraw;
        // the message is shown as a toast in either case.
        if (append) {
            adapter.notifyDataChanged();
        }
        ToastUtils.show(getHostActivity(), msg);
    }

    @Override
    public void setDealCount(int count) {
        if (mFloatToolsControllerView != null) {
            mFloatToolsControllerView.setTotalCounts(count);
        }
    }

    @Override
    public void notifyItemsInserted(int start, int count) {
        updateHeaderState();
        // Provider positions exclude headers, so they are shifted by the header count; start 10
        // with one header becomes adapter position 11. Header and top counts are refreshed first
        // so that decoration and scroll math see the new total.
        adapter.notifyItemsChanged(start + adapter.getHeaderCount(), count);
    }

    /**
     * Shows the no-network page; showEmpty below shows the empty page.
     */
    @Override
    public void showNoNetwork() {
        if (mErrorView != null) {
            // The list is hidden under every full-page error state and shown again only by
            // showContent.
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showNetworkError();
        }
    }

    @Override
    public void showEmpty() {
        if (mErrorView != null) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showEmpty();
        }
    }

    @Override
    public void showError() {
        if (mErrorView != null) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showError();
        }
    }

    @Override
    public void showContent() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadFailed() {
        if (adapter != null) {
            adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
        }
    }

    /**
     * A one-pixel smooth scroll, enough to trigger the scroll listener's onScrolled callback.
     */
    public void scrollSlightly() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollBy(0, 1);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void showLoadingFooter() {
        adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void showNoMore() {
        adapter.setFooterState(LoadMoreFooter.FooterState.NO_MORE);
    }

    /**
     * Builds the adapter and layout manager for the requested mode and attaches them. The header
     * container is added to the new adapter each time because the old adapter is thrown away. It
     * is called from onActivityCreated and switchLayout.
     */
    public final void setupList(boolean isGridMode) {
        adapter = createAdapter(isGridMode);
        adapter.setPageSource(isHome ? "home" : "category");
        RecyclerView.LayoutManager layoutManager = createLayoutManager(isGridMode);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setFooterListener(this);
        mRecyclerView.setAdapter(adapter);
        // The refresh layout takes the adapter as its footer view, so it has to be set again
        // whenever the adapter changes.
        mRefreshLayout.setFooderView(adapter);
        if (headerContainer != null) {
            adapter.addHeaderView(headerContainer);
        }
        // Null on the first call from onActivityCreated, because the scroll listener is created
        // after this method; later calls keep its counts in step with the new adapter.
        if (scrollListener != null) {
            scrollListener.setHeaderCount(adapter.getHeaderCount());
            scrollListener.setTopCount(dealProvider.getTotalCount());
        }
        adapter.notifyDataChanged();
        if (isGridMode) {
            if (itemDecoration == null) {
                // Spacing is 10 dp converted to pixels; the top item count tells the decoration
                // how many leading items to treat as headers.
                itemDecoration = new GridItemDecoration(AppSetup.dpToPx(getActivity(), 10.0f), computeTopItemCount(), 0, true);
                mRecyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            if (itemDecoration != null) {
                mRecyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
            }
        }
        // The floating tools use the header size to turn adapter positions into deal positions.
        mFloatToolsControllerView.setHeaderSize(adapter.getHeaderCount());
    }

    @Override
    public void prepareRefresh() {
        dealProvider.reset();
    }

    /**
     * Fades the activity-name label in every currently attached row to full opacity over one
     * second. Rows bound later are not affected until the next idle scroll.
     */
    public final void fadeInActivityNames() {
        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View childAt = mRecyclerView.getChildAt(i);
                if (childAt != null) {
                    View view = childAt.findViewById(R.id.tv_activity_name);
                    if (view != null) {
                        view.animate().alpha(1.0f).setDuration(1000L).start();
                    }
                }
            }
        }
    }

    @Override
    public void onFirstContentShown() {
        openActivityPage();
    }

    @Override
    public void onSortChanged(SortType sortType) {
        // Each of the five listed sort types reloads from the first page; the provider is expected
        // to read the new order through getSortType.
        switch (sortType) {
            case Defaults:
            case Sale:
            case PriceDown:
            case PriceUp:
            case News: {
                dealProvider.loadFirstPage();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void openActivityPage() {
        // Asks PushTipHelper whether to show its push tip, passing 3 and no extra data.
        PushTipHelper.shouldShowPushTip(getActivity(), 3, null);
    }

    @Override
    public void onUserIdentityChanged(boolean isEmbUser) {
        if (adapter != null) {
            adapter.onDataStateChanged(isEmbUser);
        }
    }

    /**
     * Needs scrollListener and adapter to exist, which holds only after onActivityCreated; callers
     * such as notifyItemsInserted rely on that order.
     */
    public final void updateHeaderState() {
        scrollListener.setHeaderCount(adapter.getHeaderCount());
        scrollListener.setTopCount(dealProvider.getTotalCount());
        if (itemDecoration != null) {
            itemDecoration.setHeaderCount(computeTopItemCount());
        }
    }

    @Override
    public boolean switchLayout(boolean grid) {
        if (mRecyclerView == null) {
            return false;
        }
        // The first visible position is taken before setupList replaces the adapter, then
        // restored, so the user stays at the same position after switching layout.
        int firstVisible = RecyclerUtils.findFirstVisiblePosition(mRecyclerView);
        setupList(grid);
        RecyclerUtils.scrollToPositionWithOffset(mRecyclerView, firstVisible, 0);
        mFloatToolsControllerView.setGridMode(grid);
        return true;
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        // Both onHiddenChanged and setUserVisibleHint route here; each time the page becomes
        // visible, a page view is logged 200 ms later.
        if (visible) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trackPageView();
                }
            }, 200L);
        }
    }

    @Override
    public void dismissGuide() {
        // Assumes the host is an EmbHomeActivity; any other host makes this cast throw
        // ClassCastException.
        final HomeTabFragment fragment = ((EmbHomeActivity) getHostActivity()).getHomeTabFragment();
        if (fragment != null) {
            fragment.dismissGuideDialog();
        }
    }

    @Override
    public void showNoCache() {
        if (mRefreshLayout != null) {
            // With nothing cached, an automatic refresh starts, and the refresh listener below
            // runs refreshAll.
            mRefreshLayout.autoRefresh();
            LogUtil.debug("cpccd", "home frag autoRefresh");
        }
    }

    @Override
    public void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            // Finishing the refresh is delayed 300 ms, and the layout is checked again inside the
            // runnable because the view may be gone by then.
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onFirstRender() {
        if (mRecyclerView != null) {
            // Scrolls one pixel down and then one back, leaving the net position unchanged.
            mRecyclerView.smoothScrollBy(0, 1);
            mRecyclerView.smoothScrollBy(0, -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView keeps the same root view, so this block runs only the first time; later
        // calls only sync grid mode.
        if (!initialized) {
            // Vertical container for all header views; category pages start with a SortView, and
            // showTemplate later rebuilds it with the template view.
            headerContainer = new LinearLayout(getHostActivity());
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerContainer.setLayoutParams(containerParams);
            headerContainer.setOrientation(LinearLayout.VERTICAL);

            if (!isHome) {
                if (sortView == null) {
                    sortView = new SortView(getHostActivity(), true);
                    sortView.setOnItemClickListener(this);
                }
                headerContainer.addView(sortView);
            }
            // The initial layout follows the provider's grid mode.
            setupList(dealProvider.isGridMode());

            mRefreshLayout.setFooderView(adapter);
            mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    LogUtil.debug("cpccd", "home frag onRefresh");
                    if (refreshListener != null) {
                        refreshListener.reload();
                    }
                    // A pull-to-refresh reloads everything and resets any outer scroll callback,
                    // for example one that hides a toolbar.
                    dealProvider.refreshAll();
                    if (getScrollCallback() != null) {
                        getScrollCallback().onScrollReset();
                    }
                }

                @Override
                public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    // Skipped while a request is already in flight, so a page is never requested
                    // twice.
                    if (dealProvider != null && !dealProvider.isLoading()) {
                        dealProvider.loadCurrentPage();
                    }
                }
            });

            // The listener receives the provider's live deal list and the current header count;
            // setupList and updateHeaderState update those counts later.
            scrollListener = new GoodsScrollListener(new DealListParams(true, false, posType, posValue, "", "", "deallist"), dealProvider.getDeals(), adapter.getHeaderCount()) {

                // Last offset computed in onScrolled, passed to the floating tools again when the
                // scroll state changes.
                private int floatOffset;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Work that needs a stable screen (fading in labels, grid fix-ups, exposure
                    // reporting) runs only once scrolling stops; while moving, the adapter is told
                    // it is scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fadeInActivityNames();
                        adapter.setScrolling(false);
                        if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            int firstVisibleItemPositions = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                            int lastVisibleItemPositions = RecyclerUtils.findLastVisiblePosition(recyclerView);
                            int topItemCount = computeTopItemCount();
                            // In grid mode, when the visible range covers the position just after
                            // the top items, the whole list is redrawn; with a top count of 4,
                            // that means first visible at most 5 and last visible at least 5.
                            if (firstVisibleItemPositions <= topItemCount + 1 && lastVisibleItemPositions >= topItemCount + 1) {
                                adapter.notifyDataChanged();
                            }
                        }
                        reportYouxuanExposure();
                    } else {
                        adapter.setScrolling(true);
                    }
                    if (mFloatToolsControllerView != null) {
                        mFloatToolsControllerView.onScrolled(floatOffset, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int last = RecyclerUtils.findLastVisiblePosition(recyclerView);
                    if (adapter != null && mFloatToolsControllerView != null) {
                        // Roughly how far into the deals the bottom of the screen sits; last
                        // visible position 20, one footer and 4 top items give 15.
                        floatOffset = last - adapter.getFooterCount() - computeTopItemCount();
                        mFloatToolsControllerView.onScrolled(floatOffset, RecyclerView.SCROLL_STATE_DRAGGING);
                        // The youxuan float is shown or hidden based on the deal index at the
                        // bottom of the screen and how many youxuan rows exist.
                        mYouxuanFloat.updateVisibility(last - adapter.getHeaderCount(), dealProvider.getYouxuanCount());
                    }
                    // Preloads the next page while scrolling down once the last visible adapter
                    // position is within 5 of the deal count; with 40 deals, that starts at
                    // position 35. It also needs a network connection, more pages available and no
                    // load already running.
                    if (dy > 0
                            && dealProvider.getDeals().size() - 5 <= last
                            && NetworkUtil.isNetworkAvailable(getHostActivity())
                            && hasMore
                            && !dealProvider.isLoading()) {
                        dealProvider.loadCurrentPage();
                    }
                    if (getScrollCallback() != null) {
                        // Reports the total vertical scroll offset and the latest delta to the
                        // outer scroll callback.
                        int offset = recyclerView.computeVerticalScrollOffset();
                        getScrollCallback().onScrolled(offset, dy);
                    }
                }
            };
            mRecyclerView.addOnScrollListener(scrollListener);
            // The home page shows cached deals at once instead of a spinner; category pages show
            // the large loading view. Both then fetch fresh data.
            if (isHome) {
                dealProvider.loadFromCache();
            } else {
                showLoading();
            }
            dealProvider.refreshAll();
            initialized = true;
            // Created here because it needs the host activity; onActivityResult passes results to
            // it once it exists.
            alarmHelper = new AlarmPresenter(getHostActivity(), this);
            mFloatToolsControllerView.setRecyclerView(mRecyclerView);
            mFloatToolsControllerView.setBackToTopListener(this);
            mFloatToolsControllerView.setGridMode(dealProvider.isGridMode());
            // This page always hides the grid toggle in the floating tools.
            mFloatToolsControllerView.setShowToggleGrid(false);
        } else {
            // When no preference is stored, the AppConstants default is used; the provider is
            // toggled only when the stored choice differs from its current mode.
            if ((PreferenceHelper.getInstance().getBoolean("sp_is_grid", AppConstants.DEFAULT_GRID_MODE) != dealProvider.isGridMode())) {
                dealProvider.toggleGrid();
                mFloatToolsControllerView.setGridMode(!dealProvider.isGridMode());
            }
        }
    }

    @Override
    public void onAlarmToggle(ItemDeal deal, int source) {
        // A deal that already has a reminder is cancelled, and any other deal gets one set.
        if (deal.isRemindSet()) {
            alarmHelper.setDealAlarm("cancel_deal_alarm", deal);
        } else {
            alarmHelper.setDealAlarm("set_deal_alarm", deal);
        }
    }

    @Override
    public void onDealClick(ItemDeal deal, int position) {
        if (deal == null) {
            return;
        }
        // Without a network connection the click shows a toast and neither logs nor navigates.
        if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
            showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
            return;
        }
        int viewType = deal.getView_type();
        switch (viewType) {
            case 0: {
                // Each view type is logged with the taobao id (types 0, 3, 7, 8, 9) or the deal id
                // (types 1, 2, 4); home pages report position and 6, category pages position + 1
                // and 1. Other types log nothing.
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getTaobao_id(), isHome ? 6 : 1);
                break;
            }
            case 1: {
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getId(), isHome ? 6 : 1);
                break;
            }
            case 2: {
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getId(), isHome ? 6 : 1);
                break;
            }
            case 4: {
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getId(), isHome ? 6 : 1);
                break;
            }
            case 3: {
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getTaobao_id(), isHome ? 6 : 1);
                break;
            }
            case 7:
            case 8:
            case 9: {
                Analytics.logClick(posType, posValue, "deallist", isHome ? position : position + 1, deal.getTaobao_id(), isHome ? 6 : 1);
                break;
            }
            default: {
                break;
            }
        }
        // Types 1, 2 and 4 open their wap URL through SchemeRouter, skipping an empty URL; types
        // 0, 3, 7, 8 and 9 open the detail page, tagged with the page source. Any other type does
        // nothing.
        switch (viewType) {
            case 1:
            case 2:
            case 4: {
                String url = deal.getWap_url();
                if (!TextUtils.isEmpty(url)) {
                    SchemeRouter.open(getHostActivity(), url);
                }
                break;
            }
            case 0:
            case 3:
            case 7:
            case 8:
            case 9: {
                deal.setPage_source(isHome ? "home" : "category");
                new DealDetailLauncher(getHostActivity()).launch(deal);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onRefreshError(boolean append, String msg) {
        // Handles an append failure the same way onLoadError does.
        if (append) {
            adapter.notifyDataChanged();
        }
        ToastUtils.show(getHostActivity(), msg);
    }

    @Override
    public void setPresenter(DealListContract contract) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (alarmHelper != null) {
            alarmHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.error_view, R.id.youxuan_float})
    public void onClick(View v) {
        switch (v.getId()) {
            // Retrying from the error view shows the loading view first; showContent or another
            // error state replaces it when refreshAll reports back.
            case R.id.error_view:
                showLoading();
                if (refreshListener != null) {
                    refreshListener.reload();
                }
                dealProvider.refreshAll();
                break;
            case R.id.youxuan_float:
                if (dealProvider != null) {
                    // A negative position means there is no youxuan row; otherwise the list jumps
                    // there after 250 ms, with the row's top aligned to the top of the list, under
                    // whichever layout manager is active.
                    final int position = dealProvider.findYouxuanPosition();
                    if (position >= 0) {
                        mRecyclerView.postDelayed(() -> {
                            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                            }
                        }, 250L);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by newInstance; urlName defaults to "_all" when absent.
        urlName = getArguments().getString("url_name", "_all");
        isHome = getArguments().getBoolean("extra_is_home");
        posType = getArguments().getString("extra_pos_type");
        posValue = getArguments().getString("extra_pos_value");

        // Injection runs in onCreate, before any view or list setup, with a ProviderContext built
        // from this fragment, urlName and isHome.
        ComponentBuilder.builder()
                .setAppComponent(CpcApplication.getInstance().getAppComponent())
                .setProviderContext(new ProviderContext(this, urlName, isHome))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and ButterKnife bindings are kept across view recreation, which is why
        // onActivityCreated guards its setup with initialized.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home, container, false);
            AppSetup.setup(getHostActivity());
            ButterKnife.bind(this, rootView);

            mRefreshLayout.setIsCustomStyle(true);
            mRefreshLayout.setLoadMore(hasMore);
        }
        // The fragment manager hides a new view (alpha 0) until its add runs; a page detached
        // before that (HomeTabFragment's view made again swaps in a new pager adapter) keeps the
        // kept view at 0, which the next add would take for the view's own alpha.
        rootView.setAlpha(1f);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider is shut down only when the fragment itself is destroyed, not when its view
        // is.
        dealProvider.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking for umeng is paired with onResume under the name "Home".
        MobclickAgent.onPageEnd("Home");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Home");
    }


    @Override
    public void onBackToTop() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            // Jumps straight to the first adapter position, which is the header when one is
            // present.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading indicator left up by TaobaoTradeHelper when the fragment stops.
        TaobaoTradeHelper.dismissLoading();
    }

    @Override
    public void showTemplate(TemplateInterfaceModel templateInterfaceModel) {
        // A template that arrives before the adapter exists is dropped.
        if (adapter == null) {
            return;
        }
        if (headerContainer != null) {
            // The old header views are cleared and the container detached so it can be filled
            // again: the template view first, then the sort view on category pages.
            headerContainer.removeAllViews();
            adapter.removeHeaderView(headerContainer);
        }
        templateView = new SlideView(getHostActivity(), templateInterfaceModel, posType, posValue);
        headerContainer.addView(templateView);
        if (!isHome) {
            if (sortView == null) {
                sortView = new SortView(getHostActivity(), true);
                sortView.setOnItemClickListener(this);
            }
            headerContainer.addView(sortView);
        }
        // The container is attached again, and after one redraw the header counts, decoration and
        // floating tools are updated together.
        adapter.setHeaderView(headerContainer, false);
        adapter.notifyDataChanged();
        updateHeaderState();
        mFloatToolsControllerView.setHeaderSize(adapter.getHeaderCount());
    }

    @Override
    public void onFirstPageLoaded() {

    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // The footer's own load-more request uses the same in-flight guard as the refresh layout.
        if (dealProvider != null && !dealProvider.isLoading()) {
            dealProvider.loadCurrentPage();
        }
    }


    /**
     * Lets a parent rerun its own loading when this list refreshes or retries.
     */
    public interface RefreshListener {
        void reload();
    }
}
