/*
 * Response that carries a single template model as result, which outside code can only read.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel

/**
 * banner条新接口
 */
class BannerOperateMainResp : BaseResp() {

    var result: TemplateInterfaceModel? = null
        private set


}
