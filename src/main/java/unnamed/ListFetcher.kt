/*
 * Loads a paged list on the main dispatcher and reports progress through a FetchView.
 * loadFirstPage replaces the list with page 1, and loadNextPage appends the next page. Both are
 * guarded by the loading flag, so only one request runs at a time. Subclasses supply fetchPage and
 * may post-process each batch in prepareItems, while ids already seen are dropped across pages.
 * Every launch runs under one shared Job, which cancelFetch cancels.
 */
package unnamed

import com.fenmera.cpc.main.msgcenter.model.IdItem
import com.fenmera.cpc.model.resp.Resp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class ListFetcher<T : IdItem>(
    private val view: FetchView
) : CoroutineScope {

    interface FetchView {
        fun showLoading()
        fun showLoadingMore()
        fun hideLoading()
        fun showEmpty()
        fun showError()
        fun setHasMoreVisible(visible: Boolean)
        fun setTotalCount(count: Int)
        fun onLoadFailed()
        fun notifyDataChanged()
    }

    private val job = Job()
    /**
     * Holds the uniqueId of every item accepted since the last non-empty first page.
     */
    private val loadedIds = HashSet<String>()

    private val items = ArrayList<T>()
    private var page: Int = 1
    private var loading: Boolean = false
    private var hasMore: Boolean = false

    /**
     * View callbacks and fetchPage both run on the main dispatcher, so a fetchPage that does
     * blocking work must switch context itself.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    abstract suspend fun fetchPage(page: Int): Resp<List<T>>

    open fun onCancelled() {}

    open suspend fun prepareItems(items: List<T>) = Unit

    private fun isItemsEmpty() = items.isEmpty()

    // The first page resets the seen ids; later pages drop items that were already loaded.
    private fun dedupeItems(items: List<T>): List<T> {
        if (page == 1) {
            loadedIds.clear()
            items.forEach { loadedIds.add(it.uniqueId) }
            return items
        }
        // For example, with a and b already loaded, a page of [b, c, c] yields [c].
        val result = ArrayList<T>()
        items.forEach { item ->
            if (!loadedIds.contains(item.uniqueId)) {
                loadedIds.add(item.uniqueId)
                result.add(item)
            }
        }
        return result
    }

    fun loadFirstPage(showLoading: Boolean) {
        if (loading) return
        loading = true
        page = 1
        CoroutineScope(coroutineContext).launch {
            if (showLoading) {
                view.showLoading()
            }

            val resp = fetchPage(page)
            view.hideLoading()
            if (!resp.isSuccess || resp.data == null) {
                // If a refresh without a spinner fails while a list is already shown, the old list
                // is kept and no error is shown.
                if (!showLoading && !this@ListFetcher.isItemsEmpty()) {
                    loading = false
                    return@launch
                }
                view.showError()
                loading = false
                return@launch
            }

            val first = resp.data
            // An empty first page skips deduplication and prepareItems, which leaves loadedIds
            // unchanged. It then ends in showEmpty without notifyDataChanged.
            val deduped = if (first.isNotEmpty()) {
                val filtered = dedupeItems(first)
                prepareItems(filtered)
                filtered
            } else {
                emptyList()
            }

            hasMore = resp.has_more
            items.clear()
            items.addAll(deduped)

            if (items.isEmpty()) {
                view.showEmpty()
            } else {
                view.setTotalCount(resp.total)
                view.setHasMoreVisible(resp.has_more)
            }

            if (items.isNotEmpty()) {
                view.notifyDataChanged()
            }
            loading = false
        }
    }

    fun loadNextPage() {
        if (loading || !hasMore) {
            return
        }

        loading = true
        // page advances before the request and steps back on failure. So if a move from page 2 to
        // 3 fails, page returns to 2 and the next call asks for 3 again.
        page++
        CoroutineScope(coroutineContext).launch {
            view.showLoadingMore()
            val resp = fetchPage(page)
            if (!resp.isSuccess || resp.data == null) {
                view.onLoadFailed()
                page--
                loading = false
                return@launch
            }
            val deduped = dedupeItems(resp.data)
            // prepareItems runs before the batch joins items, so it sees only the new entries.
            prepareItems(deduped)

            hasMore = resp.has_more
            items.addAll(deduped)
            if (deduped.isNotEmpty()) {
                view.notifyDataChanged()
            }
            view.hideLoading()
            view.setTotalCount(resp.total)
            view.setHasMoreVisible(resp.has_more)
            loading = false
        }
    }

    /**
     * Returns the live backing list, so callers see later clears and appends directly.
     */
    fun getItemList() = items

    fun cancelFetch() {
        job.cancel()
        onCancelled()
    }
}
