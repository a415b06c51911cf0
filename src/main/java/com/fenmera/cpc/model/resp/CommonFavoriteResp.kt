/*
 * Favorite toggle response. result starts at 0, which equals FAIL, until it is assigned.
 */
package com.fenmera.cpc.model.resp

import java.io.Serializable

/**
 * 待定的收藏/取消收藏的resp
 */
class CommonFavoriteResp : BaseResp(), Serializable {
    var result = 0
        private set

    companion object {
        val FAIL: Int = 0
        val SUCCESS: Int = 1
    }
}
