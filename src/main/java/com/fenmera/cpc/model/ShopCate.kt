/*
 * Named category holding a shop list, which may be null and has no default.
 */
package com.fenmera.cpc.model

data class ShopCate(
    val name: String = "",
    val shops: List<Shop>?
)
