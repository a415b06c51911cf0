/*
 * Screen that hosts the shop list. On creation it sets a container layout, swaps a new
 * ShopFragment into its content view and logs a page-view event.
 */
package com.fenmera.cpc.main.shop

import android.os.Bundle
import com.telvodor.tiaotiaoandroid.R
import unnamed.BaseActivity
import unnamed.Analytics
import unnamed.ShopFragment

class ShopActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_fragment)

        var fragment = ShopFragment.Companion.newInstance()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.content_view, fragment)
        // commit() schedules the replace rather than running it at once, so the fragment attaches
        // after this transaction is processed.
        fragmentTransaction.commit()
        trackPageView()
    }

    fun trackPageView() {
        Analytics.logEvent("shoplist", "shoplist_shoplist", "", 0, "", 0);
    }
}
