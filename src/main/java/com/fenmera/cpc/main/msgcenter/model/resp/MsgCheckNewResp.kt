/*
 * Response with an optional nested result holding the unread count.
 */
package com.fenmera.cpc.main.msgcenter.model.resp

import com.fenmera.cpc.model.resp.BaseResp

class MsgCheckNewResp : BaseResp() {
    val data: Result? = null

    inner class Result {
        val unread_num = 0
    }
}
