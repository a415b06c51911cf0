/*
 * Event that carries updated bottom tab data, with from set to FROM_CACHE (1) or FROM_NET (2).
 */
package com.fenmera.cpc.model.event

import com.fenmera.cpc.model.BottomTabInfo

/**
 *  底部tab数据更新事件
 */
class BottomTabEvent(val bottomTabInfo: BottomTabInfo, val from: Int) {


    companion object {
        val FROM_CACHE = 1
        val FROM_NET = 2
    }

}
