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
import unnamed.SearchResultFragment
import unnamed.SearchResultFragment2
import unnamed.SearchResultFragment3

/**
 * The search result screen for one keyword. It asks the search switch whether the presale filter
 * is offered, then shows the result list; when the switch offers JD or PDD, tabs above it switch
 * between the Taobao results and those platforms' ones.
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
        // Also after a restore: the new list replaces the restored ones and the tabs are set up again.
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
            if (switch?.showJd == true || switch?.showPdd2 == true) {
                showPlatformTabs(fragment, keyword, switch.showJd, switch.showPdd2)
            }
        }
    }

    /**
     * The Taobao list stays; a JD or PDD list is added on the first tap of its tab, and the lists
     * are shown and hidden in turn after that.
     */
    private fun showPlatformTabs(taobao: Fragment, keyword: String, showJd: Boolean, showPdd: Boolean) {
        val tabs = listOf<Pair<TextView, () -> Fragment>>(
                Pair(findViewById(R.id.platform_tab_taobao), { taobao }),
                Pair(findViewById(R.id.platform_tab_jd), { SearchResultFragment3.newInstance(keyword) }),
                Pair(findViewById(R.id.platform_tab_pdd), { SearchResultFragment.newInstance(keyword) }))
        tabs[1].first.visibility = if (showJd) View.VISIBLE else View.GONE
        tabs[2].first.visibility = if (showPdd) View.VISIBLE else View.GONE
        val added = mutableMapOf<TextView, Fragment>(tabs[0].first to taobao)
        fun select(tab: TextView) {
            val transaction = supportFragmentManager.beginTransaction()
            for ((view, create) in tabs) {
                val selected = view == tab
                view.setTextColor(resources.getColor(if (selected) R.color.search_selected_tag_color else R.color.v_title_bg_default))
                val fragment = added[view]
                if (selected && fragment == null) {
                    val created = create()
                    added[view] = created
                    transaction.add(R.id.content_view, created)
                } else if (fragment != null) {
                    if (selected) transaction.show(fragment) else transaction.hide(fragment)
                }
            }
            transaction.commitAllowingStateLoss()
        }
        for ((view, _) in tabs) {
            view.setOnClickListener { select(view) }
        }
        tabs[0].first.setTextColor(resources.getColor(R.color.search_selected_tag_color))
        findViewById<View>(R.id.platform_tabs).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineJob.cancel()
    }
}
