/*
 * Binds one limited-sale deal into a RecyclerView row: image, title, an optional extra text line,
 * a width-limited row of tag labels, price, a struck-through list price, and one of three bottom
 * states (progress bar, pre-fetch marker with progress bar, or remind button). Views come from a
 * lazily created id-to-view cache filled on demand from containerView. Because holders are reused
 * across positions, bindDeal sets the visibility, text and colour of each toggled view on every
 * call. The remind button stores the adapter position in its tag and passes clicks to the listener
 * given to the constructor.
 */
package unnamed

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R.id
import com.fenmera.cpc.main.limitbuy.SaleProgressView
import com.fenmera.cpc.model.ItemDeal
import androidx.core.content.ContextCompat
import kotlinx.android.extensions.LayoutContainer

class DealViewHolder2(override val containerView: View,
        private val clickListener : View.OnClickListener
): RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * This is the width budget for tag labels: screen width minus 145 dp. A label is added only
     * while the running total stays strictly below it.
     */
    private val maxLabelWidth = AppSetup.getScreenWidth() - AppSetup.dpToPx(145)

    // views are looked up once per id and then served from this cache
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each accessor goes through the cache on every use and casts to a non-null widget type, so an
     * id missing from the layout makes the cast throw.
     */
    private val image get() = findCachedViewById(id.image) as ImageView
    private val titleTv get() = findCachedViewById(id.titleTv) as TextView
    private val some_text get() = findCachedViewById(id.some_text) as TextView
    private val labelLayout get() = findCachedViewById(id.labelLayout) as LinearLayout
    private val priceTv get() = findCachedViewById(id.priceTv) as TextView
    private val soldOutImg get() = findCachedViewById(id.soldOutImg) as ImageView
    private val originPriceTv get() = findCachedViewById(id.originPriceTv) as TextView
    private val progressBar get() = findCachedViewById(id.progressBar) as SaleProgressView
    private val preQuanTv get() = findCachedViewById(id.preQuanTv) as TextView
    private val remindTv get() = findCachedViewById(id.remindTv) as TextView

    fun bindDeal(deal: ItemDeal, pos: Int) {

        val context = itemView.context

        val isCoupon = deal.isCoupon
        val isSoldOut = deal.isSoldOut
        // dealImage
        ImageLoader.loadImage(context, image, deal.deal_image_url)
        if (!deal.show_text.isNullOrEmpty()) {
            titleTv.setLines(1)
        } else {
            titleTv.setLines(2)

        }
        titleTv.text = deal.short_title

        // Running sum of the measured widths of added labels plus their right margins, compared
        // against maxLabelWidth.
        var labelWeight = 0

        if (!deal.show_text.isNullOrEmpty()) {
            some_text.visibility = View.VISIBLE
            some_text.text = deal.show_text
            some_text.setTextColor(MessageUtils.parseColor(deal.show_text_color, 0xFF333333.toInt()))
        } else {
            some_text.visibility = View.GONE
        }

        // tags
        labelLayout.removeAllViews()
        // Old labels were removed just above, so a null or empty tag list leaves the row empty.
        if (deal.xsq_tags != null && !deal.xsq_tags!!.isEmpty()) {
            deal.xsq_tags!!.forEach { tag ->
                if (!TextUtils.isEmpty(tag.text)) {
                    if (isSoldOut) {
                        // These assignments change the deal's own tag objects, so the repaint
                        // stays on the model after this bind.
                        tag.border_color = "#999999"
                        tag.font_color = "#999999"
                        tag.bg_color = "#ffffff"
                    }
                    val label = TagViewFactory.createLabel(context, tag, isSoldOut)
                    // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the label's
                    // natural width before it is attached.
                    label.measure(0, 0)
                    val rightMargin = AppSetup.dpToPx(context, 5f)
                    // Example: with maxLabelWidth 600 and labelWeight 400, a 250 px label plus a
                    // 10 px margin gives 660 and is skipped. A later 100 px label gives 510 and is
                    // still added, making labelWeight 510.
                    if (labelWeight + label.measuredWidth + rightMargin < maxLabelWidth) {
                        labelLayout.addView(label)
                        // The params are read after addView, which supplies or converts them to
                        // LinearLayout.LayoutParams; the cast relies on that.
                        label.layoutParams = (label.layoutParams as LinearLayout.LayoutParams).apply {
                            this.rightMargin = rightMargin
                        }
                        labelWeight += label.measuredWidth + rightMargin
                    }
                }
            }
        }

        priceTv.text = PriceFormatter.format(deal, isCoupon)
        // A sold-out deal shows the sold-out image and the muted price colour; any other deal
        // hides the image and uses the accent colour.
        if (isSoldOut) {
            soldOutImg.visibility = View.VISIBLE
            priceTv.setTextColor(0xFF999999.toInt())

        } else {
            soldOutImg.visibility = View.GONE
            priceTv.setTextColor(0xFFFF433E.toInt())
        }

        // A list price of zero or below hides the line. Assigning paint.flags replaces every other
        // paint flag instead of adding strike-through to them.
        if (deal.list_price > 0) {
            originPriceTv.visibility = View.VISIBLE
            originPriceTv.text = context.getString(R.string.unit_rmb, MessageUtils.formatPrice(deal.list_price))
            originPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            originPriceTv.visibility = View.GONE
        }

        // There are three cases. Before selling begins, a pre-fetch coupon deal gets the progress
        // bar plus preQuanTv, and any other deal gets the remind button alone. Once selling has
        // begun, only the progress bar shows.
        if (!deal.isBeginSell) {
            progressBar.visibility = View.GONE
            if (deal.isPreFetchSession && isCoupon) {
                progressBar.visibility = View.VISIBLE
                // A sold-out deal shows a full bar whatever its xsq_schedule is, and the bar is
                // always drawn out of 100.
                val schedule = if (isSoldOut) 100 else deal.xsq_schedule
                progressBar.setProgress(deal.taobao_id, 100, schedule, deal.xsq_schedule_text, false)
                preQuanTv.visibility = View.VISIBLE
                remindTv.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                preQuanTv.visibility = View.GONE
                remindTv.visibility = View.VISIBLE

                // In the set state the clock icon is dropped. In the unset state the icon is given
                // its minimum size as bounds, which setCompoundDrawables needs because it does not
                // size the drawable itself.
                if (deal.isRemindSet) {
                    remindTv.text = context.getString(R.string.cancel_remind)
                    remindTv.setCompoundDrawables(null, null, null, null)
                    remindTv.setTextColor(0xFF3FC041.toInt())
                    remindTv.setBackgroundResource(R.drawable.bg_stroke_green_3f)
                } else {
                    remindTv.text = context.getString(R.string.remind_me)
                    ContextCompat.getDrawable(context, R.drawable.ic_clock_small_white)?.run {
                        setBounds(0, 0, minimumWidth, minimumHeight)
                        remindTv.setCompoundDrawables(this, null, null, null)
                    }
                    remindTv.setTextColor(0xFFffffff.toInt())
                    remindTv.setBackgroundResource(R.drawable.bg_corner_green_3f)
                }

                // The position is re-stored on each bind so that the shared listener can tell
                // which row was tapped after the holder moves to another position.
                remindTv.tag = pos
                remindTv.setOnClickListener(clickListener)
            }
        } else {
            // Uses the same full-bar rule for sold-out deals as the pre-fetch case.
            progressBar.visibility = View.VISIBLE
            val schedule = if (isSoldOut) 100 else deal.xsq_schedule
            progressBar.setProgress(deal.taobao_id, 100, schedule, deal.xsq_schedule_text, false)
            remindTv.visibility = View.GONE
            preQuanTv.visibility = View.GONE
        }
    }

    /**
     * Only clears a View animation set on the progress bar; bindDeal never calls this itself.
     */
    fun clearProgressAnimation() {
        progressBar.clearAnimation()
    }

    /**
     * The cache map is created on first use. A hit returns the stored view. A miss, or a stored
     * null, searches containerView again and stores the result, so an id absent from the layout is
     * searched on every access.
     */
    private fun findCachedViewById(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[viewId]
        if (view == null) {
            view = containerView.findViewById<View>(viewId)
            cache[viewId] = view
        }
        return view
    }

}
