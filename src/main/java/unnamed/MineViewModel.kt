package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenmera.cpc.main.mine.resp.EmbUserInfo
import com.fenmera.cpc.main.mine.resp.Withdraw
import com.fenmera.cpc.model.resp.ContactWechat
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The mine tab's data from the app's server: the user's invite code info, the affiliate's income
 * summary, the withdraw check and the service WeChat contact.
 */
class MineViewModel : ViewModel() {

    /**
     * The Main dispatcher lets launches set LiveData values directly; SupervisorJob keeps one
     * failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val disposables = CompositeDisposable()
    private val inviteCode = MutableLiveData<GetInviteCodeResp>()
    private val embUserInfo = MutableLiveData<EmbUserInfo>()

    /**
     * Loaded once, when first asked for.
     */
    val contactWechat: LiveData<DispatcherBase<ContactWechat>> by lazy {
        // The value starts as Unconfined, so observers see the loading state before the answer.
        val result = MutableLiveData<DispatcherBase<ContactWechat>>(Unconfined())
        // The request runs on the first read of contactWechat, not when the model is made, and a
        // failure is kept with no retry.
        scope.launch {
            result.value = try {
                val resp = ApiClient.getInstance().shopApi().getWaiterWechat()
                val data = resp.data
                // A successful answer with no data counts as a failure with no exception.
                if (resp.isSuccessNew() && data != null) Success(data) else Failure(null)
            } catch (e: Exception) {
                Failure(e)
            }
        }
        result
    }

    fun inviteCodeData(): LiveData<GetInviteCodeResp> = inviteCode

    fun embUserInfoData(): LiveData<EmbUserInfo> = embUserInfo

    /**
     * Reloads the logged-in user's invite code info (saved to the account before it is posted)
     * and, for an affiliate, the income summary.
     */
    fun refresh() {
        // Guests load nothing, and both LiveData keep their last values.
        if (!AccountManager.instance().isPassportLogin) {
            return
        }
        disposables.add(UserRepository().getInviteCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The answer is saved before it is posted, so observers read the updated account.
                LoginHelper.saveInviteCode(it)
                inviteCode.value = it
            }, { it.printStackTrace() }))
        if (AccountManager.instance().isEmbUser) {
            scope.launch {
                try {
                    val resp = ApiClient.getInstance().shopApi().getIncomeSummary()
                    // An unsuccessful or empty answer leaves embUserInfo as it was.
                    if (resp.isSuccessNew() && resp.data != null) {
                        embUserInfo.value = resp.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks the server whether the affiliate can withdraw now: Unconfined while asking, then the
     * answer.
     */
    fun withdrawResult(): LiveData<DispatcherBase<Withdraw>> {
        // Each call makes a new LiveData and a new request, so callers must observe the one they
        // got back.
        val result = MutableLiveData<DispatcherBase<Withdraw>>(Unconfined())
        scope.launch {
            result.value = try {
                val resp = ApiClient.getInstance().shopApi().validateWithdraw()
                if (resp.isSuccessNew() && resp.data != null) Success(resp.data) else Failure(null)
            } catch (e: Exception) {
                Failure(e)
            }
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // This stops requests still running, so none posts to a cleared model.
        scope.cancel()
    }
}
