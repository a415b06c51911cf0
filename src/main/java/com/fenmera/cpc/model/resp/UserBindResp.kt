/*
 * Response model whose nullable data holds one BindResult.
 */
package com.fenmera.cpc.model.resp

public class UserBindResp : BaseResp() {
    public var data: BindResult? = null
}
