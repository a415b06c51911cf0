package com.fenmera.cpc.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telvodor.tiaotiaoandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.SearchResultFragment2

/**
 * The search result screen for one keyword. It asks the search switch whether the presale filter
 * is offered, then shows the result list.
 */
class SearchResultActivity2 : BaseActivity(), CoroutineScope {
    val coroutineJob = Job()

    override val coroutineContext = Dispatchers.Main + coroutineJob

    companion object {
        const val EXTRA_WORD = "extra_word"
        const val EXTRA_TYPE = "extra_type"

        private fun intent(context: Context, keyword: String?, type: Int): Intent {
            val intent = Intent(context, SearchResultActivity2::class.java)
            intent.putExtra(EXTRA_WORD, keyword)
            intent.putExtra(EXTRA_TYPE, type)
            return intent
        }

        @JvmStatic
        fun start(activity: Activity, keyword: String?, type: Int) {
            activity.startActivity(intent(activity, keyword, type))
        }

        @JvmStatic
        fun start(fragment: Fragment, keyword: String?, type: Int) {
            fragment.startActivity(intent(fragment.requireContext(), keyword, type))
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, keyword: String?, type: Int) {
            start(fragment, keyword, type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_frame)
        // After a restore the fragment manager brings the list back itself.
        if (savedInstanceState != null) {
            return
        }
        val keyword = intent.getStringExtra(EXTRA_WORD) ?: ""
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        launch {
            // A failed switch request leaves the presale filter out.
            val switch = withContext(Dispatchers.IO) {
                try {
                    ApiClient.getInstance().shopApi().getSearchSwitch()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val fragment = SearchResultFragment2.newInstance(type, keyword, switch?.showPresale ?: false)
            supportFragmentManager.beginTransaction().replace(R.id.content_view, fragment).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
    }
}
