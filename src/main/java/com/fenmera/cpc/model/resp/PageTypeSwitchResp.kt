/*
 * Response that carries per-page switch entries. Each entry holds a page id, a hit value and two
 * URLs, all read-only.
 */
package com.fenmera.cpc.model.resp

/**
 *  套券建切换响应
 */
class PageTypeSwitchResp : BaseResp() {
    var results: List<PageTypeSwitch>? = null

    inner class PageTypeSwitch {
        var page_id: Int = 0
            private set
        var hit: Int = 0
            private set
        var url_amb: String? = null
            private set
        var url_user: String? = null
            private set
    }
}
