package unnamed;

import com.fenmera.cpc.model.ItemDeal;

/**
 * Taps on a deal list's rows: the deal itself, and its remind (alarm) button.
 */
public interface SortListener {
    /**
     * position is the row the deal was tapped in.
     */
    void onDealClick(ItemDeal deal, int position);

    void onAlarmToggle(ItemDeal deal, int position);
}
