/*
 * Shows one type of favorite deals as a paged list inside a pull-to-refresh layout, and switches a
 * ViewAnimator between child 0 (shown while a reload starts), 1 (content), 2 (empty favorites) and
 * 3 (error view). The presenter owns the deal list and the paging. It reports back through the
 * DealListView methods, which update the animator, the footer and the loadMore flag. Loads start
 * from pull refresh, from scrolling near the end, from retry clicks and from a connectivity
 * broadcast. Lifecycle order matters: onCreate reads the type and builds the presenter,
 * onCreateView binds the views, and onActivityCreated builds the adapter over the presenter's
 * deals and starts the first load.
 */
package com.fenmera.cpc.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.activity.mine.FavoriteActivity;
import com.fenmera.cpc.main.adapter.FavoriteDealAdapter;
import com.fenmera.cpc.model.resp.FavoriteDealListResp;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.FavoriteErrorView;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.lang.reflect.Field;

import unnamed.AppSetup;
import unnamed.BaseFragment;
import unnamed.DealDetailLauncher;
import unnamed.FavoriteContainer;
import unnamed.FavoriteDealListPresenter;
import unnamed.LoadMoreFooter;
import unnamed.NetworkUtil;
import unnamed.MaterialRefreshListener;
import unnamed.TaobaoTradeHelper;

/**
 * Implements three callback interfaces so the adapter, the presenter and the load-more footer can
 * call back into this fragment.
 */
