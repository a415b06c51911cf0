/*
 * Serializable, mutable deal summary that its companion builds either by copying another
 * SimpleDeal or by mapping an ItemDeal. Both factories fill the same ten fields and leave
 * cache_type and title at their defaults of 0 and null, so a copy drops those two values.
 */
package com.fenmera.cpc.model

import java.io.Serializable

class SimpleDeal : Serializable {
    var taobaoId: String? = null
    var out_type: Int = 0
    var h5_link: String? = null
    var h5_coupon_url: String? = null
    var source: String? = null
    var expireTime: String? = null
    var discountPrice: Int = 0
    /**
     * Defaults to empty rather than null, unlike the other string fields.
     */
    var dealId: String = ""
    var view_type: Int = 0
    var cache_type: Int = 0
    var title: String? = null
    var page_source: String? = null

    /**
     * Lists every field except page_source.
     */
    override fun toString(): String {
        return "SimpleDeal(out_type=$out_type, h5_link=$h5_link, h5_coupon_url=$h5_coupon_url, taobaoId=$taobaoId, source=$source, expireTime=$expireTime, discountPrice=$discountPrice, dealId=$dealId, view_type=$view_type, cache_type=$cache_type, title=$title)"
    }

    companion object {

        fun fromCopy(deal: SimpleDeal?): SimpleDeal {
            val res = SimpleDeal()
            // A null source yields a fresh all-default deal rather than an exception.
            if (deal != null) {
                res.taobaoId = deal.taobaoId
                res.out_type = deal.out_type
                res.h5_link = deal.h5_link
                res.h5_coupon_url = deal.h5_coupon_url
                res.source = deal.source
                res.expireTime = deal.expireTime
                res.discountPrice = deal.discountPrice
                res.dealId = deal.dealId
                res.view_type = deal.view_type
                res.page_source = deal.page_source
            }
            return res
        }

        /**
         * Renames while mapping: taobao_id, source_key, expire_time, discount_price and id feed
         * taobaoId, source, expireTime, discountPrice and dealId.
         */
        fun fromItemDeal(deal: ItemDeal?): SimpleDeal {
            val res = SimpleDeal()
            if (deal!=null) {
                res.taobaoId = deal.taobao_id
                res.out_type = deal.out_type
                res.h5_link = deal.h5_link
                res.h5_coupon_url = deal.h5_coupon_url
                res.source = deal.source_key
                res.expireTime = deal.expire_time
                res.discountPrice = deal.discount_price
                res.dealId = deal.id
                res.view_type = deal.view_type
                res.page_source = deal.page_source
            }
            return res
        }

    }

}
