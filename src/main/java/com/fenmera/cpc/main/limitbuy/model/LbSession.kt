/*
 * Serializable session record where only id and session_type have defaults, so title, sub_title,
 * begin_time, show_text_color and color must all be passed to construct it.
 */
package com.fenmera.cpc.main.limitbuy.model

import java.io.Serializable

data class LbSession(
    var id : Int = 0,
    var title : String?,
    var sub_title : String?,
    var begin_time : Long?,
    var show_text_color : String?,
    var session_type : Int = 0,
    var color : String?)  : Serializable
