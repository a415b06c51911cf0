/*
 * Plain holder for waiter account details, remind texts and an internal list of RemindMsg entries.
 */
package com.fenmera.cpc.model.resp

public class WxRemindBean constructor() {
    var waiterAccount: String = ""
    var waiterNickname: String = ""
    var waiterAvatar: String = ""
    var extraRemindMsg: String = ""
    internal var remindMsg: List<RemindMsg>? = null
}
