package unnamed

import com.fenmera.cpc.model.ItemDeal

/**
 * The deals of a free-shipping category, loaded page by page for a TemplateView.
 */
interface DataSource2 {
    /** The loaded deals; the list object stays the same while it fills. */
    val deals: List<ItemDeal>
    val isLoading: Boolean
    val isGridMode: Boolean
    val isFooterShown: Boolean

    /** Loads the first page again. */
    fun refresh()

    /** Requests the next page. */
    fun reload()

    /** Shows the loading footer and requests the next page. */
    fun loadNextPage()

    fun onLoadNone()

    /** Flips between grid and list when the view takes the change. */
    fun toggleGrid()

    fun onDestroy()
}
