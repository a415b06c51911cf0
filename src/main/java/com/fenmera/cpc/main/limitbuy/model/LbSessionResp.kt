/*
 * Response whose data carries a current session id, a server time and a session list;
 * LbSessionInfo itself is not Serializable, unlike LbSession.
 */
package com.fenmera.cpc.main.limitbuy.model

import com.fenmera.cpc.model.resp.BaseResp

class LbSessionResp : BaseResp() {
    var data : LbSessionInfo? = null

    class LbSessionInfo {
        var cur_session_id: Int = 0
        var server_time: Long = 0
        /**
         * Null rather than empty until set, so check before iterating.
         */
        var sessions: List<LbSession>? = null
    }
}
