/*
 * Invite-code response model with two separate status sources: the string responsecode and the
 * numeric statusCode. On success, data may carry the inviter, the user and an Int status.
 */
package com.garlavik.cd.usercenter.pojo.resp

import com.garlavik.cd.common.account.EmbUser

class GetInviteCodeResp {

    var responsecode: String? = null
    var errorinfo: String? = null
    var displayErrorInfo: String? = null
    var data: Result? = null
    var statusCode: Int = 0

    val isSuccess: Boolean
        get() = "_200" == responsecode

    val is401: Boolean
        get() = statusCode == 401

    /**
     * A "_401" responsecode also counts as not found, while is401 reads only statusCode, so the
     * two can disagree for the same response.
     */
    val isNotFound: Boolean
        get() = "_404" == responsecode || "_401" == responsecode

    val isSuccessNew: Boolean
        get() = statusCode == 200

    class Result {

        var inviter: EmbUser? = null
        var user: EmbUser? = null
        var status: Int = 0
    }
}
