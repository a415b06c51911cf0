/*
 * Shows one session's deals in a list whose rows come from the list the fetcher returns. The
 * fetcher reports back through the FetchView methods, which drive the full-screen LoadStateView
 * and the adapter's footer. Scrolling to the end, a footer tap, the retry button and refreshData
 * each ask it for a page. Every field is set in onViewCreated, so the callbacks assume the view
 * exists, and onDestroyView stops the fetcher and the alarm presenter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.main.limitbuy.model.LbSession
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.view.LoadStateView
import com.telvodor.tiaotiaoandroid.R

/**
 * One limit-buy session's page in LbMainFragment's pager: the session's deals, paged by a
 * LimitBuyDealsFetcher. The host's pull to refresh reloads it through refreshData.
 */
class LbSessionFragment : BaseFragment(), ListFetcher.FetchView, LoadMoreFooter.FooterListener,
        SortListener, AlarmPresenter.Callback {
    /**
     * Built with this fragment as its FetchView, so every load result comes back through the
     * overrides below.
     */
    private lateinit var fetcher: LimitBuyDealsFetcher
    private lateinit var adapter: DealListAdapter
    private lateinit var alarmPresenter: AlarmPresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadStateView: LoadStateView

    companion object {
        private const val ARG_SESSION = "session"

        fun newInstance(session: LbSession): LbSessionFragment {
            val fragment = LbSessionFragment()
            // The session travels as a Serializable argument, so a fragment rebuilt by the system
            // still finds it in onViewCreated.
            fragment.arguments = Bundle().apply { putSerializable(ARG_SESSION, session) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_lb_session, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws when the arguments carry no session, as for a fragment not made through
        // newInstance.
        val session = requireArguments().getSerializable(ARG_SESSION) as LbSession
        fetcher = LimitBuyDealsFetcher(this, session)
        alarmPresenter = AlarmPresenter(hostActivity, this)
        adapter = DealListAdapter(hostActivity, fetcher.getItemList(), this)
        adapter.listener = this
        recyclerView = view.findViewById(R.id.recycler_view)
        loadStateView = view.findViewById(R.id.loadStateView)
        val layoutManager = LinearLayoutManager(hostActivity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // the footer row coming into view asks for the next page
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // This runs on every scroll callback while the last row is visible, so
                    // loadNextPage can be asked several times during one load. With 20 deals and
                    // the footer, itemCount is 21 and the check passes once position 20 shows.
                    fetcher.loadNextPage()
                }
            }
        })
        loadStateView.setRetryListener {
            // The retry and the first load pass true, and refreshData passes false.
            fetcher.loadFirstPage(true)
        }
        fetcher.loadFirstPage(true)
    }

    fun refreshData() {
        fetcher.loadFirstPage(false)
    }

    /** Called by the host when this page is shown or left; a shown page replays its progress bars. */
    fun setUserVisible(visible: Boolean) {
        // The host can call this before onViewCreated has built the adapter, hence the check.
        if (visible && ::adapter.isInitialized) {
            adapter.animateProgress(false)
        }
    }

    override fun showLoading() {
        loadStateView.showLoading()
    }

    override fun showLoadingMore() {
        adapter.setFooterState(LoadMoreFooter.FooterState.LOADING)
    }

    override fun hideLoading() {
        loadStateView.hide()
        (parentFragment as? LbMainFragment)?.getRefreshLayout()?.finishRefresh()
    }

    override fun showEmpty() {
        loadStateView.updateState()
    }

    override fun showError() {
        loadStateView.showError()
    }

    override fun setHasMoreVisible(visible: Boolean) {
        // While more pages remain, the footer keeps its loading state, and otherwise it shows the
        // end of the list.
        adapter.setFooterState(if (visible) LoadMoreFooter.FooterState.LOADING else LoadMoreFooter.FooterState.NO_MORE)
    }

    /**
     * The total is not shown on this page.
     */
    override fun setTotalCount(count: Int) {
    }

    override fun onLoadFailed() {
        // A failed next page puts the footer in ERR, and onLoadMore below asks for that page
        // again.
        adapter.setFooterState(LoadMoreFooter.FooterState.ERR)
    }

    override fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMore() {
        fetcher.loadNextPage()
    }

    override fun onDealClick(deal: ItemDeal, position: Int) {
        DealDetailLauncher(hostActivity).launch(deal)
    }

    override fun onAlarmToggle(deal: ItemDeal, position: Int) {
        // The action follows the deal's current reminder flag: a deal whose reminder is set is
        // sent the cancel action, and any other deal the set action.
        alarmPresenter.setDealAlarm(if (deal.isRemindSet) "cancel_deal_alarm" else "set_deal_alarm", deal)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending fetch work is stopped before this fragment's views are released.
        fetcher.cancelFetch()
        alarmPresenter.onDestroy()
    }
}
