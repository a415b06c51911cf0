/*
 * RecyclerView adapter for a fixed list of GroupItem rows, each with an image, corner badge,
 * title, styled price and optional rebate line. Every row view uses the adapter as its click
 * handler. bind stores the holder in the view's tag, so onClick can read the row's current
 * position and pass the item to the ItemClickListener. SpacingItemDecoration adds a right gap
 * after each row.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.model.GroupItem

class GroupItemAdapter(val context: Context,
                               private val items: List<GroupItem>,
                               private val clickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]

        when (holder) {
            is GroupItemViewHolder -> {
                holder.bind(item, i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Each new row gets the adapter as its click handler; the holder is attached to the view's
        // tag only later, in bind.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_group_item, null)
        itemView.setOnClickListener(this)
        return GroupItemViewHolder(itemView)
    }

    override fun onClick(v: View) {
        // Depends on bind having put this holder into the tag.
        val holder = v.tag as GroupItemViewHolder
        val l = holder.adapterPosition

        // Clicks with no position (before the next layout) or past the end of the list are ignored.
        if (l != RecyclerView.NO_POSITION && l < items.size) {
            val item = items[l]
            clickListener.onItemClick(item, l)
        }
    }

    inner class GroupItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(groupItem: GroupItem, i: Int) {
            // Only the first row gets an 11dp left inset. Other rows are reset to zero because
            // recycled views may still carry the first row's padding.
            if (i == 0) {
                itemView.setPadding(AppSetup.dpToPx(context, 11f), 0, 0, 0)
            } else {
                itemView.setPadding(0, 0, 0, 0)
            }
            itemView.tag = this

            Glide.with(context)
                    .load(groupItem.image)
                    .transform(RoundedCorners(AppSetup.dpToPx(3)))
                    .into(itemView.findViewById<ImageView>(CpcR.id.mainImg))
            Glide.with(context)
                    .load(groupItem.corner_img)
                    .into(itemView.findViewById<ImageView>(CpcR.id.cornerImg))
            itemView.findViewById<TextView>(CpcR.id.titleTv).text = groupItem.title
            val s = MessageUtils.formatPrice(groupItem.price)
            // Sizes the formatted price by where its decimal point falls. For a 6-character text
            // with the point at index 3, character 0 is 13sp, characters 1–2 are 16sp bold and
            // characters 3–5 are 11sp. Without a point, everything after the first character is
            // 16sp bold.
            val priceText = String.format(context.getString(R.string.unit_rmb), s).let {
                SpannableString(it).apply {
                    val point = it.indexOf(".")
                    if (point == -1) {
                        setSpan(AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(16, true), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        setSpan(AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(16, true), 1, point, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(11, true), point, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(StyleSpan(Typeface.BOLD), 1, point, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            itemView.findViewById<TextView>(CpcR.id.priceTv).text = priceText
            // An empty string means there is no rebate, which hides the rebate view below.
            val share = if (groupItem.rebate.isNullOrBlank()) {
                ""
            } else {
                context.getString(R.string.price_earn, groupItem.rebate)
            }
            if (share.isNotEmpty()) {
                // Only the inner characters shrink to 10sp; the first and last characters keep the
                // view's own text size.
                val shareText = SpannableString(share).apply { setSpan(AbsoluteSizeSpan(10, true), 1, share.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                itemView.findViewById<TextView>(CpcR.id.shareTv).text = shareText
            }
            // INVISIBLE rather than GONE keeps the rebate view's space in the row layout.
            itemView.findViewById<TextView>(CpcR.id.shareTv).visibility = if (share.isEmpty()) View.INVISIBLE else View.VISIBLE
        }

    }

    interface ItemClickListener {
        fun onItemClick(item: Any, position: Int)
    }

    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the right edge gets spacing, and the last item gets it too.
            outRect.right = spacing
        }
    }

}