public class FavoriteListFragment extends BaseFragment implements FavoriteDealAdapter.OnDealClickListener,
        FavoriteDealListPresenter.DealListView, LoadMoreFooter.FooterListener {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.material_layout)
    public MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.fav_error_view)
    public FavoriteErrorView mFavErrorView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loading_view_large)
    public LoadingView mLoadingViewLarge;
    @BindView(R.id.view_animator)
    public ViewAnimator mViewAnimator;
    @BindView(R.id.back_top)
    public ImageView mBackTop;

    /**
     * Created in onActivityCreated, so it is null before then; stopRefresh and onLoadMore check
     * for that.
     */
    public FavoriteDealAdapter adapter;
    /**
     * Built in onCreate from the type argument; most methods below use it without a null check.
     */
    public FavoriteDealListPresenter presenter;
    public LinearLayoutManager layoutManager;
    /**
     * 加载更多标记,true:有下一页；false:已加载所有数据
     */
    public boolean loadMore = false;
    /**
     * view pager
     */
    public Field viewPagerField;
    /**
     * scroll listener
     */
    public ScrollListener scrollListener;

    /**
     * Set from the "type" argument in onCreate. "active" lets a click open a deal, and matching
     * FavoriteActivity.getTypeName() makes view updates call setRightEnabled on the callback.
     */
    public String type = "";

    /**
     * While true, clicks toggle selection instead of opening a deal, and pull refresh is disabled.
     */
    public boolean editMode = false;
    public FavoriteContainer.Callback callback;
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;
    public IntentFilter connectivityFilter;
    /**
     * On each connectivity change, turns load-more on or off, and when a network is available and
     * no load is running, calls loadPage so the list recovers after being offline.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获得ConnectivityManager对象
                connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                //判断网络连接是否已开
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (mRefreshLayout != null) {
                        // Restores the last known has-next-page flag instead of forcing true, so a
                        // fully loaded list does not get load-more back.
                        mRefreshLayout.setLoadMore(loadMore);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setLoadMore(false);
                    }
                }

                //判断网络连接是否已开
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (!presenter.isLoading()) {
                        if (presenter != null) {
                            presenter.loadPage();
                        }
                    }
                }
            }
        }
    };

    /**
     * Stores the type as an argument so it survives fragment recreation; onCreate reads it back.
     */
    public static FavoriteListFragment newInstance(String type) {
        FavoriteListFragment fragment = new FavoriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDealClick(FavoriteDealListResp.Result.FavoriteDeal deal, int position) {
        // Flips the deal's check flag, redraws the rows and reports the new total; for example,
        // with two deals checked, tapping an unchecked one reports 3.
        if (editMode) {
            deal.setCheck(!deal.isCheck());
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onChooseNumberChanged(adapter.getCheckedCount());
            }
        } else if (type.equals("active")) {
            if (NetworkUtil.isNetworkAvailable(getHostActivity())) {
                int viewType = deal.getView_type();
                if (viewType == 0 || viewType == 3 || viewType == 7 || viewType == 8
                        || viewType == 9) {
                    new DealDetailLauncher(getHostActivity()).launch(deal);
                }
            } else {
                showToast(getHostActivity(), getHostActivity().getString(R.string.framework_label_net_error));
            }
        }
    }

    public FavoriteDealAdapter getAdapter() {
        return adapter;
    }

    public FavoriteDealListPresenter getPresenter() {
        return presenter;
    }

    /**
     * Needs the bound views and the adapter, so it must be called after onActivityCreated; pull
     * refresh is turned off while editing.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        mRefreshLayout.setRefreshEnable(!editMode);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(FavoriteContainer.Callback callback) {
        this.callback = callback;
    }

    /**
     * Tells the adapter whether the list is scrolling, fades names back in when scrolling stops,
     * shows or hides the back-top button and prefetches the next page.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        public ScrollListener(Context context) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fadeInChildren();
                adapter.setScrolling(false);
            } else {
                adapter.setScrolling(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            int first = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // Back-top appears once the first visible position reaches 11 and hides below that;
            // the visibility checks skip redundant calls.
            if (first >= 11) {
                if (mBackTop.getVisibility() == View.GONE) {
                    mBackTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBackTop.getVisibility() == View.VISIBLE) {
                    mBackTop.setVisibility(View.GONE);
                }
            }

            // load the next page when scrolling down near the end of the list
            if (dy > 0) {
                // Prefetches when the last visible position is within 5 of the deal count: with 20
                // deals, position 15 triggers a load (20 - 5 <= 15) and 14 does not. It also
                // requires a downward scroll, a network, a further page and no load in progress.
                int visibleItemCount = lastVisibleItem;
                int totalItemCount = presenter.getDeals().size();
                if ((totalItemCount - 5) <= visibleItemCount) {
                    if (NetworkUtil.isNetworkAvailable(getHostActivity()) && loadMore) {
                        if (!presenter.isLoading()) {
                            presenter.loadNextPage();
                        }
                    }
                }
            }
            // Forwards the total vertical offset and this step's dy to the scroll callback when
            // one is set.
            if (getScrollCallback() != null)
                getScrollCallback().onScrolled(view.computeVerticalScrollOffset(), dy);
        }
    }

    /**
     * Animates the name view of each row currently attached to the RecyclerView to full opacity
     * over 1000 ms; rows without that view are skipped.
     */
    public final void fadeInChildren() {
        if (mRecyclerView == null) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View view = mRecyclerView.getChildAt(i);
            if (view != null) {
                View tv_name = view.findViewById(R.id.tv_activity_name);
                if (tv_name != null) {
                    tv_name.animate().alpha(1f).setDuration(1000).start();
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // A footer retry continues with the next page rather than reloading from the first.
        presenter.loadNextPage();
    }

    @Override
    public void showNetworkEmpty() {
        // For the favorites type, the callback's right control stays enabled only while some deals
        // are loaded.
        if (type.equals(FavoriteActivity.getTypeName())) {
            if (callback != null) {
                callback.setRightEnabled(!presenter.getDeals().isEmpty());
            }
        }

        // Child 3 serves both the empty and the network-error case; the error view then chooses
        // which message to show.
        if (mViewAnimator.getDisplayedChild() != 3) {
            mViewAnimator.setDisplayedChild(3);
        }
        if (mErrorView != null) {
            mErrorView.showEmpty();
        }
    }

    @Override
    public void showNetworkError() {
        if (mViewAnimator != null && mViewAnimator.getDisplayedChild() != 3) {
            mViewAnimator.setDisplayedChild(3);
        }
        if (mErrorView != null) {
            this.mErrorView.showNetworkError();
        }
    }

    @Override
    public void setHasNextPage(boolean hasNextPage) {
        // The flag is updated even when the layout is unbound; the footer change is posted 300 ms
        // later on the refresh layout.
        loadMore = hasNextPage;
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMore(loadMore);
            if (!hasNextPage) {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setFooterState(LoadMoreFooter.FooterState.NO_MORE);
                    }
                }, 300);

            } else {
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.resetFooter();
                    }
                }, 300);
            }
        }
    }

    @Override
    public void showEmptyView() {
        if (type.equals(FavoriteActivity.getTypeName())) {
            if (callback != null) {
                callback.setRightEnabled(!presenter.getDeals().isEmpty());
            }
        }

        if (mViewAnimator.getDisplayedChild() != 2) {
            mViewAnimator.setDisplayedChild(2);
        }
        if (mFavErrorView != null) {
            mFavErrorView.show(type);
        }
    }

    @Override
    public void stopRefresh() {
        if (adapter != null) {
            // Marks the footer as failed; finishing a pull refresh is handled separately by
            // onRefreshComplete.
            adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Starts the pull-refresh animation 300 ms later, after the layout has been posted.
     */
    public void showRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefresh();
                }
            }, 300);
        }
    }

    @Override
    public void showContent() {
        if (type.equals(FavoriteActivity.getTypeName())) {
            if (callback != null && presenter != null && presenter.getDeals() != null) {
                callback.setRightEnabled(!presenter.getDeals().isEmpty());
            }
        }

        // Switches to the content child from whichever child is showing, including the error or
        // empty views.
        if (mViewAnimator.getDisplayedChild() != 1) {
            mViewAnimator.setDisplayedChild(1);
        }

        // Redraws the rows from the presenter's deals, which the adapter was given in
        // onActivityCreated.
        adapter.notifyDataSetChanged();

        // After the first page, scrolling down 1 px and back leaves the position unchanged. When
        // the list can scroll, it runs onScrolled with dy 1 and then -1, so the back-top state and
        // the scroll callback are refreshed, and the dy 1 pass may prefetch.
        if (presenter.getLastLoadedPage() == 1) {
            mRecyclerView.scrollBy(0, 1);
            mRecyclerView.scrollBy(0, -1);
        }
    }


    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate has built the presenter and onCreateView has bound the views, both
        // of which these lines need.
        adapter = new FavoriteDealAdapter(getHostActivity(), presenter.getDeals(), type, this);
        layoutManager = new LinearLayoutManager(getHostActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnDealClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Makes the adapter the refresh layout's footer, so load-more state is shown inside the
        // list.
        mRefreshLayout.setFooderView(adapter);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull refresh restarts at page one and resets the scroll callback's offset to
                // match.
                presenter.reloadFirstPage();

                if (getScrollCallback() != null) {
                    getScrollCallback().onScrollReset();
                }
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                presenter.loadNextPage();
            }
        });

        // Starts the first load once the adapter and the listeners are in place.
        presenter.loadPage();
    }

    @OnClick({R.id.back_top, R.id.error_view, R.id.fav_error_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_top:
                // Hides the button at once rather than waiting for onScrolled to see the first
                // position drop below 11.
                mRecyclerView.scrollToPosition(0);
                mBackTop.setVisibility(View.GONE);
                break;
            case R.id.error_view:
                if (mViewAnimator != null) {
                    // Shows child 0 before reloading, so the error view is replaced while the load
                    // runs.
                    mViewAnimator.setDisplayedChild(0);
                }
                presenter.loadPage();
                break;
            case R.id.fav_error_view:
                // The favorites error view reloads only when it reports that a retry is possible.
                if (mFavErrorView.canRetry()) {
                    mViewAnimator.setDisplayedChild(0);
                    presenter.loadPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to "" when the key is missing; getArguments must not be null, which newInstance
        // ensures.
        type = getArguments().getString("type", "");
        presenter = new FavoriteDealListPresenter(getHostActivity(), this, type);

        // Looks up a ViewPager field by reflection and makes it accessible; any failure is ignored
        // and the field stays null.
        try {
            viewPagerField = ViewPager.class.getDeclaredField("j");
            viewPagerField.setAccessible(true); //设置私有成员的访问权限
        } catch (Exception e) {
        }

        // Registered here and unregistered in onDestroy, so the receiver can fire while the views
        // are unbound, which is why onReceive null-checks mRefreshLayout.
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getHostActivity().registerReceiver(networkReceiver, connectivityFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_favorite_list, container, false);
        AppSetup.setup(getHostActivity());

        ButterKnife.bind(this, view);

        mRefreshLayout.setIsCustomStyle(true);
        // Starts with load-more off (loadMore is false) until the presenter calls setHasNextPage.
        mRefreshLayout.setLoadMore(loadMore);
        scrollListener = new ScrollListener(getActivity());
        mRecyclerView.addOnScrollListener(scrollListener);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            getHostActivity().unregisterReceiver(networkReceiver);
        }
        // Lets the presenter release its resources after the receiver is removed.
        presenter.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any loading indicator left by TaobaoTradeHelper when the fragment stops.
        TaobaoTradeHelper.dismissLoading();
    }

    @Override
    public void onLoadMore() {
        // Only updates the footer display; the actual next-page load comes from the refresh
        // listener's onLoadMore.
        if (adapter != null) {
            adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
        }
    }

    @Override
    public void showToast(String msg) {
        showToast(getHostActivity(), msg);
    }
}
