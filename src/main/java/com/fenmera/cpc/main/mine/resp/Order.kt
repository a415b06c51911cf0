/*
 * Groups four period records with two URL strings; every field has a default, so Order() needs no
 * arguments.
 */
package com.fenmera.cpc.main.mine.resp

data class Order(
        val currentMonth : CurrentMonth = CurrentMonth(),
        val lastMonth : LastMonth = LastMonth(),
        val myOrderUrl : String = "",
        val redEnvelopeUrl : String = "",
        val today : Today = Today(),
        val yesterday : Yesterday = Yesterday()
)
