/*
 * Feeds a ViewPager from a list of deals. Each position gets a new DetailBrowseHistoryItemView
 * built from the deal and its index, with the shared click listener attached. The created view is
 * returned as the page key and removed again in destroyItem.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenmera.cpc.main.dialog.DetailBrowseHistoryItemView;
import com.fenmera.cpc.model.TaoDeal;

import java.util.List;

/**
 * One page per browsed deal, each a DetailBrowseHistoryItemView whose taps go to the listener.
 */
public class HistoryPagerAdapter extends PagerAdapter {
    public List<TaoDeal> deals;
    public DetailBrowseHistoryItemView.ItemClickListener listener;

    public HistoryPagerAdapter(List<TaoDeal> deals, DetailBrowseHistoryItemView.ItemClickListener listener) {
        this.deals = deals;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages, so instantiateItem is never asked for a position.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetailBrowseHistoryItemView view = new DetailBrowseHistoryItemView(container.getContext(), deals.get(position), position);
        // The listener is read when the page is created, so reassigning the field later does not
        // reach pages already built.
        view.setHistoryItemClickListener(listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
