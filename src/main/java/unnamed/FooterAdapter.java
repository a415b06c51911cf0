package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list adapters: the items, then the load-more footer as the last row. The
 * subclasses create and bind the item holders; positions they get are item positions.
 */
public abstract class FooterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it cannot clash with the subclasses' item types, which must never equal it.
     */
    public static final int TYPE_FOOTER = -2000;

    public List<T> items = new ArrayList<>();
    public LoadMoreFooter footer;
    /** Set by the list while it scrolls. */
    public boolean scrolling;

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public int getItemType(int position) {
        return 0;
    }

    public void setItems(List<T> items) {
        // Kept by reference; the caller notifies the adapter of changes.
        this.items = items;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * No header rows come before the items.
     */
    public int getHeaderCount() {
        return 0;
    }

    public void setFooter(LoadMoreFooter footer) {
        this.footer = footer;
    }

    public void setFooterState(LoadMoreFooter.FooterState state) {
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * Puts the footer back to loading, ready for the next page.
     */
    public void resetFooter() {
        setFooterState(LoadMoreFooter.FooterState.LOADING);
    }

    @Override
    public int getItemCount() {
        // The footer is one extra row after the items, only when one is set.
        return items.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the items is the footer; other positions are item positions as they
        // stand, since no headers come first.
        if (position >= items.size()) {
            return TYPE_FOOTER;
        }
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Every footer holder wraps the same footer view; these params make it fill the list's
            // width.
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EmptyHolder(footer);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer shows its own state, so there is nothing to bind.
            return;
        }
        onBindItemViewHolder((VH) holder, position);
    }
}
