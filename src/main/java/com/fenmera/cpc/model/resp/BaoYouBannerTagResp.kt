/*
 * Response whose data holds a list of tag categories and a slide card with its banners.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.Banner
import com.fenmera.cpc.model.Category

/**
 *슬라이드 배너 태그 접구
 */
class BaoYouBannerTagResp : BaseResp() {

    var data: Result? = null

    inner class Result {
        var tags: ArrayList<Category>? = null
        var slide_card: SlideCard? = null
            private set

    }

    /**
     * id is a val that starts at 0, so Kotlin code can never change it.
     */
    inner class SlideCard {
        val id: Int? = 0
        var banners: List<Banner>? = null
            private set
    }
}
