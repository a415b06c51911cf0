/*
 * Outcome of a bind: a success flag, a description that starts empty, and an optional user.
 */
package com.fenmera.cpc.model.resp

import com.garlavik.cd.common.account.EmbUser

class BindResult {
    var success = false
    var desc = ""
    var user: EmbUser? = null
}
