/*
 * Hosts a shop web page in a WebView and adds a rebate and coupon bar whenever a finished page URL
 * is recognised as a product. ShopWebViewClient drives the flow: onPageStarted clears goodsId and
 * rebateInfo and hides the bar, then onPageFinished records pageUrl, refreshes the title and
 * passes the URL to handleUrl. handleUrl stores the product id and shows the query button. The
 * query fills rebateInfo through ShopApiService, and the share and coupon buttons then read
 * goodsId and rebateInfo, asking for login first when the user is not signed in.
 */
package com.fenmera.cpc.main.shop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.ui.GuideLoginActivity
import com.fenmera.cpc.R
import com.fenmera.cpc.h5.webview.BaseWebChromeClient
import com.fenmera.cpc.h5.webview.CommonWebView
import com.fenmera.cpc.h5.webview.TaoBaseWebViewClient
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.model.RebateInfo
import kotlinx.coroutines.launch
import unnamed.BaseWebActivity
import unnamed.Failure
import unnamed.LoadingDialog
import unnamed.LoginListener2
import unnamed.LogUtil
import unnamed.UrlBuilder
import unnamed.ShopApiService
import unnamed.Analytics
import unnamed.Success
import unnamed.TaobaoTradeHelper
import unnamed.ToastUtils

class ShopTaoWebActivity : BaseWebActivity() {

    /**
     * Set by handleUrl from a matched URL and reset to an empty string on every page start, so
     * null and "" both mean no product on the current page.
     */
    private var goodsId: String? = null
    /**
     * Last URL reported by onPageFinished; the refresh button prefers it over initialUrl.
     */
    private var pageUrl: String? = null
    private var title: String = ""
    /**
     * Filled only by a successful doQueryRebate and cleared on each page start, so coupon taps
     * never use a previous page's result.
     */
    private var rebateInfo: RebateInfo? = null
    private var initialUrl: String? = null

    private val apiService by lazy { ShopApiService() }

