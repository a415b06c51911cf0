/*
 * Holds one deal's fields as plain mutable properties with defaults, so an instance can be filled
 * field by field and passed whole as Serializable. It also implements the exposure-tracking
 * interface by supplying a settable zid and a read-only expose identifier taken from id.
 */
package com.fenmera.cpc.model

import com.garlavik.cd.framework.model.CouponInfos
import java.io.Serializable
import unnamed.ExposeTrackable as Exposable

class TaoDeal : Serializable, Exposable {
    // 商品字段
    var deal_image_url: String? = null
    var promotion: Boolean = false
    var price: Int = 0
    var list_price: Int = 0
    var coupon_infos: CouponInfos? = null
    var taobao_id: String? = null
    var title: String? = null
    var short_title: String? = null
    var share_image: String? = null
    var share_url: String? = null
    var wap_url: String? = null
    var deal_url: String? = null
    var origin_deal_url: String? = null
    var begin_time: String? = null
    var expire_time: String? = null
    var id: Int = 0
    var sales_count: Int = 0
    var baoyou: Boolean = false
    var source_type: Int = 0
    var shop_type: Int = 0
    var is_youpin: Boolean = false
    var is_hot: Boolean = false
    var brand_id: Int = 0
    var brand_product_type: Int = 0
    var config_info: ConfigInfo? = null
    var fanjifen: Boolean = false
    var view_type: Int = 0
    var oos: Int = 0
    var today: Int = 0
    var goods_type: Int = 0

    /**
     * Starts empty and stays writable so the tracking interface can store a value on the deal.
     */
    override var zid: String = ""

    /**
     * Recomputed from id on every read, so a default deal gives "0" and a later change to id
     * changes it.
     */
    override val exposeId: String
        get() = id.toString()
}
