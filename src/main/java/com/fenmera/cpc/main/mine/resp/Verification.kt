/*
 * Holds a description, a needVerify flag defaulting to false, and a URL that defaults to empty.
 */
package com.fenmera.cpc.main.mine.resp

data class Verification(
        val desc: String = "",
        val needVerify: Boolean = false,
        val url: String = ""
)
