package com.fenmera.cpc.main.baoyou

import android.os.Bundle

import com.telvodor.tiaotiaoandroid.R

import unnamed.BaoYouFragment
import unnamed.BaseActivity

/**
 * The 9.9 baoyou page on its own (ACTION_BAOYOU, scheme mid/ninedotnine/baoyou): the baoyou tab's
 * fragment in a screen.
 */
class BaoYouActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_fragment)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // There is no saved-state check, so each creation replaces the container with a new
        // BaoYouFragment.
        fragmentTransaction.replace(R.id.content_view, BaoYouFragment())
        fragmentTransaction.commit()
    }
}
