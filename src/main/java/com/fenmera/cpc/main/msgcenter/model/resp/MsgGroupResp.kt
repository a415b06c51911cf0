/*
 * Response carrying an optional list of message group items.
 */
package com.fenmera.cpc.main.msgcenter.model.resp

import com.fenmera.cpc.main.msgcenter.model.MsgGroupItem
import com.fenmera.cpc.model.resp.BaseResp

class MsgGroupResp : BaseResp() {
    var data: List<MsgGroupItem>? = null
}
