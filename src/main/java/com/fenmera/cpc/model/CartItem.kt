/*
 * Cart entry whose id and title both default to an empty string.
 */
package com.fenmera.cpc.model

data class CartItem(
    val id: String = "",
    val title: String = "")
