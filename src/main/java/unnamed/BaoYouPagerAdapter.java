package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmera.cpc.main.baoyou.BaoyouSlidingIndicator;
import com.fenmera.cpc.main.fragment.BaoYouCateFragment;
import com.fenmera.cpc.model.Category;

import java.util.List;

/**
 * One BaoYouCateFragment page per free-shipping category tag.
 */
public class BaoYouPagerAdapter extends FragmentStatePagerAdapter implements BaoyouSlidingIndicator.CategoryProvider {
    public List<Category> tags;
    public boolean hasBanner;
    public ScrollOffsetListener scrollListener;
    /** The pages the pager holds, by position. */
    public SparseArray<BaoYouCateFragment> fragments = new SparseArray<>();

    public BaoYouPagerAdapter(FragmentManager fragmentManager, List<Category> tags) {
        super(fragmentManager);
        this.tags = tags;
    }

    public void setScrollListener(ScrollOffsetListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** Pages created from now on leave room for the banner. */
    public void setHasBanner(boolean hasBanner) {
        // getItem reads this, so pages that already exist keep the value they were made with.
        this.hasBanner = hasBanner;
    }

    public void setTags(List<Category> tags) {
        // This does not notify the pager; the caller must call notifyDataSetChanged.
        this.tags = tags;
    }

    @Override
    public Category getCategory(int i) {
        if (tags == null || i < 0 || i >= tags.size()) {
            return null;
        }
        return tags.get(i);
    }

    /** The page at position, made now if the pager has not made it yet. */
    public Fragment getFragmentAt(ViewPager viewPager, int position) {
        // FragmentStatePagerAdapter returns the fragment it already holds at this position;
        // otherwise it makes one through getItem, and the override below records it.
        return (Fragment) instantiateItem(viewPager, position);
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Only called for positions below getCount, so tags is non-null here.
        Category tag = tags.get(i);
        // Tracking key is "kbaoyou_" plus the tag id, e.g. id 12 gives "kbaoyou_12".
        return BaoYouCateFragment.newInstance(i, tag.getUrl_name(), "kbaoyou", "kbaoyou_" + tag.getId(), hasBanner);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        Category tag = getCategory(i);
        return tag == null ? null : tag.getCategory_name();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Object item = super.instantiateItem(viewGroup, i);
        if (item instanceof BaoYouCateFragment) {
            // Only BaoYouCateFragment pages are recorded; other fragment types pass through.
            fragments.put(i, (BaoYouCateFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // The position is dropped so that fragments holds only the pages the pager still holds.
        fragments.remove(i);
        super.destroyItem(viewGroup, i, object);
    }

    /**
     * The page shown reports its list scrolling to the header; the page left is let go in the
     * fragment's onPageSelected.
     */
    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object object) {
        super.setPrimaryItem(viewGroup, i, object);
        // ViewPager calls this on many layout passes, so setListener runs repeatedly on the same
        // page.
        if (object instanceof BaoYouCateFragment) {
            ((BaoYouCateFragment) object).setListener(scrollListener);
        }
    }
}
