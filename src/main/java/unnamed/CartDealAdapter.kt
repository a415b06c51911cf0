package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.model.ItemDeal
import com.telvodor.tiaotiaoandroid.R

/**
 * Rows of cart deals, each bound by DealViewHolder; the list is the caller's, so the caller
 * notifies after changing it.
 */
class CartDealAdapter(private val context: Context, val items: MutableList<ItemDeal>) :
    RecyclerView.Adapter<DealViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
        // attachToRoot is false; RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.cart_deal_item, parent, false)
        return DealViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        // items is the caller's own list, so rows show it as it was when last notified.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
