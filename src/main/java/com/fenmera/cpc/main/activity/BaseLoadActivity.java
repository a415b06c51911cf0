/*
 * Base screen for a list with pull-to-refresh and load-more. onCreate inflates the list content
 * into the LoadErrorContentView, installs the subclass adapter with a vertical linear layout, and
 * wires the refresh layout's pull and load-more callbacks and the error view's click to the
 * abstract hooks. A presenter then drives the screen through the DealView methods. The loading,
 * empty, error, no-network and content states go to mLECView, while refresh and load-more
 * completion and the no-more footer act on refreshLayout and the adapter. refreshLayout and
 * recyclerView are only set inside onCreate, so those calls expect it to have run.
 */
package com.fenmera.cpc.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.EmptySupportRecyclerView;
import com.fenmera.cpc.view.LoadErrorContentView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.DataSource;
import unnamed.DealView;
import unnamed.FooterAdapter;
import unnamed.LoadMoreFooter;
import unnamed.MaterialRefreshListener;

/**
 * 用于上下刷新，加载更多的基础页面
 *
 * @param <T> 特定的数据结构
 */
public abstract class BaseLoadActivity<T extends DataSource> extends BaseActivity implements DealView<T> {

    @BindView(R.id.err_load_content_view)
    public LoadErrorContentView mLECView;
    @BindView(R.id.top_bar)
    public TopBar mTopBar;

    @BindView(R.id.id_custom_top_layout)
    public ViewStub mCustomTopViewStub;
    @BindView(R.id.top_bar_layout)
    public RelativeLayout mTopBarLayout;

    public MaterialRefreshLayout refreshLayout;
    public EmptySupportRecyclerView recyclerView;

    /**
     * Called once in onCreate. showNoMore later inspects this adapter, so returning a
     * FooterAdapter is what makes the no-more footer work.
     */
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Called again in onDestroy, where the result is cast to BasePresenter, so it must return a
     * BasePresenter or null.
     */
    public abstract DataSource createPresenter();

    public abstract void onRefreshData();

    public abstract void onLoadMoreData();

    public abstract void onErrorRetry();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_load);
        ButterKnife.bind(this);
        // The list layout is inflated against the container's content root without attaching it,
        // and setupContentView then places it, so mLECView can switch between it and its other
        // states.
        View contentView = getLayoutInflater().inflate(R.layout.load_recycler_content, mLECView.getContentRoot(), false);
        mLECView.setupContentView(contentView);

        // These views live inside the inflated content, not in the activity layout that
        // ButterKnife.bind covered, so they are looked up by hand.
        refreshLayout = (MaterialRefreshLayout) contentView.findViewById(R.id.material_layout);
        recyclerView = (EmptySupportRecyclerView) contentView.findViewById(R.id.recycler_view);
        ImageView mBackToTopBtn = (ImageView) contentView.findViewById(R.id.back_top);
        ImageView mChangeLayoutBtn = (ImageView) contentView.findViewById(R.id.switch_list_grid);

        refreshLayout.setIsCustomStyle(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter());

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                onRefreshData();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                onLoadMoreData();
            }
        });

        // When the container has no error view, tap-to-retry is simply not wired.
        final View errorView = mLECView.getErrorView();
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onErrorRetry();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter is called again here rather than read from a field, and whatever it
        // returns is told to tear down; a null result is skipped.
        BasePresenter basePresenter = (BasePresenter) createPresenter();
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
    }

    @Override
    public void showNoMore() {
        // Only a FooterAdapter can show a footer state; with any other adapter this call does
        // nothing.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof FooterAdapter) {
            ((FooterAdapter) adapter).setFooterState(LoadMoreFooter.FooterState.NO_MORE);
        }
    }

    @Override
    public void showLoading() {
        mLECView.showLoading();
    }

    @Override
    public void showEmpty() {
        mLECView.showEmpty();
    }

    @Override
    public void showError() {
        mLECView.showError();
    }

    @Override
    public void showNoNetwork() {
        mLECView.showNoNetwork();
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        // Null-checked, so calling it before onCreate does nothing; finishLoadMore and
        // finishRefresh below expect onCreate to have run.
        if (refreshLayout != null)
            refreshLayout.setLoadMore(canLoadMore);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void nudgeRecyclerView() {
        // Scrolling one pixel down and straight back dispatches scroll events to the
        // RecyclerView's listeners while ending at the same offset, when the content can scroll.
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void showContent() {
        mLECView.showContent();
    }

}
