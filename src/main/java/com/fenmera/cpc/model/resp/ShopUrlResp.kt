/*
 * Response model whose nullable result holds a single string value.
 */
package com.fenmera.cpc.model.resp

public class ShopUrlResp: BaseResp() {

    val result: String? = null
}
