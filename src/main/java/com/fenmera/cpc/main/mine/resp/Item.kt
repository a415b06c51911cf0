/*
 * Banner entry with image and url strings; height is 110 unless another value is passed.
 */
package com.fenmera.cpc.main.mine.resp

data class Item(
    var image: String = "",
    var url: String = "",
    var height: Int = 110
)
