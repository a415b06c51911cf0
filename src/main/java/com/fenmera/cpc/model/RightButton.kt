package com.fenmera.cpc.model

/**
 * A button of the H5 page's navigation bar, as the page sends it (show_navbar_right_buttons).
 */
class RightButton {
    var title: String? = null
    var icon: String? = null
    /**
     * Compared with TYPE_NEW_PAGE (1) and TYPE_SHARE (2); it stays 0 unless set.
     */
    var actionType: Int = 0
    var parameters: Params? = null

    /**
     * An inner class, so every Params holds a reference to its RightButton.
     */
    inner class Params {
        var url: String? = null
        var out_url: String? = null
        var title: String? = null
        var pic_url: String? = null
        var content: String? = null
        var share_platform: String? = null
        var source: String? = null
        var pic_url_hd: String? = null
    }

    companion object {
        val TYPE_NEW_PAGE = 1
        val TYPE_SHARE = 2
    }
}
