/*
 * Response model exposing a time value inside a nullable nested result object.
 */
package com.fenmera.cpc.model.resp

class ServerTimeResp: BaseResp() {
    val result: Result? = null

    inner class Result {
        val time: Long = 0
    }
}
