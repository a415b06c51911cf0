/*
 * Popup response that carries one PopInfo whose fields are read-only, except bitmap.
 */
package com.fenmera.cpc.model.resp

import android.graphics.Bitmap

class PopupResp : BaseResp() {

    var result: PopInfo? = null
        private set

    /**
     * Of all its fields, only bitmap can be set by outside code, so a caller can attach a loaded
     * image to the popup info.
     */
    class PopInfo {
        var id: Int = 0
            private set
        var type: Int = 0
            private set
        //浮框在列表中的y
        var y: Float = 0F
            private set
        var pic: String? = null
            private set
        var link: String? = null
            private set
        var schemeUrl: String? = null
            private set
        var bitmap: Bitmap? = null
    }
}
