/*
 * Base response with a code and error texts; isSuccess is true only when responseCode equals
 * CODE_SUCCESS, and false for null or empty codes.
 */
package com.garlavik.cd.update.model

import android.text.TextUtils

open class BaseResp {

    val responseCode: String? = null

    val errorinfo: String? = null

    val displayErrorInfo: String? = null

    fun isSuccess(): Boolean {
        return if (!TextUtils.isEmpty(responseCode)) responseCode == CODE_SUCCESS else false
    }

    companion object {

        val CODE_SUCCESS = "_200"
    }

}
