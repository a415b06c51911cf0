/*
 * Holds four counts, tip text and a URL; counts default to zero and strings to empty.
 */
package com.fenmera.cpc.main.mine.resp

data class Subordinate(
        val ambassadorNum : Int = 0,
        val newAmbassadorNum : Int = 0,
        val newTotalNum : Int = 0,
        val tips : String = "",
        val totalNum : Int = 0,
        val url : String = ""
)
