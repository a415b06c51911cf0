/*
 * Opens a web page in the base web activity from a URL and title passed as intent extras, and
 * closes itself at once when the intent or the URL is missing or empty.
 */
package com.fenmera.cpc.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

class TaoCartAndOrderActivity : TaoBaseWebActivity() {

    /**
     * Callers start the screen with TaoCartAndOrderActivity(context, url, title); the extra keys
     * written here must match the keys read in onCreate.
     */
    companion object {
        @JvmStatic
        operator fun invoke(context: Context, url: String, title: String) {
            val intent = Intent(context, TaoCartAndOrderActivity::class.java)
            intent.putExtra("extra_url", url)
            intent.putExtra("extra_title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val url = intent.getStringExtra("extra_url")
        val title = intent.getStringExtra("extra_title")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Hides the right-hand text view and shows the tip view; the custom title is set only when
        // it is non-empty.
        mRightTv?.visibility = View.GONE
        if (!TextUtils.isEmpty(title))
            setCustomTitle(title)
        mWebView?.loadUrl(url)
        mTip?.visibility = View.VISIBLE
    }
}
