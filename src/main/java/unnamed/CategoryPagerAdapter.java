/*
 * Feeds a ViewPager with one BaoYouCateFragment per Category, built from the category's URL name,
 * id and the current enabled flag. When the pager instantiates a page, the adapter records the
 * fragment by position, registers itself as the reload listener so reloads reach the
 * RefreshListener, and hands over the first-page and shared page callbacks. Titles and category
 * lookups are bounds-checked against the list, which setCategories can replace. Pages already
 * created can be looked up again through the fragmentManager field using a tag built from the
 * pager id.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenmera.cpc.main.baoyou.BaoyouSlidingIndicator;
import com.fenmera.cpc.main.fragment.BaoYouCateFragment;
import com.fenmera.cpc.model.Category;

import java.util.List;

public class CategoryPagerAdapter extends kd implements BaoYouCateFragment.ReloadListener, BaoyouSlidingIndicator.CategoryProvider {
    public List<Category> categories;
    public boolean enabled;
    public FragmentSparseArray<PageCallback> fragments = new FragmentSparseArray<>();
    public fd fragmentManager;
    public Callback firstPageCallback;
    public RefreshListener listener;
    public PageCallback pageCallback;

    public interface RefreshListener {
        void onRefresh();
    }

    @Override
    public Category getCategory(int i) {
        List<Category> list = this.categories;
        // A null list or an out-of-range index gives null rather than throwing; with three
        // categories, i = 3 or i = -1 both return null.
        if (list == null || i < 0 || i >= list.size()) {
            return null;
        }
        return this.categories.get(i);
    }

    public CategoryPagerAdapter(fd fragmentManager, List<Category> list) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.categories = list;
    }

    @Override
    public void onReload() {
        RefreshListener refreshListener = this.listener;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public Fragment findPageFragment(ViewPager viewPager, int i) {
        if (viewPager == null) {
            return null;
        }
        // Without a pager there is no id to build the tag from, so null is returned.
        return this.fragmentManager.j0(makeFragmentTag(viewPager.getId(), c(i)));
    }

    /**
     * Concatenates the prefix, the view id and j; for example, i = 5 and j = 2 give
     * android:switcher:5:2, which findPageFragment passes to the fragmentManager lookup.
     */
    public final String makeFragmentTag(int i, long j) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(i);
        sb.append(":");
        sb.append(j);
        return sb.toString();
    }

    @Override
    public int getCount() {
        List<Category> list = this.categories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Unlike getCategory, this has no null or bounds check, so a null list or a bad index
        // throws. The tag argument is kbaoyou_ plus the id (id 12 gives kbaoyou_12). The enabled
        // value is passed at creation, so later setEnabled calls don't change pages already built
        // here.
        return BaoYouCateFragment.newInstance(i, this.categories.get(i).getUrl_name(), "kbaoyou", "kbaoyou_" + this.categories.get(i).getId(), this.enabled);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        List<Category> list = this.categories;
        if (list == null) {
            return null;
        }
        if (i >= 0 && i < list.size()) {
            return this.categories.get(i).getCategory_name();
        }
        return null;
    }

    public FragmentSparseArray<PageCallback> getFragments() {
        return this.fragments;
    }

    public void setCategories(List<Category> list) {
        // Only the reference is replaced; getCount, getPageTitle and getCategory read the new list
        // on their next call.
        this.categories = list;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Object instantiateItem = super.instantiateItem(viewGroup, i);
        // Other item types are returned untouched, without being recorded or wired.
        if (instantiateItem instanceof BaoYouCateFragment) {
            BaoYouCateFragment baoYouCateFragment = (BaoYouCateFragment) instantiateItem;
            this.fragments.put(i, baoYouCateFragment);
            baoYouCateFragment.setReloadListener(this);
            // Only position 0 receives firstPageCallback, which may be null; pageCallback is
            // applied to any page only when one has been set.
            if (i == 0) {
                baoYouCateFragment.setCallback(this.firstPageCallback);
            }
            PageCallback pageCallback2 = this.pageCallback;
            if (pageCallback2 != null) {
                baoYouCateFragment.setPageCallback(pageCallback2);
            }
        }
        return instantiateItem;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }
}
