/*
 * Fetches the full deal for a SimpleDeal through the shop API in a main-thread coroutine, and
 * shows a loading dialog while it waits. The first returned object, or null, goes to the callback.
 * convertSingleImp turns every failure into null, and convertSingle drops the result once the
 * activity is finishing or destroyed.
 */
package unnamed

import android.app.Activity
import com.garlavik.cd.common.account.AccountManager
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.SimpleDeal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DealLinkPresenter(private val activity: Activity) {
    interface Callback {
        fun onResult(item: ItemDeal?)
    }

    /**
     * Created by showDialog on first use and reused by later calls.
     */
    private var dialog: LoadingDialog? = null

    fun convertSingle(simpleDeal: SimpleDeal, callback: Callback?) {
        GlobalScope.launch(Dispatchers.Main) {
            showDialog()
            val itemResult = convertSingleImp(simpleDeal)
            // Returning here also skips dismissDialog, so the dialog stays with the closing
            // activity.
            if (activity.isFinishing || activity.isDestroyed) {
                return@launch
            }
            callback?.onResult(itemResult)
            dismissDialog()
        }
    }

     /**
      * Null taobaoId and page_source are sent as empty strings, and the account pid goes with the
      * request.
      */
     suspend fun convertSingleImp(simpleDeal: SimpleDeal): ItemDeal? {
         return try {
             val pid = AccountManager.instance().pid
             val call = ApiClient.getInstance().shopApi().getSingleDeal(simpleDeal.dealId,
                     simpleDeal.taobaoId ?: "", simpleDeal.view_type, simpleDeal.cache_type, pid
                     , simpleDeal.page_source ?: "")

             val result = call

             var item: ItemDeal? = null

             try {
                 if (result.isSuccessNew()) {
                     result.data?.objects?.let {
                         // Only the first object is kept; an empty list throws here, and the inner
                         // catch leaves item as null.
                         item = it[0]
                     }
                 }
             } catch (e: Exception) {
             }
             item
         } catch (e: Exception) {
             null
         }
     }

    fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    fun showDialog() {
        if (dialog == null) {
            dialog = LoadingDialog(activity)
        }
        if (dialog != null) {
            dialog!!.show()
        }
    }
}
