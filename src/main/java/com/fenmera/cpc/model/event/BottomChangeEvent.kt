package com.fenmera.cpc.model.event

import com.fenmera.cpc.model.BottomTab

import java.util.ArrayList

/**
 * 底部tab内容更新事件: the tab at index now opens type/url under title, with its buttons
 */
class BottomChangeEvent(val index: Int) {
    /**
     * Only index is fixed at construction; the rest stay 0 or null unless set.
     */
    var type: Int = 0
    var url: String? = null
    var title: String? = null
    var buttons: ArrayList<BottomTab.ButtonItem>? = null
}
