/*
 * Mutable pair of an integer status and an optional result string.
 */
package com.garlavik.cd.framework.model

class PayResp {

    var status: Int = 0
    var result: String? = null
}
