/*
 * Holds one message-center entry: optional display fields, type code constants, a hit count and an
 * id that IdItem exposes as the unique id.
 */
package com.fenmera.cpc.main.msgcenter.model

class MsgItem : IdItem {
    override fun getUniqueId(): String
        = id

    val id = ""
    val title: String? = null
    val message: String? = null
    val time: String? = null
    val image: String? = null
    val url: String? = null

    companion object {
        const val TYPE_SYS = 1
        const val TYPE_SALE = 2
        const val TYPE_ORDER = 3
        const val TYPE_RECOMM = 4
        const val TYPE_EARN = 6
    }

    val message_type: Int = 0
    val hit: Int = 0
}
