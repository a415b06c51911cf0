/*
 * Response that carries a nullable list of history deals.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.TaoDeal

class HistoryResp : BaseResp() {
    var result: List<TaoDeal>? = null
}
