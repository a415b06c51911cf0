/*
 * Titled batch of shop categories; content and currentItem have no defaults.
 */
package com.fenmera.cpc.model

import com.fenmera.cpc.main.msgcenter.model.IdItem

data class ShopBatch(
    var id: String = "",
    val title: String = "",
    val notag: Boolean = false,
    val content: List<ShopCate>?,
    var refresh: Boolean = true,
    var currentItem: Int
) : IdItem {

    /**
     * Returns the mutable id, so reassigning it changes this identity.
     */
    override fun getUniqueId(): String {
        return id
    }
}
