/*
 * Model for one message-center group, holding a type code, title, latest message, unread-style
 * count and time.
 */
package com.fenmera.cpc.main.msgcenter.model

class MsgGroupItem : IdItem {

    companion object {
        const val TYPE_SYS = 1
        const val TYPE_SALE = 2
        const val TYPE_ORDER = 3
        const val TYPE_RECOMM = 4
        const val TYPE_EARN = 6
    }

    var message: String? = null
    var message_type: Int = 0
    var num: Int = 0
    var time: String? = null
    var title: String? = null

    /**
     * Keyed by message_type alone, so two groups of the same type share one id.
     */
    override fun getUniqueId(): String
        = message_type.toString()
}
