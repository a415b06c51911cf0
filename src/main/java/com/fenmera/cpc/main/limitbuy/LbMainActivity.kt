/*
 * Hosts a single fragment: on creation it sets the status bar mode and layout, then puts a new
 * LbMainFragment into the content container.
 */
package com.fenmera.cpc.main.limitbuy

import android.os.Bundle

import com.telvodor.tiaotiaoandroid.R

import unnamed.ActivityChecker
import unnamed.BaseActivity
import unnamed.LbMainFragment

class LbMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityChecker.setStatusBarColorMode(activity.window, 0, true)

        setContentView(R.layout.activity_main_fragment)
        val limitBuyMainFragment = LbMainFragment.newInstance()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment already sits in content_view, so a recreated activity
        // shows one fresh instance rather than stacked copies.
        fragmentTransaction.replace(R.id.content_view, limitBuyMainFragment)
        fragmentTransaction.commit()
    }
}
