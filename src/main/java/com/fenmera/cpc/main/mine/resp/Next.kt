/*
 * Holds an amount string, a description and a settled flag, defaulting to empty strings and false.
 */
package com.fenmera.cpc.main.mine.resp

data class Next(
        val amount : String = "",
        val desc : String = "",
        val settled : Boolean = false
)
