package com.garlavik.cd.common.account

import android.text.TextUtils
import com.google.gson.Gson

/**
 * The account user kept by AccountManager, stored as JSON in the preferences. A user without an
 * access token is not logged in.
 */
class BaseUser {
    var id: String = ""
    var name: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    /**
     * Java callers get isActive() instead of getActive().
     */
    @get:JvmName("isActive")
    var active: Boolean = false
    var tuanNickName: String = ""
    var nikeNamed: Int = 0
    var image: String = ""
    var accessToken: String = ""

    /**
     * An empty access token means logged out.
     */
    fun isLogin(): Boolean = !TextUtils.isEmpty(accessToken)

    companion object {
        /** An empty or unreadable JSON gives a user who is not logged in. */
        @JvmStatic
        fun fromJson(json: String?): BaseUser {
            if (TextUtils.isEmpty(json)) {
                return BaseUser()
            }
            return try {
                // Gson returns null for empty or "null" JSON text, so both give a fresh,
                // logged-out user.
                Gson().fromJson(json, BaseUser::class.java) ?: BaseUser()
            } catch (e: Exception) {
                e.printStackTrace()
                BaseUser()
            }
        }
    }
}
