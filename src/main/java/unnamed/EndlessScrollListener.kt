/*
 * Calls loadMore when a RecyclerView nears the end of items. In onScrolled a flag limits this to
 * one call per approach to the end, and a drag that starts when the list cannot scroll further
 * down also calls it.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(val items: List<Any>) : RecyclerView.OnScrollListener() {
    private var loading = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isAtBottom(recyclerView)) {
            loadMore()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Start loading once the last visible item is within 5 of the end
        val currentVisibleItemPosition = RecyclerUtils.findLastVisiblePosition(recyclerView)
        // With 20 items count is 15, so the last visible position reaching 15 calls loadMore once.
        // It can fire again only after scrolling back below 15.
        val count = items.size - 5
        if (!loading && currentVisibleItemPosition >= count) {
            loading = true
            loadMore()
        }
        if (currentVisibleItemPosition < count) {
            loading = false
        }
    }

    fun isAtBottom(recyclerView: RecyclerView): Boolean {
        return !recyclerView.canScrollVertically(RecyclerView.VERTICAL)
    }

    abstract fun loadMore()
}
