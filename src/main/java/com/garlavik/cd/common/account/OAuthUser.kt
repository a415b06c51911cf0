/*
 * Holds account fields and copies them into a new BaseUser through toBaseUser, changing the form
 * of three of them on the way.
 */
package com.garlavik.cd.common.account

class OAuthUser {

    var activeStatus: Int = 0
    var id: Int = 0
    var setedNickName: Boolean = false
    val userName: String = ""
    val email: String = ""
    val phoneNumber: String = ""
    val inviteCode: String = ""
    val avatar: String = ""
    val accessToken: String = ""

    fun toBaseUser(): BaseUser {

        val baseUser = BaseUser().apply {
            this.id = this@OAuthUser.id.toString()
            this.name = this@OAuthUser.userName
            this.nikeNamed = if (setedNickName) 1 else 0
            // Only activeStatus 1 gives true, and 0, 2 or any other value gives false; above,
            // setedNickName becomes 1 or 0 and id 42 becomes "42".
            this.active = this@OAuthUser.activeStatus == 1
            this.email = this@OAuthUser.email
            this.image = avatar
            this.phoneNumber = this@OAuthUser.phoneNumber
            this.accessToken = this@OAuthUser.accessToken
        }

        return baseUser

    }
}
