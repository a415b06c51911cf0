/*
 * Each time scrolling stops, walks the visible adapter positions and turns each into a deal index
 * by subtracting headerCount. Each new taobao id becomes one ExposeBean added to ExposeManager,
 * with its index counted from the first deal past topCount. The deals list is kept by reference,
 * so pages appended to it later are covered.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.model.ItemDeal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports the deals of a list that are on screen when scrolling stops, each deal once. Rows before
 * the deals (headers, then the list's top rows) are skipped.
 */
public class GoodsScrollListener extends RecyclerView.OnScrollListener {
    public DealListParams params;
    public List<ItemDeal> deals;
    /**
     * Adapter rows before the first deal; setHeaderCount must follow header changes, or positions
     * map to the wrong deals.
     */
    public int headerCount;
    public int topCount;
    /**
     * Never cleared, so a deal shown again after a refresh is not reported again.
     */
    public Set<String> reported = new HashSet<>();

    public GoodsScrollListener(DealListParams params, List<ItemDeal> deals, int headerCount) {
        this.params = params;
        this.deals = deals;
        this.headerCount = headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisible(recyclerView);
        }
    }

    /**
     * Public so the owner can report what is on screen without a scroll, as after a page first
     * shows.
     */
    public final void reportVisible(RecyclerView recyclerView) {
        int first = RecyclerUtils.findFirstVisiblePosition(recyclerView);
        int last = RecyclerUtils.findLastVisiblePosition(recyclerView);
        for (int i = first; i <= last; i++) {
            // With headerCount 1 and topCount 2, position 3 gives index 2, the first deal
            // reported, with index 0 in its bean.
            int index = i - headerCount;
            if (index < topCount || index >= deals.size()) {
                continue;
            }
            ItemDeal deal = deals.get(index);
            String id = deal.getTaobao_id();
            // A null id is skipped, and add returns false for an id already reported.
            if (id != null && reported.add(id)) {
                ExposeManager.getInstance().add(new ExposeBean(params, deal.getId(), id, index - topCount));
            }
        }
    }
}
