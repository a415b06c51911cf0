/*
 * Invite response model whose isSuccess() is true only when responsecode equals "_200", so a null
 * code reads as failure. On success, data may give pid, targetUrl, inviteCode, a specialChannel
 * flag and timeInMills.
 */
package com.garlavik.cd.usercenter.pojo.resp

class InviteResp {

    var responsecode: String? = null
    var errorinfo: String? = null
    var displayErrorInfo: String? = null
    var data: Result? = null

    fun isSuccess(): Boolean {
        return "_200" == responsecode
    }

    class Result {

        var pid: String? = null
        var targetUrl: String? = null
        var inviteCode: String? = null
        var specialChannel: Boolean = false
        var timeInMills: Long = 0
    }
}
