/*
 * Response that carries WeChat contact data in data.
 */
package com.fenmera.cpc.model.resp

/**
 *  获取微信联系方式
 */
class ContactWechatResp : BaseResp() {
    var data: ContactWechat? = null
}
