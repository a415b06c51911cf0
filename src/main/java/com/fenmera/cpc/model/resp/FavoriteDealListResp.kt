/*
 * Response that carries a page of favorite deals, each with a selection flag.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ItemDeal
import java.io.Serializable

class FavoriteDealListResp : BaseResp(), Serializable {
    var result: Result? = null

    inner class Result : Serializable {
        var objects: List<FavoriteDeal>? = null

        /**
         * This subclasses ItemDeal and adds isCheck, which starts false for every deal.
         */
        inner class FavoriteDeal : ItemDeal() {

            var isCheck: Boolean = false
        }

        var has_next: Boolean = false
            private set
    }
}
