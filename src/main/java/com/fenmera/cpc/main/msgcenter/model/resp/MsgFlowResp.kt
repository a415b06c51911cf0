/*
 * Response holding one page of message items and a flag for whether another page follows.
 */
package com.fenmera.cpc.main.msgcenter.model.resp

import com.fenmera.cpc.main.msgcenter.model.MsgItem
import com.fenmera.cpc.model.resp.BaseResp

class MsgFlowResp : BaseResp() {
    val data: Result? = null

    class Result {
        val messages: List<MsgItem>? = null
        val has_next: Boolean = false
    }


}