    companion object launcher {
        @JvmStatic
        fun start(context: Context, url: String?, sellerId: String, title: String) {
            // A null or empty URL returns without starting anything, so the caller gets no
            // feedback.
            if (url.isNullOrEmpty()) return
            val intent = Intent(context, ShopTaoWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("seller_id", sellerId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_activity_tao_web)

        val webView = findViewById<CommonWebView>(R.id.webView)
        webView.webChromeClient = ProgressChromeClient()
        webView.webViewClient = ShopWebViewClient(hostContext)

        val url = intent.getStringExtra("url")
        val sellerId = intent.getStringExtra("seller_id")
        title = intent.getStringExtra("title") ?: ""

        // Logged before the URL check, so the event fires even when the activity then finishes; a
        // missing seller id is logged as "shop_null".
        trackShopView(sellerId)

        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        initialUrl = url
        webView.loadWebUrl(url)

        // UI setup
        updateTitleView()
        findViewById<View>(R.id.backImg).setOnClickListener { goBackOrFinish() }
        findViewById<View>(R.id.closeTv).setOnClickListener { finish() }
        findViewById<View>(R.id.refreshImg).setOnClickListener {
            // Falls back from the last finished URL to the launch URL; if both are missing, the
            // tap does nothing.
            val refreshUrl = pageUrl ?: initialUrl ?: ""
            if (refreshUrl.isNotEmpty()) {
                findViewById<CommonWebView>(R.id.webView).loadWebUrl(refreshUrl)
            }
        }

        findViewById<View>(R.id.queryRebateTv).setOnClickListener {
            // Queries only when handleUrl has stored an id; a null goodsId makes the tap a no-op.
            goodsId?.let { doQueryRebate(it) }
        }

        findViewById<View>(R.id.shareTv).setOnClickListener {
            // A signed-in user shares at once; otherwise the share runs from the login callback,
            // and only if login succeeds. The coupon button below follows the same pattern.
            if (AccountManager.instance().isPassportLogin()) {
                doShareRebate()
            } else {
                GuideLoginActivity.start(hostContext, LoginListener2 { state ->
                    if (state.isSuccess) doShareRebate()
                })
            }
        }

        findViewById<View>(R.id.couponTv).setOnClickListener {
            if (AccountManager.instance().isPassportLogin()) {
                doCouponTap()
            } else {
                GuideLoginActivity.start(hostContext, LoginListener2 { state ->
                    if (state.isSuccess) doCouponTap()
                })
            }
        }

        findViewById<View>(R.id.bottomBar).setOnClickListener {
            // 防止点击穿透
        }
    }

    /**
     * Back walks the WebView history first and closes the screen only when there is no history
     * left.
     */
    override fun onBackPressed() {
        goBackOrFinish()
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any loading indicator shown by TaobaoTradeHelper when the screen is no longer
        // visible.
        TaobaoTradeHelper.dismissLoading()
    }

    private fun goBackOrFinish() {
        val webView = findViewById<CommonWebView>(R.id.webView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun updateTitleView() {
        val titleTv = findViewById<TextView>(R.id.titleTv) ?: return
        titleTv.text = getPageTitle()
    }

    /**
     * Fallback order is intent title, then WebView title, then app name; for example, an empty
     * extra and a null page title give the app name.
     */
    private fun getPageTitle(): String {
        var pageTitle = title
        if (pageTitle.isEmpty()) {
            pageTitle = findViewById<CommonWebView>(R.id.webView).title ?: ""
        }
        if (pageTitle.isEmpty()) {
            pageTitle = this@ShopTaoWebActivity.getString(R.string.app_name)
        }
        return pageTitle
    }

    private fun hideTipViews() {
        findViewById<View>(R.id.tipTv).visibility = View.GONE
        findViewById<View>(R.id.bottomBar).visibility = View.GONE
    }

    private fun handleUrl(url: String?) {
        // Ignores every URL that TaobaoTradeHelper.isBlockedUrl does not accept, so most pages
        // never show the rebate bar.
        if (url == null || !TaobaoTradeHelper.isBlockedUrl(url)) return

        goodsId = TaobaoTradeHelper.extractMatch(url)
        // If no id can be extracted, the bar stays hidden and no event is logged.
        if (goodsId.isNullOrEmpty()) return

        trackCouponView()
        showRebateViews()
    }

    private fun trackCouponView() {
        Analytics.logEvent("shopdetai", "shopdetai_$goodsId", "", 0, "", 0)
    }

    private fun showRebateViews() {
        findViewById<View>(R.id.tipTv).visibility = View.VISIBLE
        findViewById<View>(R.id.bottomBar).visibility = View.VISIBLE
        findViewById<View>(R.id.queryRebateTv).visibility = View.VISIBLE
        // Starts in the "not yet queried" state: share and no-rebate views stay hidden until
        // updateRebateViews runs.
        findViewById<View>(R.id.shareLayout).visibility = View.GONE
        findViewById<View>(R.id.rebateNoneTv).visibility = View.GONE

        // The tip and button text depend on the account type.
        if (AccountManager.instance().isEmbUser) {
            findViewById<TextView>(R.id.tipTv).text = getString(R.string.shop_rebate_tip_emb)
            findViewById<TextView>(R.id.queryRebateTv).text = getString(R.string.shop_rebate_query_rebate)
        } else {
            findViewById<TextView>(R.id.queryRebateTv).text = getString(R.string.shop_rebate_query_coupon)
            findViewById<TextView>(R.id.tipTv).text = getString(R.string.shop_rebate_tip_normal)
        }
    }

    private fun trackShopView(sellerId: String?) {
        Analytics.logEvent("shop", "shop_$sellerId", "", 0, "", 0)
    }

    private fun doQueryRebate(fiid: String) {
        // The dialog wraps the request and is dismissed after either branch; a Failure without an
        // exception shows no toast and leaves the views unchanged.
        launch {
            val dialog = LoadingDialog(this@ShopTaoWebActivity)
            dialog.show()
            when (val result = apiService.queryRebate(fiid)) {
                is Success -> {
                    rebateInfo = result.data
                    updateRebateViews()
                }
                is Failure -> {
                    if (result.exception != null) {
                        ToastUtils.show(R.string.shop_rebate_coupon_not_found)
                    }
                }
            }
            dialog.dismiss()
        }
    }

    private fun updateRebateViews() {
        findViewById<View>(R.id.bottomBar).visibility = View.VISIBLE
        findViewById<View>(R.id.queryRebateTv).visibility = View.GONE

        // A null rebateInfo, a null rebate and "0" all count as no rebate and show only
        // rebateNoneTv.
        val rebate = rebateInfo?.rebate ?: "0"
        if (rebate == "0") {
            findViewById<View>(R.id.rebateNoneTv).visibility = View.VISIBLE
            findViewById<View>(R.id.shareLayout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.rebateNoneTv).visibility = View.GONE
            findViewById<View>(R.id.shareLayout).visibility = View.VISIBLE

            findViewById<TextView>(R.id.shareTv).text = getString(R.string.shop_rebate_share, rebate)

            val coupon = rebateInfo?.coupon
            // Only a non-null empty coupon selects the "can return" text; a null coupon or a
            // coupon such as "5" selects the plain return text.
            if (coupon != null && coupon.isEmpty()) {
                findViewById<TextView>(R.id.rebateTv).text = getString(R.string.shop_rebate_can_return, rebate)
            } else {
                findViewById<TextView>(R.id.rebateTv).text = getString(R.string.shop_rebate_return, rebate)
            }

            // Here null and empty are treated alike and both show the no-coupon text.
            val couponText = rebateInfo?.coupon ?: ""
            if (couponText.isEmpty()) {
                findViewById<TextView>(R.id.couponTv).text = getString(R.string.shop_coupon_none)
            } else {
                findViewById<TextView>(R.id.couponTv).text = getString(R.string.shop_rebate_coupon, couponText)
            }
        }
    }

    // ── Share ──

    private fun doShareRebate() {
        // Without a product id on the current page, sharing does nothing.
        val fiid = goodsId ?: return
        if (fiid.isEmpty()) return
        val shareUrl = UrlBuilder.buildDefaultShareUrl(fiid)
        CommonWebActivity.start(this, shareUrl, "", true, 0)
    }

    // ── Coupon tap ──

    private fun doCouponTap() {
        val info = rebateInfo
        val fiid = goodsId
        // A coupon URL from the rebate query takes priority and is the only path that logs a
        // click; otherwise the product detail page opens by id, and with neither the tap does
        // nothing.
        if (info != null && !info.coupon_url.isNullOrEmpty()) {
            TaobaoTradeHelper.openTaobaoUrl(this@ShopTaoWebActivity, info.coupon_url)
            trackCouponClickStat()
        } else if (fiid != null && fiid.isNotEmpty()) {
            TaobaoTradeHelper.openDetailPage(this@ShopTaoWebActivity, fiid)
        }
    }

    private fun trackCouponClickStat() {
        Analytics.logClick("shopdetai", "shopdetai_$goodsId", "coup", 1, "", 1)
    }

    // ── WebChromeClient ──

    inner class ProgressChromeClient : BaseWebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
            progressBar.visibility = View.VISIBLE
            progressBar.progress = newProgress
            // The bar is made visible on every progress update and hidden once loading reaches
            // 100.
            if (newProgress == 100) {
                progressBar.visibility = View.GONE
            }
        }
    }

    // ── WebViewClient ──

    inner class ShopWebViewClient(context: Context) : TaoBaseWebViewClient(context) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Clearing before hiding ensures that buttons on a page still loading act as if no
            // product were present.
            clearPageState()
            hideTipViews()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            LogUtil.debug("zoz", "cpc onPageFinished -- url=$url")
            updateTitleView()
            val webView = findViewById<CommonWebView>(R.id.webView)
            // The close button appears only when there is history, because back alone would then
            // not leave the screen.
            if (webView != null && webView.canGoBack()) {
                findViewById<View>(R.id.closeTv).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.closeTv).visibility = View.GONE
            }
            // Stored before handleUrl runs so that refresh reloads this page even when it is not a
            // product.
            pageUrl = url
            handleUrl(url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Every SSL error cancels the load instead of proceeding, so such pages stay blank.
            handler.cancel()
        }
    }

    private fun clearPageState() {
        // An empty string rather than null, which doShareRebate and doCouponTap both treat as no
        // product.
        goodsId = ""
        rebateInfo = null
    }
}
