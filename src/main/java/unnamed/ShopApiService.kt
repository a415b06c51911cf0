package unnamed

import com.fenmera.cpc.model.RebateInfo
import com.garlavik.cd.common.account.AccountManager

/**
 * The shop screens' requests through ShopApi, each answered as Success with its data or Failure
 * (with the exception when the request itself failed).
 */
class ShopApiService {

    /** The rebate and coupon of a shop's goods, for the current user's pid. */
    suspend fun queryRebate(fiid: String): DispatcherBase<RebateInfo> {
        return try {
            // An unknown pid is sent as an empty string.
            val resp = ApiClient.getInstance().shopApi().queryBrandShop(AccountManager.instance().pid ?: "", fiid)
            val data = resp.data
            // A success without data counts as a failure. Failure(null) means the server answered;
            // an exception means the request itself failed.
            if (resp.isSuccessNew() && data != null) Success(data) else Failure(null)
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
