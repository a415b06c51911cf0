/*
 * Shows one second-level category's deals with a tag row, a sort bar and a list/grid toggle, and
 * slides the top bar away while the user scrolls down. onCreate reads the url name and title from
 * the arguments and builds the presenter, a first list adapter, the alarm helper and a scroll
 * tracker. onActivityCreated then inflates the sort header, rebuilds the adapter for the
 * presenter's grid setting and loads tags and deals. The presenter answers through the view
 * callbacks here, and the shared fields isBarVisible and barOffset decide when the top bar is
 * shown or hidden.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.main.activity.SearchResultActivity2;
import com.fenmera.cpc.main.adapter.CategoryGridAdapter;
import com.fenmera.cpc.main.adapter.CategoryListAdapter;
import com.fenmera.cpc.main.msgcenter.fragment.BaseLoadFragment;
import com.fenmera.cpc.model.AnimObject;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.view.SortView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondCategoryFragment extends BaseLoadFragment<SecondCategoryPresenter> implements SecondCategoryView, LoadMoreFooter.FooterListener, SortListener, AlarmPresenter.Callback, View.OnClickListener, SortView.OnSortChangeListener {
    public SecondCategoryPresenter presenter;
    public CategoryAdapter adapter;
    public SortView sortView;
    public LinearLayout tagContainer;
    public AlarmPresenter alarmHelper;
    public String title;
    /**
     * Set in onCreate, where trackName is trackPage plus an underscore and the url name; both are
     * logged with every deal click.
     */
    public String trackPage;
    public String trackName;
    /**
     * Created in onCreate. Besides its own tracking, it forwards scroll offsets to the scroll
     * callback and refreshes the grid when scrolling stops near item 3.
     */
    public GoodsScrollListener scrollTracker;
    /**
     * Grid spacing decoration, non-null exactly while it is attached to the recycler view, so
     * setupLayout never adds it twice.
     */
    public GridItemDecoration itemDecoration;
    /**
     * Pixel height read in onCreate; hiding the bar moves its top margin to minus this value.
     */
    public int titleBarHeight;
    /**
     * isBarVisible and barOffset are shared by the scroll listener, scrollToTop and the bar
     * animations; each show or hide resets barOffset to 0.
     */
    public boolean isBarVisible = true;
    public int barOffset = 0;
    public ScrollListener topBarScrollListener = new ScrollListener() {
        // Brings back a hidden bar and clears the accumulated offset; it does nothing while the
        // bar is visible.
        @Override
        public void onScrollReset() {
            if (!isBarVisible) {
                animateTopBarShow();
                isBarVisible = true;
                barOffset = 0;
            }
        }

        // Near the top of the list, at an offset under 200 px, the bar can only reappear, on an
        // upward or still scroll, and is never hidden. Further down, the check runs before this
        // call's dy is added. So a visible bar scrolled down by 80, 90 and 50 reaches a sum of 220
        // and is hidden on the next callback, after which barOffset restarts at 0.
        @Override
        public void onScrolled(int computeVerticalScrollOffset, int dy) {
            if (computeVerticalScrollOffset < 200) {
                if (!isBarVisible && dy <= 0) {
                    animateTopBarShow();
                    SecondCategoryFragment.this.isBarVisible = true;
                    SecondCategoryFragment.this.barOffset = 0;
                }
            } else if (SecondCategoryFragment.this.barOffset > 200 && SecondCategoryFragment.this.isBarVisible) {
                SecondCategoryFragment.this.animateTopBarHide();
                SecondCategoryFragment.this.isBarVisible = false;
                SecondCategoryFragment.this.barOffset = 0;
            } else if (SecondCategoryFragment.this.barOffset < -200 && !SecondCategoryFragment.this.isBarVisible) {
                SecondCategoryFragment.this.animateTopBarShow();
                SecondCategoryFragment.this.isBarVisible = true;
                SecondCategoryFragment.this.barOffset = 0;
            }

            // Only movement towards a toggle is summed, meaning down while visible or up while
            // hidden. Scrolling the other way leaves barOffset as it is, so small reversals do not
            // reset it.
            if (SecondCategoryFragment.this.isBarVisible && dy > 0 || !SecondCategoryFragment.this.isBarVisible && dy < 0) {
                SecondCategoryFragment.this.barOffset = SecondCategoryFragment.this.barOffset + dy;
            }

        }
    };
    /**
     * Animation target whose val property both bar animations drive; its current value is the
     * start point of each new animation.
     */
    public AnimObject animObject = new AnimObject();

    public SecondCategoryFragment() {
    }

    /**
     * Stores the url name and title in the arguments, which onCreate reads back; without them the
     * fragment builds no presenter.
     */
    public static SecondCategoryFragment newInstance(String urlName, String title) {
        SecondCategoryFragment categoryFragment = new SecondCategoryFragment();
        Bundle args = new Bundle();
        args.putString("extra_url_name", urlName);
        args.putString("extra_title", title);
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    /**
     * Returns the adapter built in onCreate, which is null when the fragment had no arguments.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        return this.adapter;
    }

    @Override
    public void notifyAdapterChanged() {
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.OnScrollListener createScrollListener() {
        return this.scrollTracker;
    }

    @Override
    public DataSource createPresenter() {
        return this.presenter;
    }

    @Override
    public void onErrorRetry() {
        super.showLoading();
        this.presenter.loadTags();
        this.presenter.loadDeals();
    }

    @Override
    public void onLoadMore() {
        this.presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        this.presenter.loadTags();
        this.presenter.loadDeals();
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        if(this.adapter != null) {
            this.adapter.setLoadingMore(loadingMore);
        }

    }

    @Override
    public void loadMoreDeals() {
        this.presenter.loadMoreDeals();
    }

    @Override
    public boolean switchLayout(boolean isGrid) {
        // Returns false without changes while there is no recycler view. Otherwise the switch icon
        // is chosen from isGrid in the same way as in onActivityCreated.
        if(this.recyclerView == null) {
            return false;
        } else {
            this.switchLayoutView.setImageResource(isGrid? R.drawable.ic_switch_list : R.drawable.ic_switch_grid);

            // The first visible position is taken before setupLayout replaces the adapter and
            // layout manager, then restored at offset 0, so the user stays on the same item; for
            // example, item 12 stays at the top in both layouts.
            int firstPosition = RecyclerUtils.findFirstVisiblePosition(this.recyclerView);
            this.setupLayout(isGrid);
            RecyclerUtils.scrollToPositionWithOffset(this.recyclerView, firstPosition, 0);
            return true;
        }
    }

    // Sends ACTION_CANCEL so an ongoing touch gesture does not interfere with the scroll
    private void cancelTouchEvent(RecyclerView recyclerView) {
        MotionEvent emptyEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0);
        recyclerView.dispatchTouchEvent(emptyEvent);
    }

    private CategoryAdapter createAdapter(boolean isGrid) {
        // Both adapters share the presenter's deal list; only the list adapter also takes the
        // account's isEmbUser flag.
        return isGrid?new CategoryGridAdapter(this.getHostActivity(), this.presenter.getDeals(), false, this):new CategoryListAdapter(this.getHostActivity(), this.presenter.getDeals(), false, AccountManager.instance().isEmbUser(), this);
    }

    private RecyclerView.LayoutManager createLayoutManager(boolean isGrid) {
        if(isGrid) {
            // Two columns with orientation 1, which is vertical.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
            return layoutManager;
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getHostActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            return layoutManager;
        }
    }

    @Override
    public int getSortType() {
        // Reports the sort as its ordinal, so reordering the SortType constants changes the
        // returned number.
        return this.sortView.getMCurrentSortType().ordinal();
    }

    @Override
    public void onSortChanged(SortType currentSort) {
        // Each listed sort shows the loading dialog, jumps to the top and reloads the deals; any
        // other sort value does nothing.
        switch(currentSort) {
            case Defaults:
            case Sale:
            case PriceDown:
            case PriceUp:
            case News:
                this.showLoadingDialog();
                this.scrollToTop();
                this.presenter.loadDeals();
                break;
            default:
                return;
        }

    }

    private void animateTopBarShow() {
        // With one value given, the animator starts from animObject's current val, for example
        // minus the bar height after a hide, and ends at 0 after 300 ms. Each frame writes the
        // value into the top bar's top margin.
        ObjectAnimator anim = ObjectAnimator.ofInt(this.animObject, "val", new int[]{0}).setDuration(300L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer)animation.getAnimatedValue()).intValue();
                // The cast requires the top bar to have LinearLayout parameters; the margin change
                // takes effect through setLayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)SecondCategoryFragment.this.mTopBar.getLayoutParams();
                params.setMargins(0, value, 0, 0);
                SecondCategoryFragment.this.mTopBar.setLayoutParams(params);
            }
        });
        anim.start();
    }

    private void animateTopBarHide() {
        // Animates to minus titleBarHeight, for example -48 for a 48 px bar, so the bar slides up
        // by its full height.
        ObjectAnimator anim = ObjectAnimator.ofInt(this.animObject, "val", new int[]{-titleBarHeight}).setDuration(300L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer)animation.getAnimatedValue()).intValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)SecondCategoryFragment.this.mTopBar.getLayoutParams();
                params.setMargins(0, value, 0, 0);
                SecondCategoryFragment.this.mTopBar.setLayoutParams(params);
            }
        });
        anim.start();
    }

    @Override
    public void onLoadFinished(boolean success, String msg) {
        // Refreshes the list only on success, but shows msg in both cases.
        if(success) {
            this.adapter.notifyDataSetChanged();
        }

        ToastUtils.show(this.getHostActivity(), msg);
    }

    @Override
    public void onLoadResult(boolean success, String msg) {
        if(success) {
            this.adapter.notifyDataSetChanged();
        }

        ToastUtils.show(this.getHostActivity(), msg);
    }

    private void initViews() {
        this.mTopBar.setDivider(false);
        // Inflates the custom header from the top bar stub and appends the sort layout, keeping
        // its SortView and tag row. This must run before setTags and getSortType, which use them.
        this.headerView = this.customTopStub.inflate();
        View filter = LayoutInflater.from(this.getContext()).inflate(R.layout.view_second_sort, (ViewGroup)null);
        ((ViewGroup)this.headerView).addView(filter);
        this.sortView = (SortView)filter.findViewById(R.id.sortLayout);
        this.sortView.setOnItemClickListener(this);
        this.tagContainer = (LinearLayout)filter.findViewById(R.id.tagContainer);
    }

    @Override
    public void showLoading() {
        // Only sets the list footer to loading, while the full-page loading used at first load and
        // on retry is super.showLoading. Does nothing before an adapter exists.
        if(this.adapter != null) {
            this.adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
        }

    }

    @Override
    public void showErrorState() {
        if(this.adapter != null) {
            this.adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
        }

    }

    @Override
    public void setTags(List<String> tags) {
        // Old tag views are removed first, so repeated loads replace the tags rather than append
        // to them; an empty list leaves the row empty.
        this.tagContainer.removeAllViews();

        for(int i = 0; i < tags.size(); ++i) {
            final String tag = (String)tags.get(i);
            // Each tag wraps its content with 15 dp left and 10 dp bottom margins; only the last
            // tag also gets 15 dp on the right, closing the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = AppSetup.dpToPx(this.getHostActivity(), 15.0F);
            params.bottomMargin = AppSetup.dpToPx(this.getHostActivity(), 10.0F);
            if(i == tags.size() - 1) {
                params.rightMargin = AppSetup.dpToPx(this.getHostActivity(), 15.0F);
            }

            TextView tv = TagViewFactory.Companion.createTagView(this.getHostActivity(), tag);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens search results for the tag text.
                    SearchResultActivity2.start(SecondCategoryFragment.this.getHostActivity(), tag, 0);
                }
            });
            this.tagContainer.addView(tv, params);
        }

    }

    private void scrollToTop() {
        // Shows a hidden bar and resets the counter first, so the list returns to position 0 with
        // the bar in place.
        if(!this.isBarVisible) {
            this.animateTopBarShow();
            this.isBarVisible = true;
            this.barOffset = 0;
        }

        this.cancelTouchEvent(this.recyclerView);
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public void setPresenter(SecondCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    private void setupLayout(boolean isGrid) {
        // A new adapter is built on every call, so the footer listener and the footer view must be
        // set again here.
        this.adapter = this.createAdapter(isGrid);
        this.adapter.setPageSource("sec_category");
        if(isGrid) {
            // The decoration is added only when absent and removed only when present, keeping
            // exactly one in grid mode and none in list mode.
            if(this.itemDecoration == null) {
                this.itemDecoration = new GridItemDecoration(AppSetup.dpToPx(this.getHostActivity(), 10.0F), 0, 0, true);
                this.recyclerView.addItemDecoration(this.itemDecoration);
            }
        } else if(this.itemDecoration != null) {
            this.recyclerView.removeItemDecoration(this.itemDecoration);
            this.itemDecoration = null;
        }

        RecyclerView.LayoutManager layoutManager = this.createLayoutManager(isGrid);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter.setFooterListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setFooderView(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initViews();
        // Needs the presenter made in onCreate; the adapter made there is replaced by the one
        // setupLayout builds for the saved grid setting.
        this.setupLayout(this.presenter.isGrid());
        this.setTopBarTitle(this.title);
        super.showLoading();
        this.switchLayoutView.setImageResource(this.presenter.isGrid()?R.drawable.ic_switch_list:R.drawable.ic_switch_grid);
        this.switchLayoutView.setOnClickListener(this);
        this.presenter.loadTags();
        this.presenter.loadDeals();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(this.alarmHelper != null) {
            this.alarmHelper.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.switch_list_grid:
                // Writes the flipped grid flag and posts a GridToggleEvent; the layout itself is
                // not changed here.
                PreferenceHelper.getInstance().putBoolean("sp_is_grid", !this.presenter.isGrid());
                EventBus.getDefault().post(new GridToggleEvent());
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBarHeight = this.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        this.setScrollCallback(this.topBarScrollListener);
        // Without arguments, the presenter, adapter, alarm helper and scroll tracker stay null.
        if(this.getArguments() == null) {
            return;
        }

        String nav_url_name = this.getArguments().getString("extra_url_name");
        this.title = this.getArguments().getString("extra_title");
        this.presenter = new SecondCategoryPresenter(this.getHostActivity(), this, nav_url_name);
        this.adapter = new CategoryListAdapter(this.getHostActivity(), this.presenter.getDeals(), false, AccountManager.instance().isEmbUser(), this);
        this.adapter.setFooterListener(this);
        this.alarmHelper = new AlarmPresenter(this.getHostActivity(), this);
        this.trackPage = "kjutag";
        this.trackName = "kjutag_" + nav_url_name;
        Analytics.logEvent(this.trackPage, this.trackName, "", 0, "", 0);
        DealListParams params = new DealListParams(true, false, this.trackPage, this.trackName, "", "", "deallist");
        this.scrollTracker = new GoodsScrollListener(params, this.presenter.getDeals(), 0) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(SecondCategoryFragment.this.getScrollCallback() != null) {
                    // The offset is the total distance scrolled from the top, which the listener
                    // compares with 200.
                    int scrollOffset = recyclerView.computeVerticalScrollOffset();
                    SecondCategoryFragment.this.getScrollCallback().onScrolled(scrollOffset, dy);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle. In grid mode, when scrolling stops with position 3 in view, for
                // example first 1 and last 5, the whole adapter is refreshed.
                if(newState == 0) {
                    if(SecondCategoryFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager && SecondCategoryFragment.this.adapter != null) {
                        int first = RecyclerUtils.findFirstVisiblePosition(recyclerView);
                        int last = RecyclerUtils.findLastVisiblePosition(recyclerView);
                        if(first <= 3 && last >= 3) {
                            SecondCategoryFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        };
    }

    @Override
    public void onDealClick(ItemDeal deal, int position) {
        // Without a network, only an error toast appears. Otherwise the click is logged with a
        // one-based position, so position 0 is logged as 1.
        if(NetworkUtil.isNetworkAvailable(this.getHostActivity())) {
            Analytics.logClick(this.trackPage, this.trackName, "deallist", position + 1, deal.getTaobao_id(), 1);
            int type = deal.getView_type();
            switch(type) {
                // These view types open the deal detail page tagged with this page as its source;
                // types not listed are logged but do nothing.
                case 0:
                case 3:
                case 7:
                case 8:
                case 9:
                    deal.setPage_source("sec_category");
                    (new DealDetailLauncher(this.getHostActivity())).launch(deal);
                    break;
                case 1:
                case 2:
                case 4:
                    // These types open their wap url through the scheme router, but only when the
                    // url is non-empty.
                    String wapUrl = deal.getWap_url();
                    if(!TextUtils.isEmpty(wapUrl)) {
                        SchemeRouter.open(this.getHostActivity(), wapUrl);
                    }

                    return;
            }
        } else {
            this.showToast(this.getHostActivity(), this.getHostActivity().getString(R.string.framework_label_net_error));
        }

    }

    @Override
    public void onAlarmToggle(ItemDeal deal, int position) {
        // Toggles the reminder: a deal that has one set has it cancelled, otherwise one is set.
        if(deal.isRemindSet()) {
            this.alarmHelper.setDealAlarm("cancel_deal_alarm", deal);
        } else {
            this.alarmHelper.setDealAlarm("set_deal_alarm", deal);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the trade helper's loading indicator when the page stops.
        TaobaoTradeHelper.dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate had no arguments.
        if(this.presenter != null) {
            this.presenter.onDestroy();
        }
    }
}
