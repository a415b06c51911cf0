package unnamed;

import com.fenmera.cpc.model.ItemDeal;

/**
 * A tap on a deal of a list.
 */
public interface DealListener {
    void onDealClick(ItemDeal deal, int position);
}
