/*
 * Response that carries a read-only, nullable list of categories as result.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.Category

class CateResp : BaseResp() {
    var result: List<Category>? = null
        private set
}
