/*
 * Response model whose nullable result wraps one WxRemindResultBean.
 */
package com.fenmera.cpc.model.resp

public class WxRemindResp constructor(): BaseResp() {
    var result: WxRemindResultBean? = null
}
