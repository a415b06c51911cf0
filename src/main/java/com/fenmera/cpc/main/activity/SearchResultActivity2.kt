package com.fenmera.cpc.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import unnamed.SearchResultFragment3

/**
 * The search result screen for one keyword. It asks the search switch whether the presale filter
 * is offered, then shows the result list; when the switch offers JD, tabs above it switch between
 * the Taobao results and the JD ones.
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
        setContentView(R.layout.activity_search_result)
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
            if (switch?.showJd == true) {
                showPlatformTabs(fragment, keyword)
            }
        }
    }

    /**
     * The Taobao list stays; the JD one is added on the first tap of its tab and the two are shown
     * and hidden in turn after that.
     */
    private fun showPlatformTabs(taobao: Fragment, keyword: String) {
        var jd: Fragment? = null
        val taobaoTab = findViewById<TextView>(R.id.platform_tab_taobao)
        val jdTab = findViewById<TextView>(R.id.platform_tab_jd)
        fun select(tab: TextView) {
            taobaoTab.setTextColor(resources.getColor(if (tab == taobaoTab) R.color.search_selected_tag_color else R.color.v_title_bg_default))
            jdTab.setTextColor(resources.getColor(if (tab == jdTab) R.color.search_selected_tag_color else R.color.v_title_bg_default))
        }
        select(taobaoTab)
        taobaoTab.setOnClickListener {
            select(taobaoTab)
            val transaction = supportFragmentManager.beginTransaction().show(taobao)
            jd?.let { transaction.hide(it) }
            transaction.commitAllowingStateLoss()
        }
        jdTab.setOnClickListener {
            select(jdTab)
            val transaction = supportFragmentManager.beginTransaction().hide(taobao)
            val shown = jd
            if (shown == null) {
                val fragment = SearchResultFragment3.newInstance(keyword)
                jd = fragment
                transaction.add(R.id.content_view, fragment)
            } else {
                transaction.show(shown)
            }
            transaction.commitAllowingStateLoss()
        }
        findViewById<View>(R.id.platform_tabs).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
    }
}
