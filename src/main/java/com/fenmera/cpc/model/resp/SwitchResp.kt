/*
 * Response model carrying a single integer schema value, zero by default.
 */
package com.fenmera.cpc.model.resp

public class SwitchResp: BaseResp() {
    val schema: Int = 0
}
