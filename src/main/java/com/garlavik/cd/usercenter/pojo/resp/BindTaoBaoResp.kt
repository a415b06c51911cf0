/*
 * Response model where the integer code alone decides success. On success, data may hold a
 * LoginResult with the user and current oauth details, plus a session string. On failure,
 * failureReason holds an id and a description.
 */
package com.garlavik.cd.usercenter.pojo.resp

import com.garlavik.cd.common.account.OAuthUser

class BindTaoBaoResp {

    var code: Int = 0
    var message: String? = null
    var data: Result? = null
    /**
     * Recomputed on every read, so only code 200 is success and any other value, such as 500 or
     * the default 0, reads as failure.
     */
    val isSuccess: Boolean
        get() = code == 200

    inner class Result//失败code,{"id":0, "description":"失败原因"}
    {
        var loginResult: LoginResult? = null
        var oauthLoginSession: String? = null
        var failureReason: Fail? = null

    }

    /**
     * These nested classes are declared inner, so each instance needs an enclosing BindTaoBaoResp
     * to be created.
     */
    inner class Fail {
        var id: Int = 0
        var description: String? = null
    }

    inner class LoginResult {
        var user: OAuthUser? = null
        var currentOauth: CurrentOauth? = null
    }

    inner class CurrentOauth {
        var oauthType: Int = 0
        var accessToken: String? = null
        var expiresAt: String? = null
        var nickName: String? = null
    }
}
