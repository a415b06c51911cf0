/*
 * User account record holding ids, contact, payout, college and ambassador details. It adds a
 * userType check and a JSON export through Gson.
 */
package com.garlavik.cd.common.account

import com.google.gson.Gson

class EmbUser {
    var userId: Int = 0
    var pid: String? = null
    var rid: String? = null
    var sid: String? = null
    var nickName: String? = null
    var phoneNumber: String? = null
    var inviteCode: String? = null
    var userName: String? = null
    var isSuper: Boolean = false
    var alipayAccount: String?  = null
    var userType: Int = 0 // 2为emb
    var citizenId: String? = null
    var alipayAccountUserName: String? = null
    var collegeName: String? = null
    var enrollmentTime: String? = null
    var ambassadorType: Int = 0
    var ambassadorTime: Long = 0
    var avatar: String? = null
    var image: String? = null

    /**
     * True only when userType is 2, so the default 0 and any other value give false.
     */
    fun isEmbUser(): Boolean {
        return userType == 2
    }

    /**
     * Serializes every field with a fresh Gson instance. Under Gson defaults, null fields are left
     * out of the output.
     */
    fun toJsonStr(): String {
        return Gson().toJson(this)
    }
}
