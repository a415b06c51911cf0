/*
 * Cart response that carries a nullable list of deals in data.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ItemDeal

class CartResp : BaseResp() {
    var data: List<ItemDeal>? = null
}
