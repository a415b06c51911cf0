/*
 * Holds Item entries and defaults to an empty list, so Banner() builds without arguments.
 */
package com.fenmera.cpc.main.mine.resp

data class Banner(
    var items: List<Item> = listOf()
)
