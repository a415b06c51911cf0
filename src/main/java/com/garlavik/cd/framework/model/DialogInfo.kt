/*
 * Serializable description of a dialog, where type is compared against the TYPE_ constants below
 * and defaults to 0.
 */
package com.garlavik.cd.framework.model

import com.garlavik.cd.framework.okhttp.model.ItemDeal
import java.io.Serializable

class DialogInfo : Serializable {
    var type: Int = 0
    var searchContent: String? = null
    var isManual = false
    var token: String? = null
    var itemDeal: ItemDeal? = null

    companion object {
        val TYPE_SEARCH = 1//搜索
        val TYPE_KOULIN = 2//分享
        val TYPE_UPDATE = 3//版本更新
    }
}
