/*
 * Event carrying an Int type code; the companion defines TYPE_SID as 0 and TYPE_RID as 1.
 */
package com.garlavik.cd.usercenter.pojo.event

class TaoAuthMemberGetEvent(val type: Int) {

    companion object {
        const val TYPE_SID = 0
        const val TYPE_RID = 1
    }
}
