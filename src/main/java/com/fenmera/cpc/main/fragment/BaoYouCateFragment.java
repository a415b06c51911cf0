/*
 * Shows one category's deals as a paged list or a two-column staggered grid, backed by a data
 * source that onCreate builds from the fragment arguments. The data source drives the screen
 * through callbacks such as showDeals, showNetworkError, notifyItemsInserted and setLoadMore, and
 * the fragment sends user actions back to it: error taps, pull to refresh, and scrolling near the
 * end. onActivityCreated runs the one-time setup: switchLayoutMode builds the adapter and layout
 * manager, then a spacer footer and a paging scroll listener are added and the first refresh
 * starts. Header rows shift adapter positions, so every change in header count is pushed to the
 * scroll listener, the float tools and the grid decoration. The error view and its background
 * scroll with the list in parallax, at half and full speed.
 */
package com.fenmera.cpc.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.umeng.analytics.MobclickAgent;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.main.adapter.CategoryGridAdapter;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FloatToolsController;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlarmPresenter;
import unnamed.DealListParams;
import unnamed.AppSetup;
import unnamed.GridItemDecoration;
import unnamed.PreferenceHelper;
import unnamed.BaseFragment;
import unnamed.SortListener;
import unnamed.SchemeRouter;
import unnamed.DealListener;
import unnamed.NetworkUtil;
import unnamed.ToastUtils;
import unnamed.CategoryDataSource;
import unnamed.LoadMoreFooter;
import unnamed.DealDetailLauncher;
import unnamed.DataSource2;
import unnamed.TemplateView;
import unnamed.BannerMetrics;
import unnamed.RecyclerUtils;
import unnamed.Analytics;
import unnamed.LogUtil;
import unnamed.SlideView;
import unnamed.GoodsScrollListener;
import unnamed.AppConstants;
import unnamed.CategoryAdapter;
import unnamed.TaobaoTradeHelper;
import unnamed.ScrollOffsetListener;

public class BaoYouCateFragment extends BaseFragment implements SortListener, TemplateView, DealListener, AlarmPresenter.Callback, LoadMoreFooter.FooterListener, FloatToolsController.BackToTopListener, ScrollOffsetListener {
    /**
     * Replaced on every layout switch by switchLayoutMode. Several callbacks check it for null
     * because the data source can call them before onActivityCreated first creates it.
     */
    public CategoryAdapter adapter;
    public String urlName;
    /**
     * Holds the last value passed to setLoadMore; the paging scroll listener reads it before
     * asking for the next page.
     */
    public boolean loadMore = false;
    /**
     * Set at the end of the first onActivityCreated. Because onCreateView reuses rootView, later
     * calls take the re-entry branch instead of rebuilding.
     */
    public boolean initialized = false;
    public boolean hasBanner;
    /**
     * Present only in grid mode; switchLayoutMode creates it once and removes it when switching to
     * the list.
     */
    public GridItemDecoration spacingDecoration;
    public AlarmPresenter alarmHelper;
    /**
     * Created in onActivityCreated. updateHeaderSize dereferences it, so header updates need that
     * setup to have run.
     */
    public GoodsScrollListener scrollListener;
    /**
     * Tall blank footer added on first setup; refreshItems removes it and clears the field so the
     * removal happens once.
     */
    public View spacerView;
    public String posType;

    public MaterialRefreshLayout refreshLayout;

    public Handler handler = new Handler();

    public String posValue;
    /**
     * The last template given to showTemplate. switchLayoutMode applies it again after building a
     * new adapter, so the slide header survives a layout switch.
     */
    public TemplateInterfaceModel templateModel;
    /**
     * Inflated once, then emptied and reused by showTemplate and hideTemplate; its root is cast to
     * RelativeLayout.
     */
    public View slideContainer;
    public SlideView slideView;

    public DataSource2 dataSource;

