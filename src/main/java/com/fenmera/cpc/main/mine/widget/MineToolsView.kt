/*
 * Wires the tools grid: bindClickListeners attaches one listener per entry, opening web pages,
 * activities, shopping carts or a contact dialog. Simple entries use small listener classes that
 * hold the Activity. The cart and favorites entries delegate to private helpers, and the two cart
 * entries also log an analytics click. The contact entry relies on MineViewModel's contactWechat
 * LiveData and the given LifecycleOwner to show a dialog once data arrives.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.activity.mine.FavoriteActivity
import com.fenmera.cpc.main.activity.mine.HelpActivity
import com.fenmera.cpc.model.resp.ContactWechat

import unnamed.ContactWechatDialog
import unnamed.DispatcherBase
import unnamed.Failure
import unnamed.JdCartHelper
import unnamed.MineViewModel
import unnamed.Analytics
import unnamed.Success
import unnamed.SchemeRouter
import unnamed.Unconfined
import unnamed.UrlConstants

class MineToolsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_widget_tools, this)
    }

    /**
     * Must run after init has inflated mine_widget_tools, since every lookup here expects its
     * view; viewModel and viewLifecycleOwner are used only by the contact entry.
     */
    fun bindClickListeners(activity: Activity, viewModel: MineViewModel, viewLifecycleOwner: LifecycleOwner) {
        findViewById<TextView>(CpcR.id.tvShareCode).setOnClickListener(ShareCodeClickListener(activity))

        findViewById<TextView>(CpcR.id.tvFreshHand).setOnClickListener(FreshHandClickListener(activity))

        findViewById<TextView>(CpcR.id.tvHelp).setOnClickListener(HelpClickListener(activity))

        findViewById<TextView>(CpcR.id.tvHouseKeeper).setOnClickListener(HouseKeeperClickListener(viewModel, viewLifecycleOwner, activity))

        findViewById<TextView>(CpcR.id.tvShoppingcartFromList).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openTaobaoCart(activity)
            }
        })

        findViewById<TextView>(CpcR.id.jdCartTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openJdCart(activity)
            }
        })

        findViewById<TextView>(CpcR.id.tvFavoriteFromList).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openFavorites(activity)
            }
        })

        findViewById<TextView>(CpcR.id.tvEmbAbout).setOnClickListener(AboutClickListener(activity))
    }

    private fun openTaobaoCart(activity: Activity) {
        // Logged before routing, whereas openJdCart logs after opening the cart.
        Analytics.logClick("kuser", "kuser", "kshoptb", 0, "", 3)
        SchemeRouter.open(activity, "shopapp://m.shop.example/forward/custom/taobao/shoppingcart")
    }

    private fun openFavorites(activity: Activity) {
        FavoriteActivity.start(activity, 0)
    }

    private fun openJdCart(activity: Activity) {
        JdCartHelper.Companion.openCart(activity)
        Analytics.logClick("kuser", "kuser", "kshopjd", 0, "", 1)
    }

    class ShareCodeClickListener(val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View?) {
            CommonWebActivity.start(activity, UrlConstants.SHARE_CODE_URL, "", 0)
        }
    }

    class FreshHandClickListener(val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View?) {
            CommonWebActivity.start(activity, UrlConstants.FRESH_HAND_URL, "", 0)
        }
    }

    /**
     * Starts HelpActivity directly with a plain Intent, unlike the web entries, which go through
     * CommonWebActivity.
     */
    class HelpClickListener(val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.startActivity(
                    Intent(activity, HelpActivity::class.java))
        }

    }

    class HouseKeeperClickListener(
            val viewModel: MineViewModel,
            val viewLifecycleOwner: LifecycleOwner,
            val activity: Activity
    ) : View.OnClickListener {
        /**
         * Each tap adds a new observer on contactWechat. The observer stays attached until a
         * Success arrives, so loading or failure states reach it without showing anything.
         */
        override fun onClick(view: View?) {

            val result = viewModel.contactWechat
            // If the LiveData already holds a value and the owner is at least started, LiveData
            // delivers it right away, so a cached Success shows the dialog at once.
            viewModel.contactWechat.observe(viewLifecycleOwner, object : Observer<DispatcherBase<ContactWechat>> {
                override fun onChanged(it: DispatcherBase<ContactWechat>) {
                    val isLoading = it is Unconfined
                    if (it is Failure) {
                        if (it.data != null) {
                            it.data
                        }
                    }
                    // Dialog content comes from the Success data; result is the same LiveData
                    // observed above, so removing this observer stops later values from reaching
                    // it.
                    if (it is Success) {
                        val contactWechatDialog = ContactWechatDialog(activity)
                        contactWechatDialog.withContactWechat(it.data)
                        contactWechatDialog.show()
                        // Show the dialog only once per click
                        result.removeObserver(this)
                    }
                }
            })
            // Logged as soon as the entry is tapped, before any contact data arrives.
            Analytics.logClick("invitea", "invitea", "contact", 0, "", 6)
        }
    }

    class AboutClickListener(val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View?) {
            CommonWebActivity.start(activity, UrlConstants.ABOUT_URL, "", 0)
        }
    }
}
