/*
 * Serializable set of footer colors and texts, plus three integer settings (foot_switch, foot_type
 * and foot_align) that default to 0.
 */
package com.fenmera.cpc.model

import java.io.Serializable

class ConfigInfo : Serializable {

    val foot_color : String? = null
    val foot_bg_color : String? = null
    val baoyou_color : String? = null
    val foot_text : String? = null
    val baoyou_text : String? = null
    val promotion_text : String? = null
    val foot_switch : Int = 0
    val foot_type : Int = 0
    val foot_align : Int = 0
}
