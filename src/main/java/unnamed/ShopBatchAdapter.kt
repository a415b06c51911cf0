/*
 * Lays out the brand shop list as one header row, then a row per batch, then a footer row. Header
 * views are stacked in one vertical LinearLayout, so any number of them takes a single position,
 * and that position exists only while at least one view is in it. The header layout and the footer
 * are single views made once and handed out by onCreateViewHolder. Each batch row gets its own
 * holder, whose pager lists the batch's categories.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.main.shop.PageSlidingIndicator
import com.fenmera.cpc.model.ShopBatch

/**
 * The brand shop list: a row holding the header views, then one row per ShopBatch (its title, a tab per category and
 * a pager of the categories' shop grids), then the load-more footer.
 */
class ShopBatchAdapter(context: Context, private val batches: List<ShopBatch>, onErrListener: LoadMoreFooter.FooterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headerLayout = LinearLayout(context)
    private val footer: LoadMoreFooter = DefaultLoadMoreFooter(context)

    /**
     * Setting a state shows the footer again, undoing hideFooter.
     */
    var footerState: LoadMoreFooter.FooterState = LoadMoreFooter.FooterState.LOADING
        set(value) {
            field = value
            footer.visibility = View.VISIBLE
            footer.setState(value)
        }

    init {
        headerLayout.orientation = LinearLayout.VERTICAL
        footer.setOnErrListener(onErrListener)
    }

    fun hideFooter() {
        footer.visibility = View.GONE
    }

    fun addHeaderView(view: View, notify: Boolean) {
        headerLayout.addView(view)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun removeHeaderView(view: View) {
        headerLayout.removeView(view)
    }

    private fun getHeaderCount(): Int = if (headerLayout.childCount > 0) 1 else 0

    /**
     * With two header views and three batches the count is 5: position 0 is the header, 1 to 3 are
     * batches 0 to 2, and 4 is the footer. With no header views the batches start at position 0.
     */
    override fun getItemCount(): Int = getHeaderCount() + batches.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position < getHeaderCount() -> TYPE_HEADER
        position >= getHeaderCount() + batches.size -> TYPE_FOOTER
        else -> TYPE_BATCH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_BATCH) {
            return BatchHolder(LayoutInflater.from(parent.context).inflate(R.layout.shop_batch_item, parent, false))
        }
        val view = if (viewType == TYPE_FOOTER) footer else headerLayout
        // Gives the header and footer RecyclerView LayoutParams, making them full width with their
        // content's height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return EmptyHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BatchHolder) {
            holder.bind(batches[position - getHeaderCount()])
        }
    }

    /**
     * The pager keeps its batch's selected category in currentItem, so a rebound row shows the
     * same tab.
     */
    class BatchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTv = itemView.findViewById<TextView>(CpcR.id.titleTv)
        private val indicator = itemView.findViewById<PageSlidingIndicator>(CpcR.id.indicator)
        private val viewPager = itemView.findViewById<ViewPager>(CpcR.id.viewPager)
        private val cateAdapter = ShopCateAdapter()
        private var batch: ShopBatch? = null

        init {
            viewPager.adapter = cateAdapter
            indicator.setViewPager(viewPager)
            indicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    batch?.currentItem = position
                }
            })
        }

        fun bind(batch: ShopBatch) {
            // The batch is cleared first, so page changes fired while the pager is refilled and
            // moved are not written into either batch. The row then returns to the tab saved in
            // the new batch.
            this.batch = null
            titleTv.text = batch.title
            cateAdapter.setCates(viewPager, batch.content ?: emptyList())
            indicator.populateTabs()
            indicator.visibility = if (batch.notag) View.GONE else View.VISIBLE
            viewPager.currentItem = batch.currentItem
            this.batch = batch
        }
    }

    companion object {
        /**
         * Negative values keep the header and footer types apart from the batch type 0.
         */
        private const val TYPE_HEADER = -1000
        private const val TYPE_FOOTER = -2000
        private const val TYPE_BATCH = 0
    }
}
