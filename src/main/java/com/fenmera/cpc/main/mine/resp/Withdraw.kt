/*
 * Holds an integer code, toast text and a URL, defaulting to zero and empty strings.
 */
package com.fenmera.cpc.main.mine.resp

data class Withdraw(
        val code: Int = 0,
        val toast: String = "",
        val url: String = ""
)
