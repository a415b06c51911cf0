/*
 * Renders deal tiles in a three-column grid and reuses existing children on each bind. bindItems
 * fills each tile's image, price, rebate and sold-out mark, then sets a click handler. Items with
 * specialType 3 take a Taobao path that checks the app is installed and the passport login, and
 * resolves a link through DealDetailLoader when h5Link is empty. Other items open a built detail
 * URL. Every click then goes to trackClick.
 */
package com.fenmera.cpc.main.youxuan

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvodor.tiaotiaoandroid.R
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.ui.GuideLoginActivity
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.SimpleDeal
import com.fenmera.cpc.model.YouxuanItem
import com.fenmera.cpc.model.YouxuanModel
import unnamed.AppContext
import unnamed.DealLinkPresenter as DealDetailLoader
import unnamed.UrlBuilder
import unnamed.AppSetup
import android.widget.GridLayout
import unnamed.ImageLoader
import unnamed.LoginListener2
import unnamed.LoginState
import unnamed.MessageUtils
import unnamed.SchemeRouter
import unnamed.SpanHelper
import unnamed.Analytics
import unnamed.TaobaoTradeHelper
import unnamed.ToastUtils

class YouxuanGridView : GridLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Margins and itemWidth below assume exactly three columns.
        setColumnCount(3)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Computed once at construction: the screen width minus 20dp and 16dp, split three ways. The
     * 16dp matches the two 8dp gaps between columns. If dpToPx gives 60 and 48 on a 1080px screen,
     * each tile is 324px.
     */
    private val itemWidth: Int = (AppSetup.getScreenWidth() - AppSetup.dpToPx(20) - AppSetup.dpToPx(16)) / 3;

    fun bindItems(youxuanModel: YouxuanModel, items: List<YouxuanItem>?) {
        if (items == null || items.isEmpty()) {
            removeAllViews()
            return;
        }
        val itemCount = items.size
        val childCount = childCount
        // Removes surplus children from the end so that each remaining child maps to an item index
        // and is rebound in place.
        if (childCount > itemCount) {
            removeViews(itemCount, childCount - itemCount)
        }
        items.forEachIndexed { index, item ->
            val child = getChildAt(index)
            // The first column has no left margin and the first row no top margin. Index 4 is row
            // 1, column 1, so it gets 8dp for both. Margins are set only on new tiles, and a
            // reused child at the same index already has them.
            var leftMargin = if (index % 3 == 0) 0 else AppSetup.dpToPx(8)
            var topMargin = if (index / 3 == 0) 0 else AppSetup.dpToPx(8)
            var soldOut = item.status == 1
            var view: View
            if (child == null) {
                // Inflating with a null root drops the XML layout params, so the params built
                // below replace them.
                view = inflater.inflate(R.layout.youxuan_item_grid, null)
                val params = GridLayout.LayoutParams();
                // Integer.MIN_VALUE is GridLayout's undefined position, so tiles flow in order,
                // one cell each, with no weight.
                params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 0f)
                params.rowSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 0f)
                params.width = itemWidth
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                addView(view, params)
            } else {
                view = child
            }
            //bind data
            ImageLoader.getInstance().loadImageWithRadius(context, item.image, view.findViewById<ImageView>(CpcR.id.mainImg), AppSetup.dpToPx(2));
            // A missing price or rebate leaves the text empty, which hides that view below.
            var priceTxt = ""
            if (!item.price.isNullOrEmpty())
                priceTxt = context.getString(R.string.price_value, item.price)
            var earnTxt = ""
            if (!item.rebate.isNullOrEmpty())
                earnTxt = context.getString(R.string.price_earn, item.rebate)

            view.findViewById<TextView>(CpcR.id.priceTv).text =
                    SpanHelper.Companion.textSizeSpan(priceTxt, 12, 1, priceTxt.length)
            view.findViewById<TextView>(CpcR.id.earnTv).text =
                    SpanHelper.Companion.textSizeSpan(earnTxt, 10, 1, earnTxt.length - 1)

            // INVISIBLE rather than GONE keeps the view's space in the tile.
            view.findViewById<TextView>(CpcR.id.priceTv).visibility =
                    if (priceTxt.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            view.findViewById<TextView>(CpcR.id.earnTv).visibility =
                    if (earnTxt.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            view.findViewById<ImageView>(CpcR.id.soldOutImg).visibility = if (soldOut) View.VISIBLE else View.GONE
            //end bind data
            view.setOnClickListener {
                if (item.specialType == 3) {
                    if (MessageUtils.isTaobaoInstalled(AppContext.get())) {//是否已安装淘宝
                        var accountManager = AccountManager.instance()
                        if (accountManager.isPassportLogin) {
                            if (!TextUtils.isEmpty(item.h5Link)) {
                                // The cast requires this view's context to be an Activity, or it
                                // throws ClassCastException.
                                TaobaoTradeHelper.openUrlOrFallback(context as Activity, item.h5Link)
                            } else {
                                // With no direct link, a SimpleDeal built from the item's ids goes
                                // to DealDetailLoader, and its callback opens the resolved
                                // h5_link.
                                val simpleDeal = SimpleDeal()
                                // dealId is copied only when non-null; otherwise SimpleDeal keeps
                                // its own default.
                                item.dealId?.let {
                                    simpleDeal.dealId = it
                                }
                                simpleDeal.taobaoId = item.taobaoId
                                simpleDeal.view_type = item.viewType
                                simpleDeal.cache_type = item.cacheType
                                simpleDeal.page_source = ""

                                DealDetailLoader(context as Activity).convertSingle(simpleDeal, object : DealDetailLoader.Callback {
                                    override fun onResult(item: ItemDeal?) {
                                        // This item is the resolved ItemDeal, which shadows the
                                        // grid item; if it is null, a null link is passed.
                                        TaobaoTradeHelper.openUrlOrFallback(context as Activity, item?.h5_link)
                                    }
                                })
                            }
                        } else {
                            // After login, this builds the same SimpleDeal and resolves the link,
                            // as the logged-in branch does.
                            GuideLoginActivity.start(context as Activity, object : LoginListener2 {
                                override fun onLoginResult(state: LoginState?) {
                                    val simpleDeal = SimpleDeal()
                                    item.dealId?.let {
                                        simpleDeal.dealId = it
                                    }
                                    simpleDeal.taobaoId = item.taobaoId
                                    simpleDeal.view_type = item.viewType
                                    simpleDeal.cache_type = item.cacheType
                                    simpleDeal.page_source = ""

                                    DealDetailLoader(context as Activity).convertSingle(simpleDeal, object : DealDetailLoader.Callback {
                                        override fun onResult(item: ItemDeal?) {
                                            TaobaoTradeHelper.openUrlOrFallback(context as Activity, item?.h5_link)
                                        }
                                    })
                                }
                            })
                        }
                    } else {
                        // Without Taobao installed, only a toast is shown, and the click is still
                        // tracked.
                        ToastUtils.show("请先下载淘宝APP")
                    }
                } else {
                    val data =
                            UrlBuilder.buildDetailUrl(item.dealId, item.taobaoId, item.viewType, item.cacheType, "home")
                    SchemeRouter.open(context, data)
                }
                // Runs synchronously on every click, before any link resolution or login finishes.
                trackClick(youxuanModel, item, index)
            }
        }
    }

    fun trackClick(youxuanModel: YouxuanModel, item: YouxuanItem, index: Int) {
        // The tile index and youxuanModel.index are both sent 1-based; the third tile of a model
        // at index 0 logs 3 and 1, with the label id_taobaoId.
        Analytics.logClick("khome", "khome", "yxkb", index + 1, "${youxuanModel.id}_${item.taobaoId}", youxuanModel.index + 1)
    }

}
