/*
 * Standalone response that counts as successful only when responsecode equals a fixed code string;
 * a null code is a failure.
 */
package com.fenmera.cpc.model.resp

class UploadLogResp {

    val responsecode: String? = null
    val data: String? = null

    fun isSuccess(): Boolean {
        return "_200" == responsecode
    }
}
