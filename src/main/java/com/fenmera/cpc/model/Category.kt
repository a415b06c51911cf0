/*
 * Category record whose fields are all nullable, so any of them may be missing.
 */
package com.fenmera.cpc.model

data class Category(val id: Int?,
                    val category_name: String?,
                    val category_icon: String?,
                    val url_name: String?,
                    val image: String?,
                    val image_hit: String?)
