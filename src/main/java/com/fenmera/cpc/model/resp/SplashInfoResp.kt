/*
 * Response model listing splash entries, each with an id, a priority, per-platform pictures and
 * link fields. Both the outer class and ResultBean implement Serializable, so the whole list can
 * be serialized.
 */
package com.fenmera.cpc.model.resp

import java.io.Serializable

class SplashInfoResp: BaseResp(), Serializable {
    var result: List<ResultBean>? = null

    class ResultBean : Serializable {
        var id: Int = 0
        var priority: Int = 0
        var ios_pic: String? = null
        var android_pic: String? = null
        val scheme_url: String? = null
        var local_url: String? = null
        var link: String? = null
    }
}
