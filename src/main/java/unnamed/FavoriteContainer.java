package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmera.cpc.main.fragment.FavoriteListFragment;

/**
 * The favorites screen's three tabs (active, not started, invalid), one FavoriteListFragment
 * each, which report their selection to the Callback.
 */
public class FavoriteContainer extends FragmentPagerAdapter {

    public interface Callback {
        void onChooseNumberChanged(int num);

        void setRightEnabled(boolean enabled);
    }

    /**
     * The order fixes the tab positions: 0 active, 1 not started, 2 invalid.
     */
    private static final String[] TYPES = {"active", "not_start", "invalid"};

    private PagerListener pagerListener;
    private Callback callback;

    public FavoriteContainer(FragmentManager fm) {
        // This behavior makes the adapter call setUserVisibleHint on its fragments rather than
        // capping the lifecycle of those not shown.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Runs only when no fragment exists yet for the position; a fragment restored by the
        // manager does not pass here.
        FavoriteListFragment fragment = FavoriteListFragment.newInstance(TYPES[position]);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    /**
     * The fragment the pager shows at position (created if it is not yet).
     */
    public Fragment getFragment(ViewPager viewPager, int position) {
        return (Fragment) instantiateItem(viewPager, position);
    }
}
