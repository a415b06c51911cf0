/*
 * Read-only record of a deal's prices, coupon, activity, images, links and timing. All fields are
 * vals with defaults and there are no constructor parameters, so values come from outside the
 * constructor. exposeId is the only derived value.
 */
package com.garlavik.cd.framework.okhttp.model

import java.io.Serializable

/**
 * Serializable lets a whole deal be passed as one object; top_deals holds more ItemDeal instances,
 * so nested deals are serialized along with it.
 */
class ItemDeal : Serializable {
    /**
     * 验证商品是否有效
     */
    val invalid_detail_url: Boolean = false

    /**
     * 查询商品接口请求参数中的 key
     */
    val uniqueId: Int = 0

    /**
     * 商品的唯一属性
     */
    val exposeId: String?
        get() = if (isExpose) taobao_id else ""

    /**
     * exposeId returns taobao_id (which may be null) while this is true, and an empty string
     * otherwise; it starts as true.
     */
    val isExpose = true

    val taobao_id: String? = null

    val source_key: String? = null

    val source_icon: String? = null

    val coupon_url: String? = null

    val hidden_coupon_url: String? = null

    val coupon_remain_count: Int = 0

    val discount_price: Int = 0

    val price: Int = 0

    val activity_name: String? = null

    val activity_desc: String? = null

    val activity_label_icon: String? = null

    val activity_icon: String? = null

    val is_new: Boolean = false

    val activity_key: String? = null

    val expire_time: String? = null

    val pic_grid: String? = null

    val pic_list: String? = null

    val short_title: String? = null

    val title: String? = null

    val wap_url: String? = null

    val deal_detail_url: String? = null

    val list_price: Int = 0

    val sales: Int = 0

    /**
     * Nested deals of this same type, null when absent.
     */
    val top_deals: List<ItemDeal>? = null

    val promotion_text: String? = null

    val view_type: Int = 0

    val logo: String? = null

    val begin_time: String? = null

    val end_time: Long = 0

    val show_text: String? = null

    val deal_image_url: String? = null

    /**
     * 标签
     */
    val bottom_label: String? = null

    /**
     * 0 免邮 1 包邮
     */
    val baoyou: Int = 0

    val share_url: String? = null

    /**
     * String constants matching the two platforms named in the comments, set beside the source_key
     * field.
     */
    companion object {
        //天猫
        val SOURCE_KEY_TIANMAO = "tmall"
        //淘宝
        val SOURCE_KEY_TAOBAO = "taobao"
    }
}
