/*
 * Response that carries QQ contact data together with the user type and login flag.
 */
package com.fenmera.cpc.model.resp

/**
 *  获取联系QQ信息
 */
class ContactQqResp : BaseResp() {

    var data: Result? = null

    inner class Result {
        var qq: String? = null
        var userType: Int = 0
        var isLogin: Boolean = false
    }
}
