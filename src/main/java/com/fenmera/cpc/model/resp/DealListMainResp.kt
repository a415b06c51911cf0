/*
 * Response with two slots of the same DealList type, data and result. The shown code does not pick
 * either one.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ItemDeal
import java.io.Serializable

class DealListMainResp : BaseResp(), Serializable {

    var data: DealList? = null
        private set

    var result: DealList? = null
        private set


    /**
     * objects defaults to an empty list, while count and has_next are read-only.
     */
    class DealList : Serializable {

        var count: Int = 0
            private set

        var has_next: Boolean = false
            private set

        var objects: ArrayList<ItemDeal> = arrayListOf()

    }
}
