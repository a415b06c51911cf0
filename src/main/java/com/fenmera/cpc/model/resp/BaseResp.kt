/*
 * Base response that other responses extend. It holds two status codes, status and statusCode,
 * which are checked by different methods.
 */
package com.fenmera.cpc.model.resp

/**
 * 基础resp
 */
open class BaseResp {

    var status: Int = 0

    var statusCode: Int = 0

    var errorinfo: String? = null

    var msg: String? = null

    var displayErrorInfo: String? = null

    fun isAuthFail(): Boolean {
        return statusCode == RESPONSE_AUTH_FAIL
    }


    /**
     * This checks status, not statusCode. For example, status 1 with statusCode 0 gives true here
     * and false from isSuccessNew.
     */
    fun isSuccess(): Boolean {
        return status == CODE_SUCCESS
    }

    fun isSuccessNew(): Boolean {
        return statusCode == RESPONSE_SUCCESS
    }


    companion object {

        @JvmField
        val CODE_SUCCESS = 0x1
        const val CODE_ERROR = 0x0
        @JvmField
        val RESPONSE_SUCCESS = 200
        @JvmField
        val RESPONSE_AUTH_FAIL = 401

    }

}
