/*
 * Pairs a Current and a Next record with tip text, a tip link and a URL, all defaulted.
 */
package com.fenmera.cpc.main.mine.resp

data class Settle(
        val current: Current = Current(),
        val next: Next = Next(),
        val tips2: String = "",
        val tips2Link: String = "",
        val url: String = ""
)
