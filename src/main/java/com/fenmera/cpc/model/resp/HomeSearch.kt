package com.fenmera.cpc.model.resp

/**
 * Extends BaseResp; data is nullable, so callers must check it.
 */
data class HomeSearch(
    var data: Data?
) : BaseResp() {
    class Data {
        /**
         * Stays null unless set.
         */
        var placeholder: String? = null
    }
}
