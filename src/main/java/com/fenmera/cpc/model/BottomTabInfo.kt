/*
 * Groups BottomTab items with an id, a background color and before- and after-click colors.
 */
package com.fenmera.cpc.model

class BottomTabInfo {
    val id : Int = 0
    val bg_color : String? = null
    val before_click_color : String? = null
    val after_click_color : String? = null
    val items: List<BottomTab>? = null
}
