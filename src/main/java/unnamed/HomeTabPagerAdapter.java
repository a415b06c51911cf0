/*
 * Backs the home ViewPager with one fragment per category. getItem builds a HomeFragment from the
 * category's url name and id, flagging index 0. instantiateItem hooks every HomeFragment it
 * returns to this adapter as its refresh listener, and passes the scroll listener only to page 0.
 * A fragment's reload request goes through reload to the category Listener. findFragment finds an
 * already-added page by rebuilding its tag from the pager id and getItemId.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmera.cpc.main.fragment.HomeFragment;
import com.fenmera.cpc.model.Category;

import java.util.List;

/**
 * One HomeFragment page per home category; the first category is the home (recommend) page.
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter implements HomeFragment.RefreshListener {
    public List<Category> categories;
    /**
     * The same manager given to super; kept so findFragment can look pages up by tag.
     */
    public FragmentManager fragmentManager;
    public Listener listener;
    /**
     * Read only in instantiateItem for page 0, so it reaches that page only if set before the page
     * is instantiated.
     */
    public ScrollListener scrollListener;

    public interface Listener {
        void onRefreshRequested();
    }

    public HomeTabPagerAdapter(FragmentManager fragmentManager, List<Category> list) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.categories = list;
    }

    public void setCategoryListener(Listener listener) {
        this.listener = listener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void reload() {
        // With no category listener set, the refresh request is dropped.
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    public Fragment findFragment(ViewPager viewPager, int i) {
        // A null pager gives null; a page not yet added also gives null from findFragmentByTag.
        if (viewPager == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(makeFragmentTag(viewPager.getId(), getItemId(i)));
    }

    /**
     * Pager id 5 and value 2 give "android:switcher:5:2", the tag FragmentPagerAdapter gives its pages.
     */
    public final String makeFragmentTag(int i, long j) {
        return "android:switcher:" + i + ":" + j;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Fragment getItem(int i) {
        Category category = categories.get(i);
        // The third argument joins the prefix and the id, so category id 12 gives "khome_12".
        return HomeFragment.newInstance(category.getUrl_name(), "khome", "khome_" + category.getId(), i == 0);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // A missing list or out-of-range index gives no title instead of throwing, unlike getItem.
        if (categories == null || i < 0 || i >= categories.size()) {
            return null;
        }
        return categories.get(i).getCategory_name();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // super returns the already-added fragment when its tag exists, so the listeners are set
        // again on reused fragments too.
        Object item = super.instantiateItem(viewGroup, i);
        if (item instanceof HomeFragment) {
            HomeFragment fragment = (HomeFragment) item;
            fragment.setRefreshListener(this);
            // The first page is selected without a page change, so it gets the scroll listener here.
            if (i == 0) {
                fragment.setScrollCallback(scrollListener);
            }
        }
        return item;
    }
}
