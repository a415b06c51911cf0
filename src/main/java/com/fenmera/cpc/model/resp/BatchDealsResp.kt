/*
 * Response that carries a nullable list of deals as result.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ItemDeal

class BatchDealsResp : BaseResp() {
    var result: List<ItemDeal>? = null
}
