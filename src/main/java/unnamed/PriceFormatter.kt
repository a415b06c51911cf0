package unnamed

import com.fenmera.cpc.CpcApplication
import com.fenmera.cpc.model.ItemDeal
import com.telvodor.tiaotiaoandroid.R

/**
 * A deal row's price text: the price after coupon for a coupon deal, else the discounted price.
 */
object PriceFormatter {
    fun format(deal: ItemDeal, isCoupon: Boolean): String {
        val price = MessageUtils.formatPrice(deal.price)
        // Both strings take the formatted price as their format argument.
        return CpcApplication.getInstance().getString(
            if (isCoupon) R.string.coupon_price_value else R.string.zhe_price_value, price)
    }
}
