/*
 * Hosts the cart screen: sets the shared frame layout, then swaps a new CartFragment into its
 * content container, so all cart UI comes from the fragment.
 */
package com.fenmera.cpc.main.cart

import android.os.Bundle
import com.telvodor.tiaotiaoandroid.R
import unnamed.CartFragment
import unnamed.BaseActivity

class CartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_frame)

        val fragment = CartFragment.newInstance()
        val fm = supportFragmentManager
        fm.beginTransaction().replace(R.id.content_view, fragment).commit()
    }
}
