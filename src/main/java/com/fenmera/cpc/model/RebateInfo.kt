/*
 * Holds rebate and coupon text plus a coupon link, all defaulting empty.
 */
package com.fenmera.cpc.model

data class RebateInfo(
    val rebate: String = "",
    val coupon: String = "",
    val coupon_url: String = ""
)
