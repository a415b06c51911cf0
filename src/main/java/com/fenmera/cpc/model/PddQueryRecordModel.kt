/*
 * Pairs a nullable Int data, initially 0, with a statusCode, initially 0.
 */
package com.fenmera.cpc.model

class PddQueryRecordModel {
    var data: Int? = 0
    var statusCode: Int = 0
}
