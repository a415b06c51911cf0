package com.fenmera.cpc.main.mine.resp

import androidx.annotation.Keep

/**
 * 昨日
 *
 */
@Keep
data class Yesterday(
    val amount: String = "",
    val num: Int = 0
)
