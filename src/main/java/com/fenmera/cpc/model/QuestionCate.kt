/*
 * Question category with a required Int id and a nullable name.
 */
package com.fenmera.cpc.model

data class QuestionCate(val id: Int, val name: String?)
