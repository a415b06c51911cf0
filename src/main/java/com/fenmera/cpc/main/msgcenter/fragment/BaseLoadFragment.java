/*
 * Abstract base for list screens. It inflates a frame layout and places a refresh layout and a
 * RecyclerView inside a view that switches between loading, content, error, empty and no-network
 * states. The DealView callbacks are forwarded to those widgets. Subclasses supply the adapter,
 * the presenter and the refresh, load-more and retry handlers. onCreateView must run before
 * onActivityCreated, which connects the adapter, pull-to-refresh, loading more near the end of the
 * list, the back-to-top button and the error retry. The status bar colour is set in onCreate and
 * again each time the fragment is shown.
 */
package com.fenmera.cpc.main.msgcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.LoadErrorContentView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import unnamed.ActivityChecker;
import unnamed.BaseFragment;
import unnamed.BasePresenter;
import unnamed.DataSource;
import unnamed.DealView;
import unnamed.FooterAdapter;
import unnamed.RefreshStateListener;
import unnamed.LoadMoreFooter;
import unnamed.RecyclerUtils;
import unnamed.MaterialRefreshListener;

public abstract class BaseLoadFragment<T extends DataSource> extends BaseFragment implements DealView<T> {
    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.err_load_content_view)
    public LoadErrorContentView mLECView;
    @BindView(R.id.top_bar)
    public TopBar mTopBar;

    /**
     * These stubs are only looked up in onCreateView, and nothing here inflates them.
     */
    public ViewStub customTopStub;
    public ViewStub floatLayoutStub;
    /**
     * This is read on every scroll event, so changing it takes effect on the next scroll.
     */
    public boolean backTopEnabled = true;

    /**
     * These views are assigned in onCreateView from the inflated content layout, not by Butter
     * Knife, so they are null before then.
     */
    public MaterialRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View headerView;
    public ImageView backTopView;

    /**
     * It is hidden together with backTopView, but nothing here makes it visible.
     */
    public ImageView switchLayoutView;

    @BindView(R.id.layout_pdd_login_tip)
    public ConstraintLayout mPddLoginTip;
    @BindView(R.id.pdd_login)
    public TextView mPddLogin;
    @BindView(R.id.pdd_authorization)
    public TextView mPddAuthorization;
    @BindView(R.id.layout_pdd_authorization_tip)
    public ConstraintLayout mPddAuthorizationTip;


    @Override
    public void showLoading() {
        mLECView.showLoading();
    }

    public void setRecyclerBackground(int resId) {
        if (recyclerView != null) {
            recyclerView.setBackgroundResource(resId);
        }
    }

    public void setBackTopEnabled(boolean enabled) {
        backTopEnabled = enabled;
    }


    @Override
    public void showContent() {
        mLECView.showContent();
    }

    @Override
    public void showError() {
        mLECView.showError();
    }

    @Override
    public void setLoadMore(boolean canLoadMore) {
        // refreshLayout is set in onCreateView, so this and the other refresh calls need that to
        // have run first.
        refreshLayout.setLoadMore(canLoadMore);
    }

    @Override
    public void showEmpty() {
        mLECView.showEmpty();
    }

    public abstract void onRefresh();

    public abstract void onLoadMore();

    public abstract void onErrorRetry();

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Scrolling down one pixel and back leaves the position unchanged but can fire the scroll
     * listener again, which rechecks preloading and the back-to-top button.
     */
    @Override
    public void nudgeRecyclerView() {
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void showNoNetwork() {
        mLECView.showNoNetwork();

    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();

    }

    @Override
    public void showNoMore() {
        // Only a FooterAdapter gets the no-more footer state, and other adapters are left alone.
        RecyclerView.Adapter ada = recyclerView.getAdapter();
        if (ada instanceof FooterAdapter)
            ((FooterAdapter) ada).setFooterState(LoadMoreFooter.FooterState.NO_MORE);
    }

    public void setTopBarTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // createAdapter is called three times here and is assumed to return the same instance each
        // time; otherwise the refresh footer and the RecyclerView would hold different adapters.
        recyclerView.setAdapter(createAdapter());

        if (createAdapter() instanceof RefreshStateListener) {
            refreshLayout.setFooderView((RefreshStateListener) createAdapter());
        }

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                BaseLoadFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                BaseLoadFragment.this.onLoadMore();
            }
        });

        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                backTopView.setVisibility(View.GONE);
                switchLayoutView.setVisibility(View.GONE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = RecyclerUtils.findLastVisiblePosition(recyclerView);

                // With 20 items this fires once the last visible position reaches 15, which is one
                // of the last five rows. The lastVisibleItem > 0 check keeps it from firing when
                // only position 0 is visible.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0 && lastVisibleItem > 0 && lastVisibleItem >= recyclerView.getAdapter().getItemCount() - 5) {//预加载 4个item
                    // This guard stops a second load from starting while a refresh or a load-more
                    // is still running.
                    if (!refreshLayout.isRefreshing() && !refreshLayout.isLoadingMore()) {//正在刷新或者正在加载更多 不执行加载更多监听
                        refreshLayout.startLoadMore();
                    }
                }


                // The button appears once the first visible position is 11 or more, and is hidden
                // again, with the layout switch, when it drops below 11.
                if (isBackTopEnabled(BaseLoadFragment.this)) {
                    if (RecyclerUtils.findFirstVisiblePosition(recyclerView) >= 11) {
                        if (backTopView.getVisibility() == View.GONE) {
                            backTopView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (backTopView.getVisibility() == View.VISIBLE) {
                            backTopView.setVisibility(View.GONE);
                            switchLayoutView.setVisibility(View.GONE);
                        }
                    }
                }


            }
        });
        // createScrollListener is called twice, so an override must return the same listener both
        // times or the added listener differs from the tested one.
        if (createScrollListener() != null)
            recyclerView.addOnScrollListener(createScrollListener());

        // Retry on tap is wired only when the state view provides an error view.
        View errorView = mLECView.getErrorView();
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorRetry();
                }
            });
        }
    }

    public static boolean isBackTopEnabled(BaseLoadFragment baseLoadFragment) {
        return baseLoadFragment.backTopEnabled;
    }

    public abstract DataSource createPresenter();

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Returns no extra scroll listener by default.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getHostActivity must return the attached activity at this point because its window is
        // used.
        ActivityChecker.setStatusBarColorMode(getHostActivity().getWindow(), getResources().getColor(R.color.status_bar_color), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_base_recycler, container, false);
        // The bind must come first so mLECView is set before the content is inflated into it.
        ButterKnife.bind(this, rootView);
        customTopStub = rootView.findViewById(R.id.id_custom_top_layout);
        floatLayoutStub = rootView.findViewById(R.id.id_custom_float_layout);
        View contentView =
                inflater.inflate(R.layout.content_recycler_view, mLECView.getContentRoot(), false);
        mLECView.setupContentView(contentView);
        refreshLayout = contentView.findViewById(R.id.material_layout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        backTopView = contentView.findViewById(R.id.back_top);
        switchLayoutView = contentView.findViewById(R.id.switch_list_grid);
        refreshLayout.setIsCustomStyle(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is fetched again through createPresenter, so the instance destroyed is
        // whatever that call returns.
        BasePresenter presenter = createPresenter();
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate does not run again when a hidden fragment is shown, so the status bar colour is
        // applied again here.
        if (!hidden) {
            ActivityChecker.setStatusBarColorMode(getHostActivity().getWindow(), getResources().getColor(R.color.status_bar_color), true);
        }
    }

}
