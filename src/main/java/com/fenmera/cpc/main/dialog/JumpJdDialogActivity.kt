/*
 * Shows a waiting dialog while the backend converts a JD link through convertUrl, then opens the
 * result with SchemeRouter. Failures show a toast instead. The coroutine runs on the main thread
 * with the network call moved to IO. Dismissing the dialog finishes the activity, and onDestroy
 * cancels the job.
 */
package com.fenmera.cpc.main.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.telvodor.tiaotiaoandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.JumpJdDialog as JdJumpDialog
import unnamed.BaseActivity
import unnamed.SchemeRouter

class JumpJdDialogActivity : BaseActivity(), CoroutineScope {
    val coroutineJob = Job()
    lateinit var dialog: Dialog

    /**
     * Main dispatcher so the toast, routing and dismiss after the request run on the UI thread.
     */
    override val coroutineContext = Dispatchers.Main + coroutineJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = JdJumpDialog(this)
        dialog.show()
        // Every outcome ends in dismiss(), so this listener closes the activity.
        dialog.setOnDismissListener { this.finish() }

        val extraUrl = intent.getStringExtra(EXTRA_URL)
        launch {
            val url = withContext(Dispatchers.IO) {
                // A missing URL or any network or parsing exception yields null here and ends in
                // the failure toast.
                try {
                    ApiClient.getInstance().shopApi().convertUrl(
                        extraUrl!!,
                        "android",
                        ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val finalUrl = url?.data?.url
            // Success requires both status 200 and a non-empty converted URL.
            if (url?.statusCode == 200 && !finalUrl.isNullOrEmpty()) {
                SchemeRouter.open(this@JumpJdDialogActivity, finalUrl)
            } else {
                Toast.makeText(
                    this@JumpJdDialogActivity,
                    resources.getString(R.string.jd_jump_fail), Toast.LENGTH_SHORT
                ).show()
            }

            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a request still in flight so its result is not handled after the activity is
        // gone.
        coroutineJob.cancel()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String?) {
            // Empty or null URLs start nothing, so no dialog appears.
            if (url.isNullOrEmpty())
                return

            val intent = Intent(context, JumpJdDialogActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }

        private const val EXTRA_URL = "extra_url"
    }
}
