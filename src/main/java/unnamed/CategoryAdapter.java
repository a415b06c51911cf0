/*
 * Maps one flat run of adapter positions onto header views, deals, extra footer views and the
 * single load-more footer that FooterAdapter keeps. Header and extra footer view types are
 * negative numbers counted down from TYPE_HEADER and TYPE_FOOTER, and onCreateViewHolder reads the
 * view's index back out of the type. The refresh layout's load-more start and setLoadingMore(true)
 * both put that footer into its loading state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the deal list adapters: header views, then the deals, then the load-more footer. The
 * subclasses see only the deals: their view types, holders and bindings take deal positions.
 */
public abstract class CategoryAdapter extends FooterAdapter<ItemDeal, RecyclerView.ViewHolder> implements RefreshStateListener {
    /**
     * Header i gets type TYPE_HEADER - i, so the header count must stay small enough that these
     * types stay above TYPE_FOOTER.
     */
    public static final int TYPE_HEADER = -1000;

    public List<View> headerViews = new ArrayList<>();
    /** Views after the deals, before the load-more footer. */
    public List<View> footerViews = new ArrayList<>();
    /**
     * Set through setFooterListener when the footer listener is also a SortListener.
     */
    public SortListener onItemClickListener;
    public String pageSource;

    public abstract int getViewType(int position);

    public abstract void onDataStateChanged(boolean isEmbUser);

    public void setDataList(List<ItemDeal> list) {
        setItems(list);
    }

    public List<ItemDeal> getDataList() {
        return items;
    }

    public SortListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The page that listens to the footer's retry also gets the item taps when it takes them.
     */
    public void setFooterListener(LoadMoreFooter.FooterListener listener) {
        // Without a footer the listener is still kept for item taps below.
        if (footer != null) {
            footer.setOnErrListener(listener);
        }
        if (listener instanceof SortListener) {
            onItemClickListener = (SortListener) listener;
        }
    }

    public void setLoadMoreFooter(LoadMoreFooter footer) {
        setFooter(footer);
    }

    public void startLoadMore() {
        setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            startLoadMore();
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Counts only the load-more footer, not footerViews.
     */
    public int getFooterCount() {
        return footer == null ? 0 : 1;
    }

    /**
     * Adds no duplicates and does not notify; the caller notifies after changing the headers.
     */
    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    /**
     * Makes the view the only header; notify tells the list at once.
     */
    public void setHeaderView(View view, boolean notify) {
        headerViews.clear();
        headerViews.add(view);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
        }
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyItemsChanged(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 10 deals, 1 footer view and a footer set, the list has 14 positions.
        return getHeaderCount() + items.size() + footerViews.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER - position;
        }
        // In that example position 13 gives TYPE_FOOTER, position 12 gives TYPE_FOOTER - 1,
        // position 1 gives TYPE_HEADER - 1 = -1001, and position 5 asks the subclass about deal 3.
        if (position >= getHeaderCount() + items.size() + footerViews.size()) {
            return TYPE_FOOTER;
        }
        if (position >= getHeaderCount() + items.size()) {
            return TYPE_FOOTER - 1 - (position - getHeaderCount() - items.size());
        }
        // A deal's type from getViewType must be above TYPE_HEADER, or onCreateViewHolder takes it
        // for a header or footer.
        return getViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FullSpanHolder(footer);
        }
        if (viewType < TYPE_FOOTER) {
            // TYPE_FOOTER - 1 - viewType undoes the mapping in getItemViewType, so TYPE_FOOTER - 1
            // gives footer view 0.
            return new FullSpanHolder(footerViews.get(TYPE_FOOTER - 1 - viewType));
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            // Header types run down from TYPE_HEADER, so TYPE_HEADER - viewType is the header's
            // index: -1001 gives header 1.
            View header = headerViews.get(TYPE_HEADER - viewType);
            // A header moved to a new adapter leaves the list it was in.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new FullSpanHolder(header);
        }
        return onCreateItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are shown as given and need no binding; deals are bound by their
        // position among the deals.
        if (holder instanceof FullSpanHolder) {
            return;
        }
        onBindItemViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
    }

    @Override
    public void onLoadMoreStart(MaterialRefreshLayout materialRefreshLayout) {
        // Pulling up to load more shows the footer's loading state.
        startLoadMore();
    }

    @Override
    public void onLoadMoreFinish(MaterialRefreshLayout materialRefreshLayout) {
    }

    /**
     * Holder of a header or the footer; it takes the whole row in a staggered grid, at the height the
     * view was given (a spacer's).
     */
    public static class FullSpanHolder extends RecyclerView.ViewHolder {
        public FullSpanHolder(View itemView) {
            super(itemView);
            // The width always fills the row; the height the view was given is kept, or
            // wrap_content when it had no layout params.
            ViewGroup.LayoutParams given = itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            itemView.setLayoutParams(lp);
        }
    }
}
