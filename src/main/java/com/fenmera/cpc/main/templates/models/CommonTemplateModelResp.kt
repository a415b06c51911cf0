/*
 * Serializable response wrapping a list of template items; hasModel is true only when that list
 * exists and is non-empty.
 */
package com.fenmera.cpc.main.templates.models

import com.fenmera.cpc.model.resp.BaseResp
import java.io.Serializable

class CommonTemplateModelResp : BaseResp(), Serializable {

    var data: ArrayList<TemplateItemModel>? = null;

    fun hasModel(): Boolean {
        return data != null && data!!.isNotEmpty();
    }

}
