/*
 * Group entry in which rebate is the only var, defaulting to an empty string.
 */
package com.fenmera.cpc.model

data class GroupItem(
    val image: String?,
    val corner_img: String?,
    val title: String?,
    val price: Int = 0,
    var rebate: String? = "",
    val url: String?)
