/*
 * Describes one deal item for lists, with prices, coupon and shop links, label lists, sell timing
 * and display flags, and it can nest further items through top_deals. Its three overrides each
 * choose an identifier by view_type. exposeId and getUniqueId use sku_id for types 1 and 12 and
 * goods_id for 13. For other types exposeId reads taobao_id while getUniqueId prefers id. Label is
 * the per-tag styling record shared by the three tag lists.
 */
package com.fenmera.cpc.model

import android.text.TextUtils
import com.fenmera.cpc.main.msgcenter.model.IdItem
import java.io.Serializable
import unnamed.ExposeTrackable

open class ItemDeal : Serializable, ExposeTrackable, IdItem {
    companion object {
        const val JUMP_TYPE_COUPON_NORMAL = 3
        const val JUMP_TYPE_COUPON_HIDDEN = 4
    }

    var list_price_prefix: String? = null
    var id: String = ""
    var logo: String? = null
    var activity_desc: String? = null
    var activity_name: String? = null
    var activity_key: String? = null
    var is_new: Boolean = false
    var baoyou: Int = 0
    var expire_time: String? = null
    var extra_rebate: String? = null
    var pic_grid: String? = null
    var pic_list: String? = null
    var end_time: Long = 0
    var deal_image_url: String? = null
    var deal_detail_url: String? = null
    var price = 0
    var rebate: String? = null
    var promotion_text: String? = null
    var title: String? = null
    var activity_icon: String? = null
    var short_title: String? = null
    var shop_name: String? = null
    var cache_type: Int = -1
    var share_url: String? = null
    var coupon_url: String? = null
    var sku_id: String? = null
    var taobao_id: String? = null
    var youxuanModel: YouxuanModel? = null
    var searchSepText: String? = null
    var search_id: String? = null
    var show_text: String? = null
    var show_text_color: String? = null
    var list_price: Int = 0
    var discount_price: Int = 0
    var channel_icon: String? = null
    var begin_time: String? = null
    var label_tags: List<Label>? = null
    var grid_label_tags: List<Label>? = null
    var sales: Int = 0
    var xsq_schedule: Int = 0
    var xsq_schedule_text: String? = null
    var xsq_tags: List<Label>? = null
    var view_type: Int = 0
    var bottom_label: String? = null
    var hidden_coupon_url: String? = null
    var h5_coupon_url: String? = null
    var h5_link: String? = null
    var coupon_remain_count: Int = 0
    var wap_url: String? = null
    var invalid_detail_url: Boolean = false
    var shop_url: String? = null
    var shop_icon: String? = null
    var activity_label_icon: String? = null
    var special_type: Int = 0
    var sellBeginTime: Long = 0
    var isRemindSet: Boolean = false
    var isSoldOut: Boolean = false
    var deal_status: Int = 0
    var tag_desc: String? = null
    var isCoupon: Boolean = false
    var out_type: Int = 0
    var source_icon: String? = null
    var source_key: String? = null
    var top_deals: List<ItemDeal>? = null

    var isPreFetchSession = false

    var isExpose = true //是否可以被曝光

    var page_source = ""

    /**
     * sellBeginTime is compared with System.currentTimeMillis(), so it is epoch milliseconds. The
     * check is strict, and the default 0 counts as already begun.
     */
    val isBeginSell: Boolean
        get() = sellBeginTime < System.currentTimeMillis()

    /**
     * When isExpose is false this returns an empty string rather than null. Otherwise the chosen
     * field may itself be null, for example sku_id for a type 12 item that never set it.
     */
    override val exposeId: String?
        get() = if (isExpose) {
            when (view_type) {
                12, 1 -> sku_id
                13 -> goods_id
                else -> taobao_id
            }
        } else {
            ""
        }
    /**
     * Falls back field by field and never returns null. For types 1 and 12, a null sku_id with id
     * "42" yields "42". For type 13, goods_id is tried before id. For other types, id wins, and an
     * empty id with taobao_id "T1" yields "T1". Any exception thrown inside also ends in an empty
     * string.
     */
    override fun getUniqueId(): String {
            try {
                if (view_type == 12 || view_type == 1) {
                    return if (TextUtils.isEmpty(sku_id)) {
                        if (!TextUtils.isEmpty(id)) {
                            id
                        } else ""
                    } else sku_id!!
                } else if (view_type == 13) {
                    return if (!TextUtils.isEmpty(goods_id)) {
                        goods_id!!
                    } else if (!TextUtils.isEmpty(id)) {
                        id
                    } else ""
                } else {
                    val sipId = this.taobao_id
                    return if (id.length > 0) {
                        id
                    } else if (sipId == null || sipId.isEmpty()) {
                        ""
                    } else sipId
                }
            } catch (e: Exception) {
                // 出错时返回空串
            }
            return ""
        }

    var goods_id: String? = null

    /**
     * Returns id, which is declared non-null and defaults to an empty string.
     */
    override val zid: String get() {
        return id ?: ""
    }

    /**
     * Styling for one tag, with its text, font, background and border colors plus a ui_num code.
     * It is used by label_tags, grid_label_tags and xsq_tags.
     */
    class Label {
        var text: String? = null
        var font_color: String? = null
        var bg_color: String? = null
        var border_color: String? = null
        var ui_num: Int = 0
    }
}
