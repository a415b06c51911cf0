/*
 * Assembles share and detail page URLs by concatenating query parameters. Values are inserted as
 * given, without encoding, so a null argument appears as the text null.
 */
package unnamed

import com.garlavik.cd.common.account.AccountManager

object UrlBuilder {
    fun buildShareUrl(id: String?, viewType: Int, cacheType: Int, pageSource: String): String {
        return "https://m.shop.example/jxh5/dsshare?id=" + id +
            "&view_type=" + viewType +
            "&cache_type=" + cacheType +
            "&share_source=35" +
            "&page_source=" + pageSource
    }

    fun buildDetailUrl(id: String?, taobaoId: String?, viewType: Int?, cacheType: Int?, pageSource: String): String {
        // The host comes from UrlConstants.baseUrl, and env is 2 for isEmbUser accounts and 1
        // otherwise.
        return UrlConstants.baseUrl.toString() +
            "/jxh5/detail?env=" + (if (AccountManager.instance().isEmbUser) 2 else 1) +
            "&dealid=" + id +
            "&taobaoid=" + taobaoId +
            "&view_type=" + viewType +
            "&cache_type=" + cacheType +
            "&page_source=" + pageSource
    }

    fun buildDefaultShareUrl(id: String): String {
        // Fixed view and cache types are passed, with an empty page_source value.
        return buildShareUrl(id, 7, 1, "")
    }
}
