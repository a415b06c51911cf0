/*
 * Response model carrying a nullable list of search recommendations, plus a nested search-word
 * shape with hit fields.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.SearchRecommend

class SearchRecommendResp: BaseResp() {

    var data: List<SearchRecommend>? = null

    inner class SearchWord {
        var content_color: String? = null
        var content: String? = null
        var hit: Int = 0
        var hit_content: String? = null
    }
}
