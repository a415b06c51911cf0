/*
 * Response that carries a page of deals. objects starts as an empty list, so it is never null at
 * construction time.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ItemDeal
import java.io.Serializable

class DealListConvert : BaseResp(), Serializable {

    var data: DealList? = null
        private set

    /**
     * count and has_next are read-only outside the class.
     */
    class DealList : Serializable {
        var count: Int = 0
            private set

        var has_next: Boolean = false
            private set

        var objects: ArrayList<ItemDeal> = arrayListOf()

    }
}
