/*
 * Update-check response that adds an optional Result with version, url, state, grayscale and
 * description on top of BaseResp.
 */
package com.garlavik.cd.update.model

class UpdateResponse:BaseResp() {

    /**
     * Declared inner, so each Result belongs to an enclosing UpdateResponse instance.
     */
    inner class Result{
        var description :String? = null
        var grayscale :String? = null
        var state :String? = null
        var url :String? = null
        var version :String? = null

    }

    var data: Result? = null

}