    /**
     * Stays true until ScrollListener sees a scroll event with offset zero, which is reported once
     * with initPosFlag set.
     */
    public boolean firstScrollPending = true;

    /**
     * Banner scroll range from BannerMetrics. It is used as the header term in computeScrollOffset
     * and as the starting parallax offset of the error views.
     */
    public int headerHeight;
    public View rootView;
    /**
     * Tab index from the arguments, passed unchanged to onChildScroll.
     */
    public int position;
    public ReloadListener reloadListener;
    /**
     * Set through setListener; receives onChildScroll from every ScrollListener attached by
     * switchLayoutMode.
     */
    public ScrollOffsetListener scrollPositionListener;

    @OnClick({R.id.error_view, R.id.loading_view_large})
    public void onClick(View view) {
        // Only a tap on the error view acts. It shows the spinner, tells the reload listener and
        // refreshes the data source. Taps on the loading view reach this method but do nothing.
        if (view.getId() == R.id.error_view) {
            showLoadingState();
            if (reloadListener != null) {
                reloadListener.onReload();
            }
            dataSource.refresh();
        }
    }

    /**
     * ButterKnife fills these in onCreateView. Until then they are null, which is why the state
     * methods test mErrorView first.
     */
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loading_view_large)
    public LoadingView mLoadingViewLarge;

    @BindView(R.id.errorViewBg)
    public RelativeLayout mErrorViewBg;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.float_tools_controller)
    public FloatToolsController mFloatToolsControllerView;

    @Override
    public void onDealClick(ItemDeal deal, int position) {
        if (deal == null) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(getHostActivity())) {
            // The log uses a 1-based position, so the first deal is logged as 1. It is written
            // only when the network is up.
            Analytics.logClick(posType, posValue, "deallist", position + 1, deal.getId(), 2);
            // View types 1, 2 and 4 open the deal's wap URL through the scheme router, and nothing
            // happens when that URL is empty. Types 0, 3, 7, 8 and 9 open the detail launcher. Any
            // other type is logged but opens nothing.
            switch (deal.getView_type()) {
                case 1:
                case 2:
                case 4:
                    String server_url = deal.getWap_url();
                    if (!TextUtils.isEmpty(server_url)) {
                        SchemeRouter.open(getHostActivity(), server_url);
                    }
                    break;
                case 0:
                case 3:
                case 7:
                case 8:
                case 9:
                    DealDetailLauncher launcher = new DealDetailLauncher(getHostActivity());
                    launcher.launch(deal);
                    break;
            }
        } else {
            showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
        }
    }

    @Override
    public void onAlarmToggle(ItemDeal itemDeal, int position) {
        // The action follows the current reminder state: a deal that already has a reminder is
        // cancelled, and any other deal gets one set.
        if (itemDeal.isRemindSet()) {
            alarmHelper.setDealAlarm("cancel_deal_alarm", itemDeal);
        } else {
            alarmHelper.setDealAlarm("set_deal_alarm", itemDeal);
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            // Jumps to the first adapter position without animation, so the blank header comes
            // back into view.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both visibility signals lead to onVisibilityChanged; onHiddenChanged passes the inverse
        // of hidden.
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void refreshItems() {
        if (adapter != null) {
            updateHeaderSize();

            adapter.onDataStateChanged(AccountManager.instance().isEmbUser());

            if (spacerView != null) {
                adapter.removeFooterView(spacerView);
                spacerView = null;
            }
        }
    }

    @Override
    public void onEmbUserChanged(boolean isEmbUser) {
        if (adapter != null) {
            adapter.onDataStateChanged(isEmbUser);
        }
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * Touches only the error and loading views; the list keeps whatever visibility it had.
     */
    public void showLoadingState() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGridModeChanged(boolean toGrid) {
        // Stores the negation of the data source's current mode, that is the mode being switched
        // to, then posts an event for listeners. The toGrid argument is not read.
        PreferenceHelper.getInstance().putBoolean("sp_is_grid", !dataSource.isGridMode());
        EventBus.getDefault().post(new GridToggleEvent());
    }

    /**
     * Both adapters get the data source's deal list and this fragment as listener. Only the list
     * adapter is given the emb-user flag at construction.
     */
    public final CategoryAdapter createAdapter(boolean isGrid) {
        if (isGrid) {
            return new CategoryGridAdapter(getHostActivity(), dataSource.getDeals(), false, this);
        } else {
            return new CategoryListAdapter(getHostActivity(), dataSource.getDeals(), false, AccountManager.instance().isEmbUser(), this);
        }
    }

    public final RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if (isGrid) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            return linearLayoutManager;
        }
    }

    /**
     * Estimates pixels scrolled, treating every row as tall as the first attached child. Example:
     * first visible position 3, child height 200, top -50 and headerHeight 300 give 3*200 + 50 +
     * 300 = 950. At position 0 it is just -top, and with no attached children it is 0.
     */
    public final int computeScrollOffset(RecyclerView recyclerView) {
        View itemByPosition = recyclerView.getChildAt(0);
        if (itemByPosition == null) {
            return 0;
        }

        int firstVisibleItem = RecyclerUtils.findFirstVisiblePosition(recyclerView);
        int top = itemByPosition.getTop();
        int headerScrollOffset = firstVisibleItem >= 1 ? headerHeight : 0;
        return firstVisibleItem * itemByPosition.getHeight() - top + headerScrollOffset;
    }

    @Override
    public void hideTemplate() {
        if (adapter == null) {
            return;
        }

        // Empties and detaches the slide header but keeps slideContainer, so a later showTemplate
        // can reuse it.
        if (slideContainer != null) {
            ((RelativeLayout) slideContainer).removeAllViews();
            adapter.removeHeaderView(slideContainer);
        }
    }

    public boolean isListEmpty() {
        return dataSource.getDeals().isEmpty();
    }

    @Override
    public void showTemplate(TemplateInterfaceModel template) {
        // A null template returns here, so the showTemplate(templateModel) call in
        // switchLayoutMode does nothing until a template has arrived.
        if (adapter == null || template == null) {
            return;
        }
        this.templateModel = template;

        // The existing container is emptied and detached before it is added again, so repeated
        // templates never stack duplicate headers. A new SlideView is built each time.
        if (slideContainer != null) {
            ((RelativeLayout) slideContainer).removeAllViews();
            adapter.removeHeaderView(slideContainer);
        } else {
            slideContainer = getLayoutInflater().inflate(R.layout.layout_baoyou_slide_view, null);
        }

        slideView = new SlideView(getHostActivity(), template, posType, posValue);
        ((RelativeLayout) slideContainer).addView(slideView);

        adapter.addHeaderView(slideContainer);

        if (spacingDecoration != null) {
            // Two headers: the blank banner-height header added by switchLayoutMode and this slide
            // header.
            spacingDecoration.setHeaderCount(2);
        }

        // The new header count goes to the paging listener and the float tools before the full
        // redraw.
        updateHeaderSize();

        mFloatToolsControllerView.setHeaderSize(adapter.getHeaderCount());

        adapter.notifyDataSetChanged();
    }

    public final void updateHeaderSize() {
        // Keeps the scroll listener's deal indexes aligned after headers are added or removed.
        scrollListener.setHeaderCount(adapter.getHeaderCount());
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        // Stored so the paging scroll listener skips loadNextPage once the source reports no more
        // pages.
        loadMore = canLoadMore;
        if(refreshLayout != null) {
            refreshLayout.setLoadMore(canLoadMore);
        }

        // When nothing more can load, the footer shows NO_MORE; otherwise it shows loading.
        if (!canLoadMore) {
            adapter.setFooterState(LoadMoreFooter.FooterState.NO_MORE);
        } else {
            adapter.startLoadMore();
        }
    }

    @Override
    public void showFooterEnd() {
        adapter.setFooterState(LoadMoreFooter.FooterState.NO_MORE);
    }

    /**
     * Reached through the footer listener that switchLayoutMode registers on each adapter.
     */
    public void onLoadMore() {
        dataSource.loadNextPage();
    }

    public void onLoadFailed(boolean firstLoad, String message) {
        // On a first load the whole adapter is redrawn; in either case the message appears as a
        // toast. onRefreshFailed follows the same steps.
        if (firstLoad) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), message);
    }

    public void onRefreshFailed(boolean firstLoad, String message) {
        if (firstLoad) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getHostActivity(), message);
    }

    @Override
    public void showEmptyError() {
        // Error states hide the list and disable pull-to-refresh; showDeals re-enables it.
        if (mErrorView != null) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showEmpty();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnable(false);
        }
    }

    public void attachRefreshLayout(MaterialRefreshLayout refreshLayout) {
        // Keeps the first layout it is given; a later one is ignored. The stored layout still
        // finishes refreshing and is retargeted at the list. The first call needs a non-null
        // layout.
        if (this.refreshLayout == null) {
            this.refreshLayout = refreshLayout;
        }
        this.refreshLayout.finishRefresh();
        this.refreshLayout.setTargetView(mRecyclerView);
    }

    public void bindRefreshLayout(MaterialRefreshLayout refreshLayout) {
        // Replaces the stored layout on every call, then reloads in the same order as an error
        // tap, without showing the loading view.
        this.refreshLayout = refreshLayout;
        if (reloadListener != null) {
            reloadListener.onReload();
        }
        dataSource.refresh();
    }

    @Override
    public void showFooterError() {
        if (adapter != null) {
            adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
        }
    }

    @Override
    public void showLoadingFooter() {
        adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public void autoRefresh() {
        if (refreshLayout != null) {
            // Starts a refresh from code as if the user had pulled.
            refreshLayout.autoRefresh();
            LogUtil.debug("cpccd", "baoyou cate frag autoRefresh");
        }
    }

    @Override
    public void onScrollOffsetChanged(int offset, final int min, boolean waitForEnd) {
        // A zero offset is ignored once the list has scrolled past its first row, so a reset from
        // outside cannot pull the list back.
        if (offset == 0 && RecyclerUtils.findFirstVisiblePosition(mRecyclerView) >= 1) {
            return;
        }
        int currentScrollOffset = mRecyclerView.computeVerticalScrollOffset();
        // With waitForEnd, nothing happens until the list's own offset is at most -min. Example:
        // min -300 acts only once the offset is 300 or less.
        if (waitForEnd && currentScrollOffset > -min) {
            return;
        }
        // Puts adapter position 1, the row after the blank header, at the given offset. The
        // staggered grid does this after a 100 ms delay.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
        } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            mRecyclerView.postDelayed(() -> {
                ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
            }, 100);
        }
        // Parallax: the error view moves by half the offset and its background by the full offset,
        // both opposite to the offset's sign.
        mErrorView.scrollTo(0, -offset / 2);
        mErrorViewBg.scrollTo(0, -offset);
    }

    @Override
    public void nudgeRecyclerView() {
        if (mRecyclerView != null) {
            // Scrolling down one pixel and back leaves the list in place while still sending
            // scroll events to its listeners.
            mRecyclerView.smoothScrollBy(0, 1);
            mRecyclerView.smoothScrollBy(0, -1);
        }
    }

    @Override
    public void setDealCount(int count) {
        // Gives the float tools the total deal count for their position display.
        mFloatToolsControllerView.setTotalCounts(count);
    }

    @Override
    public void notifyItemsInserted(int start, int count) {
        // The header count is synced first, so the paging listener maps positions correctly once
        // the new rows exist.
        updateHeaderSize();
        // New items are inserted after the header rows, so the adapter position is the deal index
        // plus getHeaderCount(). Example: start 20 with 2 headers inserts at 22.
        int dyHeader = start + adapter.getHeaderCount();
        adapter.notifyItemRangeInserted(dyHeader, count);
    }

    @Override
    public void showNetworkError() {
        if (mErrorView != null) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showNetworkError();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnable(false);
        }
    }

    @Override
    public void showFailure() {
        if (mErrorView != null) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showError();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnable(false);
        }
    }

    @Override
    public void showDeals() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mLoadingViewLarge.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnable(true);
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Completion is delayed by 300 ms. The field is read again when the runnable runs, so
            // it acts on whatever layout is stored at that time.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    public void reloadData() {
        dataSource.reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First setup order matters: switchLayoutMode creates the adapter that the spacer, the
        // scroll listener and the float tools all use.
        if (!initialized) {
            switchLayoutMode(dataSource.isGridMode());

            // A footer 1.5 screens tall lets the list scroll its header away even with few deals.
            // refreshItems removes it once real data arrives.
            if (spacerView == null) {
                spacerView = new View(getHostActivity());
                // Width -1 is MATCH_PARENT; the height is 1.5 times the screen height, so a 1920
                // px screen gives a 2880 px spacer.
                spacerView.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (AppSetup.getScreenHeight() * 1.5)));
                adapter.addFooterView(spacerView);
            }

            DealListParams params = new DealListParams(true, false, posType, posValue, "", "", "deallist");
            // The listener starts with the current header count; updateHeaderSize keeps it current
            // as headers change.
            scrollListener = new GoodsScrollListener(params, dataSource.getDeals(), adapter.getHeaderCount()) {

                private int lastOffset;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerUtils.findFirstVisiblePosition(recyclerView);
                    int lastPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                    if (adapter != null && mFloatToolsControllerView != null) {
                        // Converts the last visible adapter position to a deal index. Example:
                        // last position 12 with 2 headers and 1 footer gives 9. It is passed to
                        // the float tools as dragging here, and with the real state in
                        // onScrollStateChanged.
                        lastOffset = lastPosition - adapter.getHeaderCount() - adapter.getFooterCount();
                        mFloatToolsControllerView.onScrolled(lastOffset, RecyclerView.SCROLL_STATE_DRAGGING);
                    }
                    if (dy > 0) {
                        // Paging starts only on downward scrolls, when the last visible adapter
                        // position is at least the deal count minus five, the network is up, more
                        // pages exist and no load is running. With 20 deals this means a last
                        // position of 15 or more.
                        if ((dataSource.getDeals().size() - 5) <= lastPosition
                                && NetworkUtil.isNetworkAvailable(getHostActivity())
                                && loadMore
                                && !dataSource.isLoading()) {
                            dataSource.loadNextPage();
                        }
                    }
                    // When a scroll callback is set, it receives the list's absolute vertical
                    // offset together with this step's delta.
                    if (getScrollCallback() != null) {
                        int scrollY = recyclerView.computeVerticalScrollOffset();
                        getScrollCallback().onScrolled(scrollY, dy);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    super.onScrollStateChanged(recyclerView, state);
                    // On idle the activity names fade back in and the adapter is told scrolling
                    // stopped. Any other state marks it as scrolling.
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        fadeInActivityNames();
                        adapter.setScrolling(false);
                        if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            int firstCompletelyVisibleItemPosition = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                            int lastVisibleItemPosition = RecyclerUtils.findLastVisiblePosition(recyclerView);
                            // In the grid, the whole adapter is redrawn when position 3 lies in
                            // the visible range. Example: first 2 and last 5 redraw; first 4 does
                            // not.
                            if (firstCompletelyVisibleItemPosition <= 3 && lastVisibleItemPosition >= 3) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        adapter.setScrolling(true);
                    }
                    if(mFloatToolsControllerView != null) {
                        mFloatToolsControllerView.onScrolled(lastOffset, state);
                    }
                }
            };
            mRecyclerView.addOnScrollListener(scrollListener);

            showLoadingState();
            dataSource.refresh();

            initialized = true;

            alarmHelper = new AlarmPresenter(getHostActivity(), this);

            mFloatToolsControllerView.setRecyclerView(mRecyclerView);
            mFloatToolsControllerView.setBackToTopListener(this);
            mFloatToolsControllerView.setGridMode(dataSource.isGridMode());
            mFloatToolsControllerView.setShowToggleGrid(false);

            // Computed after setup with the same call switchLayoutMode uses for the blank header's
            // height, so both values agree.
            headerHeight = BannerMetrics.getBannerScrollRange(getHostActivity(), hasBanner);

            // With a banner, the error view starts shifted by half the header height and its
            // background by the full height. The error view is made transparent so the background
            // shows through.
            if (hasBanner) {
                mErrorView.scrollTo(0, -headerHeight / 2);
                mErrorViewBg.scrollTo(0, -headerHeight);
                mErrorView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            // On re-entry, the layout follows the stored preference: if it differs from the data
            // source mode, the mode is toggled. The float tools are given the inverse of the new
            // mode, matching the inverted write in onGridModeChanged.
            if (dataSource.isGridMode() != PreferenceHelper.getInstance().getBoolean("sp_is_grid", AppConstants.DEFAULT_GRID_MODE)) {
                // Toggling the data source changes its mode, so the float tools receive the
                // negation of the new mode.
                dataSource.toggleGrid();
                mFloatToolsControllerView.setGridMode(!dataSource.isGridMode());
            }
        }
    }

    public final void switchLayoutMode(boolean isGrid) {
        // The slide header is detached from the old adapter before that adapter is replaced,
        // leaving the container free for showTemplate to add to the new one.
        if (slideContainer != null && adapter != null) {
            adapter.removeHeaderView(slideContainer);
        }

        adapter = createAdapter(isGrid);

        if (isGrid) {
            if (spacingDecoration == null) {
                // Items are spaced 10 dp apart; the decoration is added once and kept until a
                // switch back to the list.
                spacingDecoration = new GridItemDecoration(AppSetup.dpToPx(getActivity(), 10.0f),
                        1, 0, true);
                mRecyclerView.addItemDecoration(spacingDecoration);
            }
        } else {
            if (spacingDecoration != null) {
                mRecyclerView.removeItemDecoration(spacingDecoration);
                spacingDecoration = null;
            }
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager(isGrid);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The footer listener and adapter are set on every rebuild because each call creates a new
        // adapter.
        adapter.setFooterListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        mFloatToolsControllerView.setHeaderSize(adapter.getHeaderCount());

        // The blank first header is exactly as tall as the banner scroll range, matching the
        // header term used in computeScrollOffset.
        int headerSize = BannerMetrics.getBannerScrollRange(getHostActivity(), hasBanner);
        View header = LayoutInflater.from(getHostActivity()).inflate(R.layout.baoyou_empty_header, mRecyclerView,
                false);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = headerSize;
        header.setLayoutParams(lp);
        adapter.addHeaderView(header);

        // Runs after the blank header is added, so a slide header always comes second.
        showTemplate(templateModel);

        adapter.notifyDataSetChanged();

        // A new ScrollListener is added 100 ms after each rebuild.
        mRecyclerView.postDelayed(() -> {
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }, 100);
    }

    /**
     * Reports scrolling to scrollPositionListener, if set. lastVisible is simply the first visible
     * position plus one, not a value read from the layout.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (scrollPositionListener != null) {
                int firstVisible = RecyclerUtils.findFirstVisiblePosition(rv);
                int lastVisible = firstVisible + 1;
                int count = rv.getAdapter().getItemCount();
                int offsetY = computeScrollOffset(rv);
                // The first event seen at offset zero, for example the list still at the top,
                // reports initPosFlag true once. Every later event reports false and moves the
                // error views.
                if(firstScrollPending && offsetY == 0) {
                    firstScrollPending = false;
                    scrollPositionListener.onChildScroll(rv, firstVisible, lastVisible, count, position, true);
                } else {
                    scrollPositionListener.onChildScroll(rv, firstVisible, lastVisible, count, position, false);
                    // Matches the parallax in onScrollOffsetChanged: half movement for the error view,
                    // full movement for its background, starting from -headerHeight.
                    mErrorView.scrollTo(0, (-headerHeight + computeScrollOffset(rv)) / 2);
                    mErrorViewBg.scrollTo(0, (-headerHeight + computeScrollOffset(rv)));
                }
            }
        }
    };

    public final void fadeInActivityNames() {
        if (mRecyclerView != null) {
            // Fades each attached row's activity name view to full opacity over 1000 ms; rows
            // without that view are skipped.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                if (child != null) {
                    View textView = child.findViewById(R.id.tv_activity_name);
                    if (textView != null) {
                        textView.animate().alpha(1.0f).setDuration(1000).start();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults and urlName stays null. With arguments,
        // a missing url_name defaults to "_all". The data source is built either way.
        if (getArguments() != null) {
            position = getArguments().getInt("extra_position");
            urlName = getArguments().getString("url_name", "_all");
            hasBanner = getArguments().getBoolean("extra_has_banner");
            posType = getArguments().getString("extra_pos_type");
            posValue = getArguments().getString("extra_pos_value");
        }
        dataSource = new CategoryDataSource(getContext(), urlName, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the alarm helper, which exists only after the first onActivityCreated.
        if (alarmHelper != null) {
            alarmHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls, so the ButterKnife
        // bindings and the initialized flag stay valid across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_bayou_cate, container, false);
            AppSetup.setup(getHostActivity());
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the data source built in onCreate.
        dataSource.onDestroy();
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
        }
    }

    public static BaoYouCateFragment newInstance(int position, String url_name, String posType, String
            posValue, boolean hasBanner) {
        BaoYouCateFragment fragment = new BaoYouCateFragment();
        // The keys written here are the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putString("url_name", url_name);
        args.putInt("extra_position", position);
        args.putBoolean("extra_has_banner", hasBanner);
        args.putString("extra_pos_type", posType);
        args.putString("extra_pos_value", posValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so analytics time only the
        // visible periods.
        MobclickAgent.onPageEnd("BaoYouCate");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaoYouCate");
    }

    @Override
    public void onChildScroll(RecyclerView recyclerView, int firstVisible, int lastVisible, int itemCount, int position, boolean initPosFlag) {
    }

    public void onDataSourceChanged(DataSource2 dataSource) {
    }

    public void onSortChanged() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the trade helper's loading indicator when the fragment stops.
        TaobaoTradeHelper.dismissLoading();
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setListener(ScrollOffsetListener listener) {
        // Receives the onChildScroll reports of every ScrollListener.
        this.scrollPositionListener = listener;
    }

    @Override
    public void onBackToTop() {
        scrollToTop();
    }

    @Override
    public boolean switchLayout(boolean isGrid) {
        // Returns false while no view is bound and leaves the layout unchanged.
        if (mRecyclerView == null) {
            return false;
        }

        // The first visible adapter position is captured before the rebuild. The headers are added
        // again in the same order, so scrolling back to that position at offset 0 keeps the user
        // near the same rows.
        int prevVisible = RecyclerUtils.findFirstVisiblePosition(mRecyclerView);

        switchLayoutMode(isGrid);

        RecyclerUtils.scrollToPositionWithOffset(mRecyclerView, prevVisible, 0);

        mFloatToolsControllerView.setGridMode(isGrid);
        return true;
    }
}
