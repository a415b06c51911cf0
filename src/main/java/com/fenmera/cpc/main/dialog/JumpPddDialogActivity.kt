/*
 * Converts a Pdd link through the backend while a waiting dialog is shown, passing a search id
 * along with the URL. It then prefers the returned app scheme and falls back to the converted web
 * URL in CommonWebActivity. The coroutine runs on the main thread with the request on IO.
 * Dismissing the dialog finishes the activity, and onDestroy cancels the job.
 */
package com.fenmera.cpc.main.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.CpcApplication
import com.fenmera.cpc.main.activity.CommonWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.NetworkUtil
import unnamed.PddJumpDialog
import unnamed.StringUtil
import unnamed.BaseActivity

class JumpPddDialogActivity : BaseActivity(), CoroutineScope {
    val coroutineJob = Job()
    lateinit var dialog: Dialog

    override val coroutineContext = Dispatchers.Main + coroutineJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = PddJumpDialog(this)
        dialog.show()
        dialog.setOnDismissListener { this.finish() }

        val extraUrl = intent.getStringExtra(EXTRA_URL)
        val extraSearchId = intent.getStringExtra(EXTRA_SEARCH_ID)
        launch {
            val url = withContext(Dispatchers.IO) {
                try {
                    // A null URL or search id throws inside this try, gives null, and leads to the
                    // failure toast.
                    ApiClient.getInstance().shopApi().convertUrl(
                        extraUrl!!,
                        "android",
                        extraSearchId!!
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val finalUrl = url?.data?.url
            // Optional deep link, used only when the network is available and it is non-empty.
            val scheme = url?.data?.schemeUrl
            // Without status 200 and a non-empty web URL, neither the scheme nor the web page is
            // tried.
            if (url?.statusCode == 200 && !finalUrl.isNullOrEmpty()) {
                if (NetworkUtil.isNetworkAvailable(CpcApplication.getInstance()) && !StringUtil.isEmpty(scheme)) {
                    if (scheme != null) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(scheme)
                        // With no activity able to handle the scheme, the web url opens instead.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            CommonWebActivity.start(this@JumpPddDialogActivity, "", finalUrl)
                        }
                    }
                } else {
                    // Taken when the network is unavailable or no scheme was returned.
                    CommonWebActivity.start(this@JumpPddDialogActivity, "", finalUrl)
                }
            } else {
                Toast.makeText(this@JumpPddDialogActivity, resources.getString(R.string.jd_jump_fail), Toast.LENGTH_SHORT).show()
            }
            // Runs after whichever branch ran, and its listener then finishes the activity.
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending conversion so the result is not handled after the activity is destroyed.
        coroutineJob.cancel()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String?, searchId: String?) {
            // Only the URL is checked here, while a null searchId still starts the activity and
            // fails later in the conversion call.
            if (url.isNullOrEmpty())
                return

            val intent = Intent(context, JumpPddDialogActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_SEARCH_ID, searchId)
            context.startActivity(intent)
        }

        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SEARCH_ID = "extra_search_id"
    }
}
