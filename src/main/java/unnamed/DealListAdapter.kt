/*
 * Shows a list of deals in a RecyclerView with a load-more footer, using one layout for position 0
 * and another for every later position. A tap on a whole item reaches onClick, and a tap on the
 * remind view reaches itemClickListener. Both read the position from the clicked view's tag and
 * report the deal to listener. Attach and detach callbacks keep boundHolders limited to deal
 * holders now on screen, which animateProgress walks to restart their sale progress bars. Detach
 * also clears a holder's progress animation.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.main.limitbuy.SaleProgressView
import com.fenmera.cpc.model.ItemDeal

class DealListAdapter(context: Context, deals: List<ItemDeal>, onErrListener: LoadMoreFooter.FooterListener) : FooterAdapter<ItemDeal, RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * Receives deal clicks and alarm toggles; while it is null, clicks are ignored.
     */
    var listener: SortListener? = null
    private val viewTypeFirst = 1
    private val viewTypeNormal = 2
    /**
     * Only DealItemViewHolder and DealViewHolder2 instances are added here, on attach, and they
     * are removed on detach.
     */
    private val boundHolders = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Items are set and the footer is installed at construction, and the footer's error callback
     * is passed straight to onErrListener.
     */
    init {
        setItems(deals)
        val loadMoreFooter = DefaultLoadMoreFooter(context)
        loadMoreFooter.setOnErrListener(onErrListener)
        setFooter(loadMoreFooter)
    }

    private val itemClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Only the remind view is handled; clicks on any other view given this listener do
            // nothing.
            if (v.id == R.id.remindTv) {
                val position = v.tag as Int
                listener?.onAlarmToggle(getItem(position), position)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        // For example, positions 0, 1 and 2 give types 1, 2 and 2, so only the first row uses the
        // larger first-item layout.
        return if (position == 0) viewTypeFirst else viewTypeNormal
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeFirst -> {
                val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_session_deal_first, parent, false)
                // The whole item forwards its clicks to the adapter's onClick, which reports a
                // deal click rather than an alarm toggle.
                itemView.setOnClickListener(this)
                DealItemViewHolder(itemView, itemClickListener)
            }
            viewTypeNormal -> {
                val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_session_deal_normal, parent, false)
                itemView.setOnClickListener(this)
                DealViewHolder2(itemView, itemClickListener)
            }
            else -> EmptyHolder(View(parent?.context))
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DealItemViewHolder) {
            // The position is stored in the tag before binding so onClick can read it later;
            // rebinding after items move refreshes it.
            holder.itemView.tag = position
            holder.bind(getItem(position), position)
        } else if (holder is DealViewHolder2) {
            holder.itemView.tag = position
            holder.bindDeal(getItem(position), position)
        }
    }

    // Restarts the sale progress animation of the attached deal holders
    fun animateProgress(enable: Boolean) {
        if (!enable) {
            // Only holders currently attached are visited, since detach removes them from
            // boundHolders.
            boundHolders.forEach {
                when (it) {
                    is DealItemViewHolder -> {
                        // Animation is enabled before it is started; a holder without a
                        // progressBar view is skipped by the null-safe calls.
                        it.itemView.findViewById<SaleProgressView>(CpcR.id.progressBar)?.setCanAnimation(true)
                        it.itemView.findViewById<SaleProgressView>(CpcR.id.progressBar)?.startAnimation()
                    }
                    is DealViewHolder2 -> {
                        it.itemView.findViewById<SaleProgressView>(CpcR.id.progressBar)?.setCanAnimation(true)
                        it.itemView.findViewById<SaleProgressView>(CpcR.id.progressBar)?.startAnimation()
                    }
                }
            }
        }
    }

    // Stable ids come from the deal's taobao id when it is present
    override fun getItemId(position: Int): Long {
        // A non-empty taobao_id is parsed as the id, so "12345" gives 12345L; a null or empty one
        // falls back to the superclass id.
        return if (getItem(position - getHeaderCount())?.taobao_id.isNullOrEmpty()) {
            super.getItemId(position)
        } else {
            getItem(position - getHeaderCount())?.taobao_id?.toLong() ?: 0
        }
    }

    override fun onClick(v: View?) {
        // Reads the position written into the item's tag by onBindItemViewHolder.
        val position = v?.tag as Int
        listener?.onDealClick(getItem(position), position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is DealItemViewHolder -> {
                // Each deal holder that comes on screen is tracked so animateProgress can reach
                // it.
                boundHolders.add(holder)
            }
            is DealViewHolder2 -> {
                boundHolders.add(holder)
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is DealItemViewHolder -> {
                // The animation is cleared before the holder leaves boundHolders, so an off-screen
                // holder is no longer tracked for restarts.
                holder.clearProgressAnimation()
                boundHolders.remove(holder)
            }
            is DealViewHolder2 -> {
                holder.clearProgressAnimation()
                boundHolders.remove(holder)
            }
        }
        super.onViewDetachedFromWindow(holder)
    }
}
