/*
 * Binds one deal row of a RecyclerView: bind fills the image, title, labels and prices from an
 * ItemDeal, then shows either a progress bar or a remind button, and clearProgressAnimation stops
 * the progress bar's animation. Every child view is reached through findCachedView, which looks
 * each id up once in containerView and keeps it in viewCache for later binds of the same holder.
 * The remind button carries the row position as its tag and shares the clickListener passed in, so
 * that listener is what reacts to taps.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R.id
import com.fenmera.cpc.main.limitbuy.SaleProgressView
import com.fenmera.cpc.model.ItemDeal
import java.util.HashMap
import kotlinx.android.extensions.LayoutContainer

class DealItemViewHolder(
    override val containerView: View,
    private val clickListener: View.OnClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Width budget for the label row: the screen width minus 180 dp, computed once when the holder
     * is created.
     */
    private val maxLabelWidth = AppSetup.getScreenWidth() - AppSetup.dpToPx(180)

    fun bind(deal: ItemDeal, position: Int) {
        val context = itemView.context
        val isPreQuan = deal.isCoupon
        val isSoldout = deal.isSoldOut

        // Image
        ImageLoader.loadImage(
            context,
            findCachedView(id.image) as ImageView,
            deal.deal_image_url
        )

        // Title
        val hasShowText = !deal.show_text.isNullOrEmpty()
        // With a show text the title gets one line, leaving room for the extra text; without one
        // the title may use two.
        if (hasShowText) {
            (findCachedView(id.titleTv) as TextView).setLines(1)
        } else {
            (findCachedView(id.titleTv) as TextView).setLines(2)
        }
        (findCachedView(id.titleTv) as TextView).setText(deal.short_title)

        // Show text
        if (hasShowText) {
            (findCachedView(id.some_text) as TextView).setVisibility(View.VISIBLE)
            (findCachedView(id.some_text) as TextView).setText(deal.show_text)
            (findCachedView(id.some_text) as TextView).setTextColor(
                MessageUtils.parseColor(deal.show_text_color, 0xff333333.toInt())
            )
        } else {
            (findCachedView(id.some_text) as TextView).setVisibility(View.GONE)
        }

        // Tags/Labels
        (findCachedView(id.labelLayout) as LinearLayout).removeAllViews()
        // The label row is emptied just above because a recycled holder still holds the previous
        // deal's labels.
        if (deal.xsq_tags != null && !deal.xsq_tags!!.isEmpty()) {
            // Running width of the labels placed so far; a label is added only while the total
            // stays strictly under maxLabelWidth. With a budget of 500 px and 420 used, a 90 px
            // label (510) is skipped, but a following 60 px one (480) still fits.
            var usedWidth = 0
            deal.xsq_tags?.forEach { tag ->
                if (!TextUtils.isEmpty(tag.text)) {
                    // For a sold-out deal the tag object itself is recoloured, so the model keeps
                    // these colours after this bind.
                    if (isSoldout) {
                        tag.border_color = "#999999"
                        tag.font_color = "#999999"
                        tag.bg_color = "#ffffff"
                    }
                    val labelView = TagViewFactory.createLabel(context, tag, isSoldout)
                    // Measuring with zero specs (unspecified size) gives the label's natural width
                    // before it is attached.
                    labelView.measure(0, 0)
                    val margin = AppSetup.dpToPx(context, 5.0f)
                    val tagWidth = labelView.measuredWidth + margin
                    if (usedWidth + tagWidth < maxLabelWidth) {
                        (findCachedView(id.labelLayout) as LinearLayout).addView(labelView)
                        // The params are read after addView, so the LinearLayout has already
                        // supplied params if the label had none; assigning them back applies the 5
                        // dp right margin.
                        val lp = labelView.layoutParams as LinearLayout.LayoutParams
                        lp.rightMargin = margin
                        labelView.layoutParams = lp
                        usedWidth += tagWidth
                    }
                }
            }
        }

        // Price
        (findCachedView(id.priceTv) as TextView).setText(PriceFormatter.format(deal, isPreQuan))
        // A sold-out deal shows the overlay image and a grey price; otherwise the overlay is
        // hidden and the price uses the accent colour.
        if (isSoldout) {
            (findCachedView(id.soldOutImg) as ImageView).setVisibility(View.VISIBLE)
            (findCachedView(id.priceTv) as TextView).setTextColor(0xff999999.toInt())
        } else {
            (findCachedView(id.soldOutImg) as ImageView).setVisibility(View.GONE)
            (findCachedView(id.priceTv) as TextView).setTextColor(0xffff433e.toInt())
        }

        // Original price
        if (deal.list_price > 0) {
            (findCachedView(id.originPriceTv) as TextView).setVisibility(View.VISIBLE)
            (findCachedView(id.originPriceTv) as TextView).setText(
                context.getString(R.string.unit_rmb, MessageUtils.formatPrice(deal.list_price))
            )
            (findCachedView(id.originPriceTv) as TextView).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            (findCachedView(id.originPriceTv) as TextView).setVisibility(View.GONE)
        }

        // Progress bar and remind
        if (!deal.isBeginSell) {
            // Before selling begins, a coupon deal in a pre-fetch session shows the progress bar
            // and coupon note; every other deal that has not started shows the remind button
            // instead.
            if (deal.isPreFetchSession && isPreQuan) {
                (findCachedView(id.progressBar) as SaleProgressView).setVisibility(View.VISIBLE)
                // A sold-out deal is drawn as full, 100 of 100, whatever xsq_schedule holds.
                val progress = if (isSoldout) 100 else deal.xsq_schedule
                (findCachedView(id.progressBar) as SaleProgressView)
                    .setProgress(deal.taobao_id, 100, progress, deal.xsq_schedule_text, false)
                (findCachedView(id.preQuanTv) as TextView).setVisibility(View.VISIBLE)
                (findCachedView(id.remindTv) as TextView).setVisibility(View.GONE)
            } else {
                (findCachedView(id.progressBar) as SaleProgressView).setVisibility(View.GONE)
                (findCachedView(id.preQuanTv) as TextView).setVisibility(View.GONE)
                (findCachedView(id.remindTv) as TextView).setVisibility(View.VISIBLE)

                // The button switches between a cancel state and a remind state depending on
                // whether a reminder is already set.
                if (deal.isRemindSet) {
                    (findCachedView(id.remindTv) as TextView).setText(context.getString(R.string.cancel_remind))
                    (findCachedView(id.remindTv) as TextView).setCompoundDrawables(null, null, null, null)
                    (findCachedView(id.remindTv) as TextView).setTextColor(0xff3fc041.toInt())
                    (findCachedView(id.remindTv) as TextView).setBackgroundResource(R.drawable.bg_stroke_green_3f)
                } else {
                    (findCachedView(id.remindTv) as TextView).setText(context.getString(R.string.remind_me))
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_clock_small_white)
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so they must
                        // be set here or the icon would have no size.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        (findCachedView(id.remindTv) as TextView).setCompoundDrawables(drawable, null, null, null)
                    }
                    (findCachedView(id.remindTv) as TextView).setTextColor(Color.WHITE)
                    (findCachedView(id.remindTv) as TextView).setBackgroundResource(R.drawable.bg_corner_green_3f)
                }
                (findCachedView(id.remindTv) as TextView).setTag(position)
                (findCachedView(id.remindTv) as TextView).setOnClickListener(clickListener)
            }
        } else {
            (findCachedView(id.progressBar) as SaleProgressView).setVisibility(View.VISIBLE)
            // Once selling has begun, the progress bar is always shown and both the remind button
            // and the coupon note are hidden.
            val progress = if (isSoldout) 100 else deal.xsq_schedule
            (findCachedView(id.progressBar) as SaleProgressView)
                .setProgress(deal.taobao_id, 100, progress, deal.xsq_schedule_text, false)
            (findCachedView(id.remindTv) as TextView).setVisibility(View.GONE)
            (findCachedView(id.preQuanTv) as TextView).setVisibility(View.GONE)
        }
    }

    fun clearProgressAnimation() {
        (findCachedView(id.progressBar) as SaleProgressView).clearAnimation()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the child with the given id, searching containerView only on the first request for
     * that id. A lookup that finds nothing stores null, which counts as a miss, so that id is
     * searched again next time.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            val container = containerView
            if (container == null) return null
            view = container.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
