/*
 * Response that carries the rebate info in data.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.RebateInfo

/**
 * 返现信息resp
 */
class RebateInfoResp : BaseResp() {
    var data: RebateInfo? = null
}
