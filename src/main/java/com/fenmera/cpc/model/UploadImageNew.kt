/*
 * Upload result whose fields outside code can only read.
 */
package com.fenmera.cpc.model

class UploadImageNew {
    /**
     * Default status 0 reads as failure.
     */
    val isSuccess: Boolean
        get() = status == 200

    var msg: String? = null
        private set
    var status: Int = 0
        private set
    var image_url: String? = null
        private set
}
