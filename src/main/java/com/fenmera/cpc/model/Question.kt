/*
 * Question record with a nullable id, title and URL.
 */
package com.fenmera.cpc.model

data class Question(val id: Int?,
                    val title: String?,
                    val url: String?)
