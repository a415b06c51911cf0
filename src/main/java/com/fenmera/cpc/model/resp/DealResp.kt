/*
 * Response that carries one read-only deal as result.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.TaoDeal

class DealResp : BaseResp() {
    var result: TaoDeal? = null
        private set
}
