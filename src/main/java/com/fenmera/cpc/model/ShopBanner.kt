/*
 * Immutable banner record of five string fields, each defaulting to empty.
 */
package com.fenmera.cpc.model

data class ShopBanner(
    val id: String = "",
    val pic: String = "",
    val type: String = "",
    val scheme_url: String = "",
    val url: String = ""
)
