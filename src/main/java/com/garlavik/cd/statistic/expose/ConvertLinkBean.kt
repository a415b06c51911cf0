/*
 * Mutable record for one link-conversion event. Each new instance records the app version, user
 * id, device id, creation time and pid itself. Callers fill in the link, page and deal fields
 * afterwards.
 */
package com.garlavik.cd.statistic.expose

import com.garlavik.cd.common.account.AccountManager
import unnamed.AppContext
import unnamed.DeviceIdentifier
import unnamed.MessageUtils

class ConvertLinkBean {
    companion object;

    var action: String? = null

    var converted_url: String? = null

    var qrcode_url: String? = null

    var tpwd: String? = null

    var model_name: String? = null

    var page_url: String? = null

    var page_type: String? = null

    var taobao_id: String? = null

    var deal_id: String? = null

    var deal_type: Int = 0

    var platform: String = "android"

    var version: String? = null

    var user_id: String? = null

    var device_id: String? = null

    var timestamp: Long = 0

    var pid: String? = null

    /**
     * Runs on every construction, so the account manager and its baseUser must already be usable.
     */
    init {

        version = MessageUtils.getVersionName(AppContext.get())
        user_id = AccountManager.instance().baseUser.id
        device_id = DeviceIdentifier.getDeviceId()
        // Epoch milliseconds at the moment the bean is created.
        timestamp = System.currentTimeMillis()
        pid = AccountManager.instance().pid

    }
}
