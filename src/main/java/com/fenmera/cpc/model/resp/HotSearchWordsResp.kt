/*
 * Response that carries hot search words as a nullable list.
 */
package com.fenmera.cpc.model.resp

class HotSearchWordsResp : BaseResp() {
    var data: List<SearchWord>? = null

    /**
     * All four fields of a search word are read-only outside the class.
     */
    inner class SearchWord {
        var hit: Int = 0
            private set
        var content: String? = null
            private set
        var hit_content: String? = null
            private set
        var content_color: String? = null
            private set
    }
}
