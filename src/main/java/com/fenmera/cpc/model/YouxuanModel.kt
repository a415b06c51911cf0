package com.fenmera.cpc.model

import java.io.Serializable

/**
 * Data class for one entry holding a nullable list of YouxuanItem; equality compares that list
 * element by element.
 */
data class YouxuanModel(
        var id: Int,
        var index: Int,
        var expand: Boolean,
        var type: Int,
        var isTop: Int,
        var createTime: Long,
        var shareCount: Int,
        var title: String?,
        var publishUser: String?,
        var stringContent: String?,
        var extraContent: List<YouxuanItem>?
) : Serializable
