package unnamed

import com.fenmera.cpc.model.ShopBanner
import com.fenmera.cpc.model.ShopBatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The brand shop list's data: the banners and the pages of shop batches from ShopApi, told to the
 * page through its Listener on the main thread. items is the live list the page's adapter shows.
 */
class ShopViewModel(private val listener: Listener) : CoroutineScope {

    interface Listener {
        /** The next page failed to load. */
        fun showError()
        /** The next page is loading. */
        fun showLoading()
        fun showNoMore(hasMore: Boolean)
        /** The first page failed and nothing is shown. */
        fun showLoadError()
        /** The first page came back empty. */
        fun showLimitBuyError()
        fun nudgeRecyclerView()
        fun hideLoading()
        /** The first page is loading in place of the list. */
        fun showLoadingState()
        fun notifyItemChanged(position: Int)
        fun setBanners(banners: List<ShopBanner>)
    }

    /**
     * This is the parent of every coroutine launched here. The coroutines run on the main thread,
     * so listener calls and items changes happen there.
     */
    private val job = Job()
    val items = ArrayList<ShopBatch>()
    private var page = 1
    private var hasMore = true
    private var loading = false

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Starts again from the first page; the shown batches stay until it arrives.
     */
    fun refresh() {
        page = 1
        hasMore = true
    }

    /**
     * Loads the current page, and with the first page the banners; showLoading shows the load
     * state in place of the list while the first page loads.
     */
    fun load(showLoading: Boolean) {
        // A load already running makes this a no-op, so one page is never requested twice. loading
        // is cleared on both exits of the coroutine below.
        if (loading) return
        loading = true
        // first is read before the coroutine starts, so the page++ inside it cannot change which
        // load counts as the first page.
        val first = page == 1
        if (first && showLoading) {
            listener.showLoadingState()
        } else if (!first) {
            listener.showLoading()
        }
        if (first) {
            loadBanners()
        }
        launch {
            val data = try {
                val resp = ApiClient.getInstance().shopApi().getBrandShopList(page, PER_PAGE)
                if (resp.isSuccessNew()) resp.data else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            listener.hideLoading()
            if (data == null) {
                if (items.isEmpty()) listener.showLoadError() else listener.showError()
                loading = false
                return@launch
            }
            // The old batches are cleared only once the first page has arrived. A refresh that
            // fails keeps them on screen.
            if (first) {
                items.clear()
            }
            // start is the index of the first new batch, e.g. 10 shown plus a page of 10 gives
            // start 10.
            val start = items.size
            items.addAll(data.objects ?: emptyList())
            hasMore = data.has_next
            // page advances only on success, so the next load asks again for a page that failed.
            page++
            loading = false
            // With no batches at all, the empty state is shown and the list is not notified.
            if (items.isEmpty()) {
                listener.showLimitBuyError()
                return@launch
            }
            listener.notifyItemChanged(start)
            listener.showNoMore(hasMore)
            if (first) {
                listener.nudgeRecyclerView()
            }
        }
    }

    fun loadMore() {
        // This is a no-op past the last page or while a page loads.
        if (loading || !hasMore) return
        load(false)
    }

    private fun loadBanners() {
        launch {
            try {
                val resp = ApiClient.getInstance().shopApi().getShopBanner()
                if (resp.isSuccessNew()) {
                    listener.setBanners(resp.data ?: emptyList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val PER_PAGE = 10
    }
}
