/*
 * Plain data holder for a banner: an id, image fields and several link targets.
 */
package com.fenmera.cpc.model

class Banner {
    var id: Int = 0
    var link: String? = null
    var pic: String? = null
    var bg_img: String? = null
    var scheme_url: String? = null
    var url: String? = null
}
