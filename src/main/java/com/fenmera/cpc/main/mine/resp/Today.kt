/*
 * Holds an amount as a string and a count, defaulting to empty and zero; Order.today uses it.
 */
package com.fenmera.cpc.main.mine.resp

data class Today(
        val amount: String = "",
        val num: Int = 0
)
