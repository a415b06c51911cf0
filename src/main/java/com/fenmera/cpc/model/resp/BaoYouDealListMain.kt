/*
 * Response that carries a page of deals in data along with a template model in group, which
 * callers may replace.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel
import com.fenmera.cpc.model.ItemDeal
import java.io.Serializable

/**
 * 新的拥抱 banner + list 接口
 */
class BaoYouDealListMain : BaseResp(), Serializable {

    var data: DealList? = null
        private set
    var group: TemplateInterfaceModel? = null


    /**
     * One page of deals: count and has_next are read-only, while objects can be swapped by
     * callers.
     */
    class DealList : Serializable {
        var count: Int = 0
            private set
        var objects: ArrayList<ItemDeal>? = null
        var has_next: Boolean = false
            private set
    }
}
