/*
 * Supplies one LbSessionFragment per LbSession to a FragmentPagerAdapter and hands sessions to
 * LbSlidingIndicator by position.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenmera.cpc.main.limitbuy.LbSlidingIndicator
import com.fenmera.cpc.main.limitbuy.model.LbSession

class LbSessionPagerAdapter(val fragmentManager: FragmentManager,
                            val sessions: List<LbSession>)
    : FragmentPagerAdapter(fragmentManager), LbSlidingIndicator.SessionProvider {

    /**
     * Rebuilds the tag that FragmentPagerAdapter gives an added page, from the pager id and
     * getItemId. The result is null if that page has not been created yet.
     */
    fun findFragmentByPosition(viewPagerId: Int, position: Int): Fragment? {
        return fragmentManager.findFragmentByTag(makeFragmentTag(viewPagerId, getItemId(position)))
    }

    fun makeFragmentTag(viewPagerId: Int, id: Long) = "android:switcher:$viewPagerId:$id"

    override fun getSession(position: Int): LbSession {
        if (position < 0 || position >= sessions.size) {
            // Out-of-range positions get a placeholder session with zero and empty fields instead
            // of throwing.
            return LbSession(0, "", "", 0L, "", 0, "")
        }
        return sessions[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun getCount(): Int {
        return sessions.size
    }

    override fun getItem(position: Int): Fragment {
        return LbSessionFragment.newInstance(sessions[position])
    }
}
