/*
 * A response whose result carries a picture string and a link string.
 */
package com.fenmera.cpc.model.resp

class SuspensionResp : BaseResp() {
    var result: Suspension? = null

    class Suspension {
        var pic: String? = null
        var link: String? = null
    }
}
