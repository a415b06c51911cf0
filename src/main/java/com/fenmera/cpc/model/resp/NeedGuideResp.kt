/*
 * Guide check response. result defaults to 1, so needGuide is true only when result is 0.
 */
package com.fenmera.cpc.model.resp

class NeedGuideResp : BaseResp() {

    var result: Int = 1

    fun needGuide() = this.result == 0
}
