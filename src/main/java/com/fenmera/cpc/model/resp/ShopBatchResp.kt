/*
 * Response model wrapping one page of ShopBatch objects, with a has_next flag that defaults to
 * false.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ShopBatch

public class ShopBatchResp : BaseResp() {

    public var data: Data? = null

    class Data {

        public var has_next: Boolean = false
        public var objects: List<ShopBatch>? = null
    }
}
