/*
 * Gives fragments a coroutine scope tied to their lifetime and one reusable, non-cancelable
 * loading dialog. Coroutines launched from it run on the main dispatcher under a SupervisorJob, so
 * one failing child does not cancel its siblings. onDestroy dismisses the dialog and cancels the
 * job, which ends all work launched from this scope. The host activity is captured in onAttach, so
 * hostActivity and showLoadingDialog must not be used before the fragment is attached.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

open class BaseFragment : Fragment(), CoroutineScope {
    /**
     * Once cancelled in onDestroy, this job rejects new children, so launching from this scope
     * after destroy does nothing.
     */
    private val job: CompletableJob = SupervisorJob()
    private lateinit var mActivity: Activity
    val hostActivity
        get() = mActivity
    open var presenter: Callback? = null
    /** Set by the tab host while this page is the selected one. */
    var scrollCallback: ScrollListener? = null
    private var loadingDialog: LoadingDialog? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Created once and reused across calls. Non-cancelable, so the back key cannot close it and
     * only hide or dismiss do.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mActivity)
            loadingDialog!!.setCancelable(false)
        }
        loadingDialog!!.show()
    }

    /**
     * Unlike hideLoadingDialog, this drops the instance, so the next show builds a fresh dialog.
     */
    fun dismissLoadingDialog() {
        hideLoadingDialog()
        loadingDialog = null
    }

    fun showToast(activity: Activity, msg: String) {
        ToastUtils.show(activity, msg)
    }

    fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity is lateinit: reading it before this runs throws
        // UninitializedPropertyAccessException.
        mActivity = getActivity()!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater: LayoutInflater = LayoutInflater.from(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        job.cancel()
    }
}
