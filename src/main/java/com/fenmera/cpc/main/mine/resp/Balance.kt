/*
 * Two-string value with empty-string defaults, nested into EmbUserInfo as its balance.
 */
package com.fenmera.cpc.main.mine.resp

data class Balance(
    val amount: String = "",
    val expensesUrl: String = ""
)
