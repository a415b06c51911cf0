package com.fenmera.cpc.model

import java.io.Serializable

/**
 * Data class, so equals, hashCode and copy cover all ten constructor fields.
 */
data class YouxuanItem(
        var dealId: String?,
        var image: String?,
        var rebate: String?,
        var price: String?,
        var status: Int,
        var taobaoId: String?,
        var viewType: Int,
        var cacheType: Int,
        var specialType: Int,
        var h5Link: String?
) : Serializable
