/*
 * Response that carries the remind details as a nullable list of strings.
 */
package com.fenmera.cpc.model.resp

//获取开抢提醒详情
class RemindListResp : BaseResp() {
    var result: List<String>? = null
}
