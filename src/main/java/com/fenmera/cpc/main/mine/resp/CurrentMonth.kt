/*
 * Immutable amount held as a string plus an integer count, defaulting to empty and zero.
 */
package com.fenmera.cpc.main.mine.resp

data class CurrentMonth(
    val amount: String = "",
    val num: Int = 0
)
