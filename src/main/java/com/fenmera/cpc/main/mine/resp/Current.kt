/*
 * Immutable amount and description held as strings, plus a settled flag that defaults to false.
 */
package com.fenmera.cpc.main.mine.resp

data class Current(
    val amount: String = "",
    val desc: String = "",
    val settled: Boolean = false
)
