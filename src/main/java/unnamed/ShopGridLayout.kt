/*
 * Shows shops in a four-column grid whose cells are reused across bindShops calls. bindShops fills
 * one cell per shop, pads the last row with invisible cells and removes surplus children. Tapping
 * a shop opens ShopTaoWebActivity and logs the click. When the user is not signed in, a login
 * prompt comes first and the shop opens only after a successful login.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvodor.tiaotiaoandroid.R
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.ui.GuideLoginActivity
import com.fenmera.cpc.main.shop.ShopTaoWebActivity
import com.fenmera.cpc.model.Shop

class ShopGridLayout(context: Context) : GridLayout(context) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Each cell takes a quarter of the screen width, matching the four columns set in init.
     */
    private val itemWidth: Int = AppSetup.getScreenWidth() / 4

    /**
     * Holds the shop and its index so the login callback can later open and log that same shop.
     */
    private inner class ShopClickListener internal constructor(private val index: Int, private val shop: Shop) : View.OnClickListener {

        private inner class LoginCallback internal constructor() : LoginListener2 {
            override fun onLoginResult(state: LoginState?) {
                // Only a successful login continues to open the page and log the click.
                if (state!!.isSuccess) {
                    ShopTaoWebActivity.launcher.start(context, shop.url, shop.seller, shop.name)
                    this@ShopGridLayout.logShopClick(shop, index)
                }
            }
        }

        override fun onClick(v: View?) {
            val manager: AccountManager = AccountManager.instance()
            if (manager.isPassportLogin) {
                ShopTaoWebActivity.launcher.start(context, shop.url, shop.seller, shop.name)
                this@ShopGridLayout.logShopClick(shop, index)
                return
            }
            GuideLoginActivity.start(context, LoginCallback())
        }
    }

    init {
        columnCount = 4
    }

    fun bindShops(list: List<Shop>?) {
        // A null or empty list clears the whole grid.
        if (list == null || list.isEmpty()) {
            removeAllViews()
            return
        }
        // Empty cells that fill up the last row.
        val mod: Int = (4 - (list.size % 4)) % 4
        // Example: 6 shops give mod (4 - 2) % 4 = 2 and size 8; 8 shops give mod 0 and size 8.
        val size: Int = list.size + mod
        // Children past the padded size are removed, so cells left from a longer earlier list do
        // not remain.
        if (childCount > size) {
            removeViews(size, childCount - size)
        }
        var emptyIndex = 0
        for ((index: Int, shop: Shop) in list.withIndex()) {
            // An existing child at this index is reused. A new one gets one-cell specs with an
            // undefined position, so GridLayout places it next in order.
            var child: View? = getChildAt(index)
            if (child == null) {
                child = inflater.inflate(R.layout.shop_grid_item, null)
                val layoutParams: LayoutParams = LayoutParams()
                layoutParams.rowSpec = spec(Integer.MIN_VALUE, 1, 0f)
                layoutParams.columnSpec = spec(Integer.MIN_VALUE, 1, 0f)
                layoutParams.width = itemWidth
                addView(child, layoutParams)
            }
            child!!.setOnClickListener(ShopClickListener(index, shop))
            val content: LinearLayout = child.findViewById<View>(com.fenmera.cpc.R.id.content) as LinearLayout
            // A reused cell may have been padding with its content hidden, so the content is made
            // visible again.
            content.visibility = View.VISIBLE
            val logoImg: ImageView = child.findViewById<View>(com.fenmera.cpc.R.id.logoImg) as ImageView
            logoImg.loadImage(context, shop.logo, R.drawable.bg_circle_grey_f6)
            ((child.findViewById<View>(com.fenmera.cpc.R.id.titleTv)) as TextView).text = shop.name
            (child.findViewById<View>(com.fenmera.cpc.R.id.subtitleTv) as TextView).text = shop.subname
        }
        // Padding cells keep their space in the row but hide their content.
        while (emptyIndex < mod) {
            var child: View? = getChildAt(list.size + emptyIndex)
            if (child == null) {
                child = this.inflater.inflate(R.layout.shop_grid_item, null)
                val layoutParams: LayoutParams = LayoutParams()
                layoutParams.rowSpec = spec(Integer.MIN_VALUE, 1, 0f)
                layoutParams.columnSpec = spec(Integer.MIN_VALUE, 1, 0f)
                layoutParams.width = itemWidth
                addView(child, layoutParams)
            } else {
                // A reused cell may still hold a ShopClickListener from an earlier bind, so it is
                // replaced with one that does nothing.
                child.setOnClickListener(EmptyClickListener)
            }
            (child.findViewById<View>(com.fenmera.cpc.R.id.content) as LinearLayout).visibility = View.INVISIBLE
            emptyIndex++
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View) {

        }
    }

    private fun logShopClick(shop: Shop, position: Int) {
        // position + 1 reports a one-based position.
        Analytics.logClick("shoplist", "shoplist_shoplist", "shop", position + 1, shop.seller, 1)
    }
}
