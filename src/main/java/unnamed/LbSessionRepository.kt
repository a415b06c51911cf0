/*
 * Runs two suspend requests on ShopApi, and each catches any exception, prints it and returns a
 * failed value instead of throwing. fetchSessionInfo gives null on failure, and fetchDeals packs
 * one page into a Resp.
 */
package unnamed

import com.fenmera.cpc.main.limitbuy.model.LbSessionResp
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.resp.Resp
import com.garlavik.cd.common.account.AccountManager

/**
 * The limit-buy sessions and each session's deals, from ShopApi. A failed request gives no
 * session info, or an unsuccessful Resp.
 */
object LbSessionRepository {
    /**
     * The page size sent with each deals request.
     */
    private const val PER_PAGE = 20

    suspend fun fetchSessionInfo(): LbSessionResp.LbSessionInfo? = try {
        val resp = ApiClient.getInstance().shopApi().getLimitBuySessions()
        if (resp.isSuccessNew()) resp.data else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    suspend fun fetchDeals(sessionId: Int, page: Int): Resp<List<ItemDeal>> = try {
        val resp = ApiClient.getInstance().shopApi()
            .getSessionDeals(sessionId, page, PER_PAGE, AccountManager.instance().pid ?: "")
        val data = resp.data
        // Success needs both the success flag and data. A missing count reads as 0 and a missing
        // has_next as false, so an empty answer ends the list.
        Resp(resp.isSuccessNew() && data != null, data?.objects, data?.count ?: 0, data?.has_next ?: false)
    } catch (e: Exception) {
        e.printStackTrace()
        Resp(false, null)
    }
}
