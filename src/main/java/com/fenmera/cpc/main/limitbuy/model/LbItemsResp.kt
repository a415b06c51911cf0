/*
 * Response whose data stays null until filled; DealList starts with an empty objects list, count
 * zero and has_next false, so callers can iterate without a null check.
 */
package com.fenmera.cpc.main.limitbuy.model

import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.resp.BaseResp
import java.io.Serializable
import java.util.ArrayList

class LbItemsResp:BaseResp() {
    var data : DealList? = null

    class DealList : Serializable{
        var count: Int = 0
        var has_next: Boolean = false
        var objects: ArrayList<ItemDeal> = ArrayList()
    }
}
