/*
 * Response model with an optional result made up of an integer type and one deal.
 */
package com.garlavik.cd.framework.okhttp.model

import com.fenmera.cpc.model.resp.BaseResp

class BatchDealResp : BaseResp() {

    var result: Result? = null

    inner class Result {
        var type: Int = 0
        var `object`: ItemDeal? = null
    }
}
