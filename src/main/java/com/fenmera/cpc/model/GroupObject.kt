/*
 * Titled group of GroupItem entries with colors, a URL and a view_type that defaults to 0.
 */
package com.fenmera.cpc.model

data class GroupObject(
    val title: String?,
    val title_color: String?,
    val subtitle: String?,
    val subtitle_color: String?,
    val url: String?,
    val view_type: Int = 0,
    val items: List<GroupItem>?)
