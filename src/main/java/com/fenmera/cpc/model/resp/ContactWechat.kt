/*
 * Plain holder of account, QR code, avatar, nickname and position type and value strings.
 */
package com.fenmera.cpc.model.resp

class ContactWechat {
    var account: String? = null
    var qrCode: String? = null
    var avatar: String? = null
    var nickName: String? = null
    var posType: String? = null
    var posValue: String? = null
}
