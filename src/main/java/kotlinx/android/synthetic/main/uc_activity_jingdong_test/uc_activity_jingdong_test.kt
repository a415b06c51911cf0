/*
 * Shortcuts to the twelve buttons of this activity's layout, each typed as a plain View, so click
 * listeners and visibility need no cast. Every read calls findViewById again, and the !! throws if
 * the id is not in the current content view.
 */
package kotlinx.android.synthetic.main.uc_activity_jingdong_test

import android.app.Activity
import android.view.View
import com.telvodor.tiaotiaoandroid.R

val Activity.loginBtn: View get() = findViewById<View>(R.id.loginBtn)!!
val Activity.cancelLoginBtn: View get() = findViewById<View>(R.id.cancelLoginBtn)!!
val Activity.validateLoginBtn: View get() = findViewById<View>(R.id.validateLoginBtn)!!
val Activity.openSkuBtn: View get() = findViewById<View>(R.id.openSkuBtn)!!
val Activity.openAnyLinkBtn: View get() = findViewById<View>(R.id.openAnyLinkBtn)!!
val Activity.openCart: View get() = findViewById<View>(R.id.openCart)!!
val Activity.openNav: View get() = findViewById<View>(R.id.openNav)!!
val Activity.openOrder: View get() = findViewById<View>(R.id.openOrder)!!
val Activity.openSearchPage: View get() = findViewById<View>(R.id.openSearchPage)!!
val Activity.openSkuH5: View get() = findViewById<View>(R.id.openSkuH5)!!
val Activity.openNavH5: View get() = findViewById<View>(R.id.openNavH5)!!
val Activity.openSearchH5: View get() = findViewById<View>(R.id.openSearchH5)!!
