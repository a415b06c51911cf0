/*
 * Opens the cart through TaobaoTradeHelper, first sending the user through GuideLoginActivity when
 * isFullyLoggedIn is false. The activity shows no layout and only routes, finishing itself on
 * every path.
 */
package com.fenmera.cpc.main.cart

import android.os.Bundle
import com.garlavik.cd.usercenter.ui.GuideLoginActivity
import unnamed.BaseActivity
import unnamed.LoginListener2
import unnamed.LoginState
import unnamed.TaobaoTradeHelper

class CartTempActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (TaobaoTradeHelper.isFullyLoggedIn()) {
            TaobaoTradeHelper.openCart(activity)
            finish()
        } else {
            GuideLoginActivity.start(activity,
                object : LoginListener2 {
                    override fun onLoginResult(loginState: LoginState) {
                        if (loginState.isSuccess)
                            TaobaoTradeHelper.openCart(activity)
                        // Runs whether or not login succeeded, so a failed or cancelled login
                        // closes this screen without opening the cart.
                        finish()
                    }
                }
            )

        }
    }
}
