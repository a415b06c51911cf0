/*
 * Serializable holder of foot display settings plus promotion and baoyou text; unset numbers read
 * 0, unset strings null.
 */
package com.garlavik.cd.framework.model

import java.io.Serializable

class ConfigInfo : Serializable{

    var foot_switch: Int = 0
    var foot_align: Int = 0
    var foot_type: Int = 0
    var foot_text: String? = null
    var foot_color: String? = null
    var foot_bg_color: String? = null
    var promotion_text: String? = null
    var baoyou_text: String? = null
    var baoyou_color: String? = null
}
