/*
 * Response whose only added field is an optional result string.
 */
package com.fenmera.cpc.main.msgcenter.model.resp

import com.fenmera.cpc.model.resp.BaseResp

class RemindResp : BaseResp() {
    val result: String? = null
}
