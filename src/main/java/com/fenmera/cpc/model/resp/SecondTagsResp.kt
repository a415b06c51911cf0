/*
 * Response model whose nullable data holds a list of SecondTags entries.
 */
package com.fenmera.cpc.model.resp

class SecondTagsResp : BaseResp() {
    var data: List<SecondTags>? = null
}
