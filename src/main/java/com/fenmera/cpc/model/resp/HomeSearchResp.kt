/*
 * Response that carries the home search placeholder. As a data class, its equality compares only
 * data, not the inherited status fields.
 */
package com.fenmera.cpc.model.resp

/**
 * 获取首页搜索相关配置接口返回
 */
data class HomeSearchResp(var data: Data?) : BaseResp() {
    class Data{
        var placeholder: String? = null
    }
}
