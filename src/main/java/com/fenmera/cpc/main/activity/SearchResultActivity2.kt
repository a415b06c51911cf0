package com.fenmera.cpc.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telvodor.tiaotiaoandroid.R
import unnamed.BaseActivity

/** The search result screen for one keyword. */
class SearchResultActivity2 : BaseActivity() {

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
    }
}
