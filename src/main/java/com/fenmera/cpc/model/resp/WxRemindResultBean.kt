/*
 * Pairs an optional WxRemindBean with an integer popupStatus, zero by default.
 */
package com.fenmera.cpc.model.resp

public class WxRemindResultBean constructor() {
    var remind: WxRemindBean? = null
    var popupStatus: Int = 0
}
