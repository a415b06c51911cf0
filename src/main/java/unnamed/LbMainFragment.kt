/*
 * Shows sessions as ViewPager pages under a tab indicator, with a pull-to-refresh layout and a
 * load-state view. onActivityCreated builds the adapter over the shared sessions list and wires up
 * the indicator, the refresh listener and the retry listener. fetchSessions then loads the data in
 * a coroutine, refills that same list, picks the current page and resets the page listener.
 * updateFragmentVisibility uses currentPage to mark the previously shown session fragment hidden
 * and the new one visible.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.fenmera.cpc.main.limitbuy.model.LbSession
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import kotlinx.android.synthetic.main.frag_lb_main.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LbMainFragment : BaseFragment() {
    /**
     * True when the fragment is recreated from saved state; fetchSessions then notifies the
     * existing adapter instead of reassigning it.
     */
    private var restored: Boolean = false
    /**
     * The adapter gets this same list instance, so it is cleared and refilled in place and never
     * replaced.
     */
    private var sessions = arrayListOf<LbSession>()
    private lateinit var adapter: LbSessionPagerAdapter
    /**
     * The last position passed to updateFragmentVisibility; it is read as the page to hide on the
     * next change.
     */
    private var currentPage = 0
    companion object {
        fun newInstance(): LbMainFragment {
            return LbMainFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restored = savedInstanceState != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.telvodor.tiaotiaoandroid.R.layout.frag_lb_main, container, false)
    }

    private fun applyStatusBarHeight() {
        statusBar.run {
            val lp = layoutParams
            // Below API 21 the status bar spacer collapses to zero height.
            if (Build.VERSION.SDK_INT >= 21) {
                lp.height = AppSetup.getStatusBarHeight(hostActivity)
                layoutParams = lp
            } else {
                lp.height = 0
                layoutParams = lp
            }
        }
    }

    private fun showLoadingStateView() {
        loadStateView?.showLoading()
    }

    private fun hideLoadStateView() {
        loadStateView?.hide()
    }

    private fun fetchSessions() {
        launch {
            showLoadingStateView()
            val sessionInfo = LbSessionRepository.fetchSessionInfo()
            // A null response or a null sessions list shows the empty state and leaves the old
            // pages and list untouched.
            if (sessionInfo?.sessions == null) {
                showEmptyStateView()
                return@launch
            }

            hideLoadStateView()
            sessions.clear()
            sessions.addAll(sessionInfo.sessions!!)
            // the last session matching the current id wins; defaults to the first page
            var curIndex = 0
            sessions.forEachIndexed { index, session ->
                if (session.id == sessionInfo.cur_session_id) {
                    curIndex = index
                }
            }
            if (restored) {
                adapter.notifyDataSetChanged()
            } else {
                viewPager?.adapter = adapter
            }

            // With exactly three sessions each tab gets a third of the screen width; for example
            // 1080 px gives 360 px tabs and an offset of 540. Any other count keeps the quarter
            // width set in onActivityCreated.
            if (sessions.size == 3) {
                val windowWidth = AppSetup.getScreenWidth()
                indicator?.setFixedIndicatorWidth(windowWidth / 3)
                indicator?.scrollOffset = (windowWidth / 3 * 1.5).toInt()
            }
            indicator?.refresh()
            viewPager?.currentItem = curIndex
            // Clearing first keeps a single listener even when fetchSessions runs again after a
            // retry.
            viewPager?.clearOnPageChangeListeners()

            viewPager?.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateFragmentVisibility(position)
                }
            })
            // The listener is added only after currentItem is set, so it misses the starting page;
            // that page is marked visible here by hand after a 100 ms wait.
            delay(100)
            updateFragmentVisibility(curIndex)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyStatusBarHeight()
        backImg.setOnClickListener {
            hostActivity.finish()
        }
        adapter = LbSessionPagerAdapter(childFragmentManager, sessions)
        viewPager.adapter = adapter

        indicator.run {
            setViewPager(this@LbMainFragment.viewPager)
            val windowWidth = AppSetup.getScreenWidth()
            // The default tab width is a quarter of the screen, and the scroll offset is one and a
            // half tabs.
            setFixedIndicatorWidth(windowWidth / 4)
            scrollOffset = (windowWidth / 4 * 1.5).toInt()
            refresh()
        }

        getRefreshLayout().run {
            setLoadMore(false)
            setMaterialRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                    // A refresh is forwarded only to the session fragment on the current page;
                    // other fragment types are ignored.
                    if (viewPager != null) {
                        val fragment = adapter.findFragmentByPosition(viewPager.id, viewPager.currentItem)
                        if (fragment is LbSessionFragment) {
                            fragment.refreshData()
                        }
                    }
                }
            })
        }
        // Retry reruns the whole fetch, which works because fetchSessions clears the list and the
        // page listeners before refilling them.
        loadStateView.setRetryListener {
            fetchSessions()
        }
        fetchSessions()
    }

    fun getRefreshLayout(): MaterialRefreshLayout = refreshLayout

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On the first call currentPage is still 0, so page 0 is hidden before the new page is shown.
     * If position equals the old page, that fragment is hidden and then shown again.
     */
    private fun updateFragmentVisibility(position: Int) {
        val vp = viewPager
        vp?.run {
            val oldPosition = currentPage
            currentPage = position
            val oldFragment = this@LbMainFragment.adapter.findFragmentByPosition(id, oldPosition)
            if (oldFragment is LbSessionFragment) {
                oldFragment.setUserVisible(false)
            }
            val newFragment = this@LbMainFragment.adapter.findFragmentByPosition(id, position)
            if (newFragment is LbSessionFragment) {
                newFragment.setUserVisible(true)
            }
        }
    }

    private fun showEmptyStateView() {
        loadStateView?.updateState()
    }
}
