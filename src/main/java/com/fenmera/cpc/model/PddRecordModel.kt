/*
 * Pairs a statusCode, initially 0, with optional nested Data holding url and schemeUrl strings.
 */
package com.fenmera.cpc.model

class PddRecordModel {
    var data: Data? = null
    var statusCode: Int = 0
    class Data {
        var url: String? = null
        var schemeUrl: String? = null
    }
}
