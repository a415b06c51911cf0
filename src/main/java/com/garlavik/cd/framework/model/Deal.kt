/*
 * Serializable record of one deal: prices, links, times, shop and brand ids, flags, and optional
 * nested CouponInfos and ConfigInfo. Every field is mutable and defaults to 0, false or null, so
 * an unset value looks the same as a real zero.
 */
package com.garlavik.cd.framework.model

import java.io.Serializable

class Deal : Serializable {

    var goods_type: Int = 0
    var promotion: Boolean = false
    var origin_deal_url: String? = null
    var wap_url: String? = null
    var coupon_infos: CouponInfos? = null
    var is_hot: Boolean = false
    var fanjifen: Boolean = false
    var begin_time: String? = null
    var list_price: Int = 0
    var deal_url: String? = null
    var sales_count: Int = 0
    var short_title: String? = null
    var price: Int = 0
    var zid: String? = null
    var shop_type: Int = 0
    var config_info: ConfigInfo? = null
    var expire_time: String? = null
    var id: Int = 0
    var source_type: Int = 0
    var is_youpin: Boolean = false
    var title: String? = null
    var brand_product_type: Int = 0
    var brand_id: Int = 0
    var oos: Int = 0
    var taobao_id: String? = null
    var baoyou: Boolean = false
    var today: Int = 0
    var view_type: Int = 0
    var deal_image_url: String? = null
    var share_url: String? = null

    companion object {

        /**
         * Fixes the Java serialization version, so a change to this number makes earlier
         * serialized Deal objects fail to deserialize.
         */
        private const val serialVersionUID = -224904489492816959L
    }
}
