/*
 * Binds one deal item into a list row: it loads the image, shows an optional label, a title with a
 * coloured source prefix, a sales count and a styled price, then wires up the click handlers.
 * Where taps lead depends on item.rebate: "0" leads to the recommendation screen, and any other
 * value leads to the deal detail or to a web page chosen by the account's membership. bind
 * reassigns every listener it uses, so a recycled holder never keeps old handlers. The context is
 * cast to Activity on each click, so it must be an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvodor.tiaotiaoandroid.R
import com.garlavik.cd.common.account.AccountManager
import com.fenmera.cpc.R.id
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.activity.RecommendActivity
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.view.CartLabelTextView
import com.fenmera.cpc.view.OneLineTextView

import kotlinx.android.extensions.LayoutContainer

class DealViewHolder(
    private val context: Context,
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Each view property is a getter that calls findViewById on every access, so nothing is cached
     * and every read inside bind repeats the lookup.
     */
    private val image: ImageView
        get() = containerView.findViewById(id.image)
    private val couponTv: CartLabelTextView
        get() = containerView.findViewById(id.couponTv)
    private val titleTv: TextView
        get() = containerView.findViewById(id.titleTv)
    private val titleLine: ImageView
        get() = containerView.findViewById(id.titleLine)
    private val shopTv: OneLineTextView
        get() = containerView.findViewById(id.shopTv)
    private val price: TextView
        get() = containerView.findViewById(id.price)
    private val rebateLayout: RelativeLayout
        get() = containerView.findViewById(id.rebate_layout)
    private val shareLayout: ConstraintLayout
        get() = containerView.findViewById(id.share_layout)
    private val findSimilarTv: TextView
        get() = containerView.findViewById(id.find_similar_tv)
    private val shareTv: TextView
        get() = containerView.findViewById(id.shareTv)

    /**
     * Each visibility is set on both sides of its branch, so a recycled row never keeps the state
     * of the item it showed before.
     */
    fun bind(item: ItemDeal) {
        // Analytics receives a 1-based position, and adapterPosition is read when the click
        // happens, not at bind time.
        containerView.setOnClickListener { v ->
            Analytics.logClick("kshopc", "kshopc", "deallist", adapterPosition + 1, item.taobao_id, 1)
            if ("0" == item.rebate) {
                RecommendActivity.start(context as Activity, item.taobao_id)
            } else {
                DealDetailLauncher(context as Activity).launch(item)
            }
        }

        ImageLoader.loadImage(context, image, item.deal_image_url)

        // Only the first tag is shown. The label is hidden when the list is null or empty, or when
        // that first tag's text is empty.
        if (!item.grid_label_tags.isNullOrEmpty()) {
            val grid_label_tag = item.grid_label_tags!!.get(0)
            if (!TextUtils.isEmpty(grid_label_tag.text)) {
                couponTv.setLabel(context, grid_label_tag.text, grid_label_tag.bg_color, grid_label_tag.border_color, grid_label_tag.font_color)
                couponTv.visibility = View.VISIBLE
            } else
            {
                couponTv.visibility = View.GONE
            }

        } else {
            couponTv.visibility = View.GONE
        }

        // Both known source_key values get a two-character prefix plus two spaces. The colour span
        // covers indexes 0 to 3, which is the prefix and the first space, and the underline view
        // takes the same colour. For example, a short_title of "Shoes" gives 9 characters, and
        // only the first 3 are coloured. Any other source shows the plain title and hides the
        // underline.
        if (item.source_key == "taobao") {
            val content = "淘宝  " + item.short_title
            val spannable = SpannableString(content)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF7909")), 0,
                    3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleTv.text = spannable
            titleLine.setBackgroundColor(Color.parseColor("#FF7909"))
            titleLine.visibility = View.VISIBLE
        } else if (item.source_key == "tmall") {
            val content = "天猫  " + item.short_title
            val spannable = SpannableString(content)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F70A0A")), 0,
                    3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleTv.text = spannable
            titleLine.setBackgroundColor(Color.parseColor("#F70A0A"))
            titleLine.visibility = View.VISIBLE
        } else {
            titleTv.text = item.short_title
            titleLine.visibility = View.GONE
        }

        // The count is formatted before the check, but it is shown only when sales is non-zero.
        val sales = MessageUtils.formatSales(item.sales)
        if (item.sales != 0) {
            shopTv.visibility = View.VISIBLE
            shopTv.text = context.getString(R.string.sale_people_count, sales)
        } else {
            shopTv.visibility = View.GONE
        }
        var isCoupon: Boolean
        // "coupon" and "hidden_coupon" select the coupon price layout. Every other activity_key,
        // null included, uses the plain layout.
        isCoupon = "coupon" == item.activity_key || "hidden_coupon" == item.activity_key
        price.text = buildPriceText(item, isCoupon!!)
        if (item.rebate == "0") {
            rebateLayout.visibility = View.VISIBLE
            shareLayout.visibility = View.GONE
            findSimilarTv.setOnClickListener { v ->
                Analytics.logClick("kshopc", "kshopc", "button", adapterPosition + 1, "same", 3)
                RecommendActivity.start(context as Activity, item.taobao_id)
            }
        } else {
            shareLayout.visibility = View.VISIBLE
            rebateLayout.visibility = View.GONE
            // Members see the rebate and open a share page. Others see an upgrade prompt that
            // opens a fixed page under UrlConstants.baseUrl. The tag stores the position at bind
            // time.
            if (AccountManager.instance().isEmbUser) {
                shareTv.text = context.getString(R.string.price_return, item.rebate)
                shareTv.tag = adapterPosition
                shareTv.setOnClickListener {
                    var dealId = item.taobao_id
                    // Items with view_type 3 are shared by id, and all others by taobao_id.
                    if (item.view_type == 3) {
                        dealId = item.id
                    }
                    Analytics.logClick("kshopc", "kshopc", "button", adapterPosition + 1, "money", 2)
                    val url = UrlBuilder.buildShareUrl(dealId, item.view_type, item.cache_type, "")
                    CommonWebActivity.start(context as Activity, url, "", true, 0)
                }
            } else {
                shareTv.text = context.getString(R.string.price_earn_upgrade_emb, item.rebate)
                shareTv.tag = adapterPosition
                shareTv.setOnClickListener {
                    Analytics.logClick("kshopc", "kshopc", "button", adapterPosition + 1, "money", 2)
                    val url = UrlConstants.baseUrl + "/jxh5/partner_publicize"
                    CommonWebActivity.start(context as Activity, url, "", 0)
                }
            }
        }
    }

    /**
     * Sizes are absolute in dp. Index 0 keeps the default size, 1 up to the first "." gets 24, and
     * from the "." on gets 15. In the coupon layout, the last two characters get 10 and bold stops
     * three characters before the end. For example, a coupon string of length 8 with "." at index
     * 3 gets 24 on 1..3, 15 on 3..6, 10 on 6..8 and bold on 0..5. Without a ".", the 24 size runs
     * to the last two characters (coupon) or to the end.
     */
    fun buildPriceText(item: ItemDeal, isCoupon: Boolean): SpannableString {
        var content: String
        if (isCoupon) {
            content = context.getString(R.string.coupon_price_value, MessageUtils.formatPrice(item.price))
        } else {
            content = context.getString(R.string.zhe_price_value, MessageUtils.formatPrice(item.price))
        }

        val idx = content.indexOf(".")
        val textStyleSpan = StyleSpan(Typeface.BOLD)
        if (isCoupon) {
            val spannable: SpannableString
            spannable = SpannableString(content)
            spannable.setSpan(textStyleSpan, 0, spannable.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (idx == -1) {
                spannable.setSpan(AbsoluteSizeSpan(24, true), 1, spannable.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(10, true), spannable.length - 2, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(AbsoluteSizeSpan(24, true), 1, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(15, true), idx, spannable.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(10, true), spannable.length - 2, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        } else {
            val spannable: SpannableString
            spannable = SpannableString(content)
            spannable.setSpan(textStyleSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (idx == -1) {
                spannable.setSpan(AbsoluteSizeSpan(24, true), 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(AbsoluteSizeSpan(24, true), 1, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(15, true), idx, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
    }
}
