/*
 * Shows a scrolling list of deal items driven by a HomeListPresenter, with pull-to-refresh,
 * load-more, a back-to-top button and loading, empty and error states. newInstance stores the list
 * name, position type, position value and home flag as arguments, and onCreate reads them and
 * builds the presenter. The presenter calls back through the HomeContract.View methods to switch
 * states and notify the adapter. The inflated view and the list setup are built once and reused
 * when the view is recreated. Item clicks and page visibility are reported as expose events tagged
 * with the position type and value.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garlavik.cd.statistic.expose.ExposeBean;
import com.fenmera.cpc.R;
import com.fenmera.cpc.main.activity.BrandSessionDetailActivity;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.fenmera.cpc.main.embassador.adapter.EmbCategoryListAdapter;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import unnamed.BaseFragment;
import unnamed.BaseListAdapter;
import unnamed.Constants;
import unnamed.DealItem;
import unnamed.EndlessScrollListener;
import unnamed.ExposeUtil;
import unnamed.HomeContract;
import unnamed.HomeListPresenter;
import unnamed.ListEventListener;
import unnamed.ListParams;
import unnamed.MaterialRefreshListener;
import unnamed.NetworkUtil;
import unnamed.PromptDialog;
import unnamed.Analytics;
import unnamed.ThemeHelper;

@NBSInstrumented
public class EmbHomeFragment extends BaseFragment implements HomeContract.View, ListEventListener {

    protected HomeContract.Presenter presenter;
    @BindView(R.id.back_top)
    ImageView mBackTop;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.loading_view_large)
    LinearLayout mLoadingViewLarge;
    @BindView(R.id.material_layout)
    MaterialRefreshLayout mRefreshLayout;
    private String urlName;

    /**
     * Mirrors the presenter's last setLoadMore call; the scroll listener checks it before asking
     * for more data.
     */
    private boolean loadMoreEnabled = false;

    private BaseListAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Optional outside listener, told before each pull-to-refresh or retry from the error view;
     * every call site checks it for null.
     */
    private OnRefreshListener refreshListener;
    private boolean isHomeMode;
    /**
     * Set after the first onActivityCreated, so a reused rootView does not get a second adapter,
     * scroll listener or initial load.
     */
    private boolean initialized = false;
    /**
     * Kept across onCreateView calls, so the same inflated and bound view is returned when the
     * fragment's view is recreated.
     */
    private View rootView;
    /**
     * Used only to post the delayed page-view event.
     */
    private Handler handler = new Handler();
    private String posType;
    private String posValue;

    public EmbHomeFragment() {
    }

    public static EmbHomeFragment newInstance(String urlName, String posType, String posValue, boolean isHome) {
        EmbHomeFragment fragment = new EmbHomeFragment();
        Bundle args = new Bundle();
        args.putString("url_name", urlName);
        args.putBoolean("extra_is_home", isHome);
        args.putString("extra_pos_type", posType);
        args.putString("extra_pos_value", posValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to "_all" when no list name was passed.
        urlName = getArguments().getString("url_name", "_all");
        isHomeMode = getArguments().getBoolean("extra_is_home");

        posType = getArguments().getString("extra_pos_type");
        posValue = getArguments().getString("extra_pos_value");

        // The presenter is built here, before any view exists, so createAdapter can later share
        // its item list.
        presenter = new HomeListPresenter(getContext(), this, urlName, isHomeMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_home, container, false);
            ThemeHelper.applyTheme(activity);
            ButterKnife.bind(this, rootView);
            mRefreshLayout.setIsCustomStyle(true);
            mRefreshLayout.setLoadMore(loadMoreEnabled);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!initialized) {
            setupRecyclerView();

            mRefreshLayout.setFooderView(adapter);
            mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    // A pull-to-refresh also resets the scroll callback, when getScrollCallback
                    // returns one.
                    presenter.refreshData();
                    if (getScrollCallback() != null) {
                        getScrollCallback().onScrollReset();
                    }
                }

                @Override
                public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    presenter.loadMoreData();
                }
            });

            ListParams listParams = new ListParams(true, false, posType, posValue, "", "", "deallist");
            scrollListener = new EndlessScrollListener(listParams, presenter.getItems(), adapter.getHeaderCount()) {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int maxItemToTop = 11;
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Show or hide the "back to top" button
                    if (firstVisibleItem >= maxItemToTop) {
                        if (mBackTop.getVisibility() == View.GONE) {
                            mBackTop.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mBackTop.getVisibility() == View.VISIBLE) {
                            mBackTop.setVisibility(View.GONE);
                        }
                    }
                    // The next page is requested only when scrolling down, within five rows of the
                    // end, online, with load-more enabled and no load already running; e.g. with
                    // 20 items, a last visible position of 15 meets 20 - 5 <= 15.
                    if (dy > 0 && presenter.getItems().size() - 5 <= lastVisibleItem
                            && NetworkUtil.isNetworkAvailable(activity) && loadMoreEnabled
                            && !presenter.isLoadingMore()) {
                        presenter.loadMoreData();
                    }
                    if (getScrollCallback() != null) {
                        int scrollY = recyclerView.computeVerticalScrollOffset();
                        getScrollCallback().onScrolled(scrollY, dy);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is RecyclerView's idle state: the adapter is told scrolling stopped
                    // and the visible item names are faded back in; any other state marks it as
                    // scrolling.
                    if (newState == 0) {
                        fadeInItemNames();
                        adapter.setScrolling(false);
                    } else {
                        adapter.setScrolling(true);
                    }
                }
            };

            mRecyclerView.addOnScrollListener(scrollListener);
            scrollListener.setHeaderCount(adapter.getHeaderCount());

            // Home mode shows cached data first, and other lists show the large loading view; both
            // then refresh from the network.
            if (isHomeMode) {
                presenter.loadCachedData();
            } else {
                showLoading();
            }
            presenter.refreshData();
            initialized = true;
        }
    }

    private void setupRecyclerView() {
        adapter = createAdapter();
        RecyclerView.LayoutManager manager = createLayoutManager();
        mRecyclerView.setLayoutManager(manager);
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setFooderView(adapter);

        // Only home mode gets the top header, which shifts every item's adapter position by the
        // header count.
        if (isHomeMode) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.emb_home_topview, null);
            adapter.addHeaderView(headerView);
        }
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }


    private BaseListAdapter createAdapter() {
        return new EmbCategoryListAdapter(activity, presenter.getItems(), isHomeMode);
    }


    /**
     * Animates each attached child's name label to full opacity over one second; children without
     * a tv_activity_name view are skipped.
     */
    private void fadeInItemNames() {
        if (mRecyclerView == null) {
            return;
        }
        for (int idx = 0; idx < mRecyclerView.getChildCount(); ++idx) {
            View itemView = mRecyclerView.getChildAt(idx);
            if (itemView == null) {
                continue;
            }
            View itemName = itemView.findViewById(R.id.tv_activity_name);
            if (itemName == null) {
                continue;
            }
            itemName.animate().alpha(1.0f).setDuration(1000).start();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was created in onCreate, so it is detached in the matching onDestroy
        // rather than when the view goes away.
        presenter.detachView();
    }

    @Override
    public void onItemClick(DealItem item, int position) {
        // When offline, a click only shows the network error toast and sends no event.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            Analytics.onEvent2(
                    buildExpose("deallist", position, String.valueOf(item.getId()), 1, " page_exchange"));
            // View types 1, 2 and 4 open the item's link in a web activity, or show the prompt
            // dialog when the link equals Constants.SPECIAL_URL, and do nothing for an empty link;
            // type 5 opens the brand session detail screen; any other type only records the event.
            switch (item.getView_type()) {
                case 1:
                case 2:
                case 4:
                    String link = item.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        if (link.equals(Constants.SPECIAL_URL)) {
                            new PromptDialog(activity).show();
                        } else {
                            CommonWebActivity.start(getContext(), "", link);
                        }
                    }
                    break;
                case 5:
                    BrandSessionDetailActivity.start(activity, item.getId(), item.getSessionId());
                    break;
                default:
                    break;
            }
        } else {
            showToast(activity, activity.getString(R.string.label_net_error));
        }
    }

    /**
     * The presenter is always created in onCreate, so one passed in here is ignored.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        //do nothing
    }

    @OnClick({R.id.error_view, R.id.tvMessage, R.id.loading_view_large, R.id.back_top})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The error view retries by showing the loading view and refreshing; back-to-top jumps to
        // the first row and hides the button straight away.
        switch (view.getId()) {
            case R.id.error_view:
                showLoading();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                presenter.refreshData();
                break;
            case R.id.back_top:
                mRecyclerView.scrollToPosition(0);
                mBackTop.setVisibility(View.GONE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a page-view event is sent 200 ms later with
        // position -1 and empty list fields.
        if (isVisibleToUser) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Analytics.onEvent2(buildExpose("", -1, "", 0, "page_view"));
                }
            }, 200);
        }
    }

    @Override
    public void onItemsInserted(int start, int count) {
        // Presenter positions leave out the header, so they are shifted by the header count; e.g.
        // 3 items inserted at 10 with one header are notified from position 11.
        int location = start + adapter.getHeaderCount();
        adapter.notifyItemRangeInserted(location, count);
    }

    @Override
    public void showLoading() {
        mErrorView.setVisibility(View.GONE);
        mLoadingViewLarge.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingViewLarge.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        if (mErrorView != null) {
            mErrorView.showNetworkError();
        }
    }

    @Override
    public void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingViewLarge.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        if (mErrorView != null) {
            mErrorView.showEmpty();
        }
    }

    @Override
    public void showServerError() {
        mRecyclerView.setVisibility(View.GONE);
        mLoadingViewLarge.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        if (mErrorView != null) {
            mErrorView.showError();
        }
    }

    @Override
    public void showContent() {
        mErrorView.setVisibility(View.GONE);
        mLoadingViewLarge.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshLater() {
        // The spinner is dismissed 300 ms later; the runnable checks the field again because
        // unbinding may clear it during the wait.
        if (mRefreshLayout != null) {
            // 延迟300毫秒完成刷新
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void bounceScroll() {
        // Two opposite one-pixel scrolls leave the list where it was overall.
        mRecyclerView.smoothScrollBy(0, 1);
        mRecyclerView.smoothScrollBy(0, -1);
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        // The flag, the layout's load-more mode and the footer are kept in step, so the scroll
        // listener and the pull gesture agree.
        loadMoreEnabled = loadMore;
        mRefreshLayout.setLoadMore(loadMore);
        if (!loadMore) {
            adapter.hideFooterView();
        } else {
            adapter.showFooterView();
        }
    }

    @Override
    public void hideFooter() {
        adapter.hideFooterView();
    }

    @Override
    public void scrollToTop() {
        // Does nothing before the views are bound or before a layout manager is set.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Smoothly scrolls the list by 1 pixel.
     */
    public void nudgeRecycler() {
        // Ignored once the view has been unbound.
        if (mRecyclerView == null) {
            return;
        }

        mRecyclerView.smoothScrollBy(0, 1);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Every expose event is tagged with this fragment's position type and value ahead of the given
     * fields.
     */
    private ExposeBean buildExpose(String dealList, int position, String s, int type, String page_exchange) {
        return ExposeUtil.create(posType, posValue, dealList, position, s, type, page_exchange);
    }

    /**
     * Replaces any earlier listener; passing null turns the notifications off, since every caller
     * checks for null.
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.refreshListener = mOnRefreshListener;
    }

}
