/*
 * Immutable shop record; every text field defaults empty, but tag must be given.
 */
package com.fenmera.cpc.model

data class Shop(
    val name: String = "",
    val logo: String = "",
    val subname: String = "",
    val seller: String = "",
    val url: String = "",
    val tag: Int
)
