/*
 * Response model whose nullable data holds a list of ShopBanner entries.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.ShopBanner

public class ShopBannerResp : BaseResp() {

    public var data: List<ShopBanner>? = null
}
