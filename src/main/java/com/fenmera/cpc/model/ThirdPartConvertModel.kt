/*
 * A response body whose data holds a url and a schemeUrl string.
 */
package com.fenmera.cpc.model

import com.fenmera.cpc.model.resp.BaseResp

class ThirdPartConvertModel : BaseResp() {
    var data: Data? = null

    class Data {
        var url: String? = null
        var schemeUrl: String? = null
    }
}
