/*
 * Response model whose nested result carries a version, an integer status and two script strings.
 */
package com.fenmera.cpc.model.resp

public class TaobaoJsResp: BaseResp() {

    val result: Result? = null

    inner class Result {
        val version: String? = null
        val jsStatus: Int = 0
        val params_js: String? = null
        val report_js: String? = null
    }
}
