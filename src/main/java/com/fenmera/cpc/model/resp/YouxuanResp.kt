/*
 * Response model whose nullable data holds a list of YouxuanModel entries.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.YouxuanModel

public class YouxuanResp: BaseResp() {
    var data: List<YouxuanModel>? = null
}
