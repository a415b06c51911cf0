/*
 * Builds and maintains the "mine" tab of the main screen, switching one inflated layout between
 * three account states. The states are logged out, passport login as a non-emb user, and passport
 * login as an emb user. updateView reads AccountManager and picks one of three show… routines,
 * each of which toggles groups of views and fills name, school, avatar and invite code.
 * MineViewModel feeds emb data (balance, settlement, banner, fans, verification) through LiveData
 * observers bound to the view lifecycle, and pull-to-refresh, onResume and onHiddenChanged ask it
 * to reload. Clicks arrive through ButterKnife @OnClick, and an EventBus subscription re-renders
 * when an EventUserIdentity event is posted.
 */
package com.fenmera.cpc.main.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import butterknife.OnClick
import com.telvodor.tiaotiaoandroid.R
import com.umeng.analytics.MobclickAgent
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp
import com.garlavik.cd.usercenter.ui.GuideLoginActivity
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.activity.mine.FavoriteActivity
import com.fenmera.cpc.main.activity.mine.HelpActivity
import com.fenmera.cpc.main.activity.mine.SettingActivity
import com.fenmera.cpc.main.mine.resp.EmbUserInfo
import com.fenmera.cpc.main.mine.widget.MineAuthView
import com.fenmera.cpc.main.mine.widget.MineBalanceView
import com.fenmera.cpc.main.mine.widget.MineBannerView
import com.fenmera.cpc.main.mine.widget.MineFanView
import com.fenmera.cpc.main.mine.widget.MineIncomingView
import com.fenmera.cpc.main.mine.widget.MineOrderView
import com.fenmera.cpc.main.mine.widget.MineToolsView
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityChecker
import unnamed.AppContext
import unnamed.AppSetup
import unnamed.UrlConstants
import unnamed.BaseFragment
import unnamed.ClipboardUtils
import unnamed.ImageLoader
import unnamed.LoginFlow
import unnamed.LoginListener2
import unnamed.LoginState
import unnamed.MarketDialog
import unnamed.AppNavigation
import unnamed.MessageUtils
import unnamed.ToastUtils
import unnamed.MineViewModel
import unnamed.PreferenceHelper
import unnamed.PushTipHelper
import unnamed.MaterialRefreshListener
import unnamed.Analytics
import unnamed.TaobaoTradeHelper

/**
 * Fragment whose single layout holds both the normal-user ScrollView and the emb refresh layout.
 * Only one of the two is visible at a time, and every state change goes through updateView.
 */
class MineFragment : BaseFragment() {
    /**
     * Cached inflated layout: onCreateView inflates it only while this is null and returns the
     * same view on later calls, so the fragment keeps one layout instance across view recreations.
     */
    var rootView: View? = null
    /**
     * Assigned in onActivityCreated; refreshUserInfo, setupChildViews and the observers all read
     * it, so they must not run before that assignment.
     */
    lateinit var viewModel: MineViewModel
    /**
     * Grows the yellow header background and pushes the top layout down by however much the status
     * bar exceeds 25dp. For example, a status bar height of 96 with dpToPx(25f) returning 75 gives
     * a margin of 21. The background height is then 21 plus dpToPx(200f).
     */
    fun adjustTopMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MessageUtils.supportsTranslucentStatusBar()) {
            val layoutTopMargin = AppSetup.getStatusBarHeight(
                hostActivity
            ) - AppSetup.dpToPx(
                hostActivity,
                25f
            )
            // A status bar no taller than 25dp gives zero or a negative value, and the layout
            // keeps its default sizes.
            if (layoutTopMargin > 0) {
                val height =
                    layoutTopMargin + AppSetup.dpToPx(hostActivity, 200f)
                requireView().findViewById<View>(R.id.bgYellowView).updateLayoutParams {
                    this.height = height
                }
                requireView().findViewById<RelativeLayout>(R.id.topLayout).updateLayoutParams<MarginLayoutParams> {
                    topMargin = layoutTopMargin
                }
            }
        }
    }
    /**
     * Shows the normal-user ScrollView and hides every emb-only control, including the
     * verification dialog. It does not touch the cart, order and default-list entries, which
     * showNormalUserFull sets.
     */
    fun showNormalUser() {
        requireView().findViewById<ScrollView>(R.id.normalUser).isVisible = true // 未登陆用户和PASSPORT登陆用户
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).isVisible = false
        requireView().findViewById<TextView>(R.id.tvShareCode).isVisible = false
        requireView().findViewById<TextView>(R.id.tvFreshHand).isVisible = false
        requireView().findViewById<TextView>(R.id.tvHelp).isVisible = false
        requireView().findViewById<TextView>(R.id.tvHouseKeeper).isVisible = false
        requireView().findViewById<LinearLayout>(R.id.embListLayout).isVisible = false
        requireView().findViewById<MineToolsView>(R.id.mineToolsView).isVisible = false
        requireView().findViewById<RelativeLayout>(R.id.dialogAuth).isVisible = false
    }

    /**
     * Applied after showEmbUserFull, so it hides the normal-user entries (cart, orders, default
     * list) that the emb layout must not show.
     */
    fun showEmbUserBasic() {
        requireView().findViewById<ScrollView>(R.id.normalUser).isVisible = false // 未登陆用户和PASSPORT登陆用户
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).isVisible = true
        requireView().findViewById<TextView>(R.id.tvShoppingcart).isVisible = false
        requireView().findViewById<TextView>(R.id.tvMyOrder).isVisible = false
        requireView().findViewById<LinearLayout>(R.id.defaultListLayout).isVisible = false
    }

    /**
     * Shows the emb container and all emb-only entries. showEmbUserInfo calls it first and then
     * calls showEmbUserBasic to finish the emb view set.
     */
    fun showEmbUserFull() {
        requireView().findViewById<ScrollView>(R.id.normalUser).isVisible = false // 未登陆用户和PASSPORT登陆用户
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).isVisible = true
        requireView().findViewById<TextView>(R.id.tvShareCode).isVisible = true
        requireView().findViewById<TextView>(R.id.tvFreshHand).isVisible = true
        requireView().findViewById<TextView>(R.id.tvHelp).isVisible = true
        requireView().findViewById<TextView>(R.id.tvHouseKeeper).isVisible = true
        requireView().findViewById<LinearLayout>(R.id.embListLayout).isVisible = true
        requireView().findViewById<MineToolsView>(R.id.mineToolsView).isVisible = true
    }
    /**
     * Turns the normal-user view set on, with the cart, orders and default list visible. Callers
     * follow it with showNormalUser, which hides the emb-only controls.
     */
    fun showNormalUserFull() {
        requireView().findViewById<ScrollView>(R.id.normalUser).isVisible = true // 未登陆用户和PASSPORT登陆用户
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).isVisible = false
        requireView().findViewById<TextView>(R.id.tvShoppingcart).isVisible = true
        requireView().findViewById<TextView>(R.id.tvMyOrder).isVisible = true
        requireView().findViewById<LinearLayout>(R.id.defaultListLayout).isVisible = true
    }

    /**
     * Starts the given activity from the host activity with a plain Intent and no extras.
     */
    fun startActivityByClass(clazz: Class<*>, bNeedLogin: Boolean) {
        val intent = Intent(hostActivity, clazz)
        startActivity(intent)
    }

    /**
     * Opens the cart directly when TaobaoTradeHelper reports a full login. Otherwise it shows the
     * LoginFlow dialog first and opens the cart only after a successful login.
     */
    fun openShoppingCart() {
        if (TaobaoTradeHelper.isFullyLoggedIn()) {
            TaobaoTradeHelper.openCart(hostActivity)
        } else {
            LoginFlow.Builder().login(hostActivity, object : LoginListener2 {
                override fun onLoginResult(loginState: LoginState) {
                    if (loginState.isSuccess) {
                        TaobaoTradeHelper.openCart(hostActivity)
                        // A successful login changes account state, so the page is re-rendered to
                        // match.
                        updateView()
                    }
                }
            }).show()
        }
    }
    /**
     * A passport user opens favorites straight away. Otherwise, the guide login screen is shown
     * when Taobao is not logged in, and the LoginFlow dialog is shown when it is. Favorites open
     * only if the chosen flow reports isSuccess.
     */
    fun openFavorites() {
        val accountManager =
            AccountManager.instance()
        if (accountManager.isPassportLogin) {
            FavoriteActivity.start(
                hostActivity,
                0
            )
        } else {
            if (!TaobaoTradeHelper.isTaobaoLoggedIn()) {
                GuideLoginActivity.start(hostActivity, object : LoginListener2 {
                    override fun onLoginResult(loginState: LoginState) {
                        if (loginState.isSuccess) {
                            FavoriteActivity.start(
                                hostActivity,
                                0
                            )
                        }
                    }
                })
            } else {
                LoginFlow.Builder().login(hostActivity, object : LoginListener2 {
                    override fun onLoginResult(loginState: LoginState) {
                        if (loginState.isSuccess) {
                            FavoriteActivity.start(
                                hostActivity,
                                0
                            )
                        }
                    }
                }).show()
            }
        }
    }

    /**
     * Same login gate as openShoppingCart, but it opens the order list instead of the cart.
     */
    fun openOrders() {
        if (TaobaoTradeHelper.isFullyLoggedIn()) {
            TaobaoTradeHelper.openOrders(hostActivity)
        } else {
            LoginFlow.Builder().login(hostActivity, object : LoginListener2 {
                override fun onLoginResult(loginState: LoginState) {
                    if (loginState.isSuccess) {
                        TaobaoTradeHelper.openOrders(hostActivity)
                        updateView()
                    }
                }
            }).show()
        }
    }

    /**
     * Fills the header name, school and avatar from AccountManager and the login session held by
     * TaobaoTradeHelper. It is shared by the emb and passport states.
     */
    fun updateUserInfoViews() {
        requireView().findViewById<TextView>(R.id.tvUserName).isVisible = true
        // The school name source depends on the account type. An emb user uses normalUser's
        // collegeName, and a non-emb user uses inviterUser's. An emb user with a null normalUser
        // or an empty collegeName keeps "", which hides the school label.
        var strSchoolName: String? = ""
        val accountManager =
            AccountManager.instance()
        if (accountManager.isEmbUser && accountManager.normalUser != null && !TextUtils.isEmpty(
                accountManager.normalUser.collegeName
            )
        ) {
            strSchoolName = accountManager.normalUser.collegeName
        } else if (!accountManager.isEmbUser) {
            if (accountManager.inviterUser != null && !TextUtils.isEmpty(
                    accountManager.inviterUser.collegeName
                )
            ) {
                strSchoolName = accountManager.inviterUser.collegeName
            }
        }
        if (!TextUtils.isEmpty(strSchoolName)) {
            requireView().findViewById<TextView>(R.id.tvSchoolName).isVisible = true
            requireView().findViewById<TextView>(R.id.tvSchoolName).text = strSchoolName
        } else {
            requireView().findViewById<TextView>(R.id.tvSchoolName).isVisible = false
        }
        // With no session, the name text and avatars are left exactly as they were.
        val tbInfo = TaobaoTradeHelper.getLoginSession()
        if (tbInfo != null) {
            if (!TextUtils.isEmpty(tbInfo.nick)) {
                requireView().findViewById<TextView>(R.id.tvUserName).text = tbInfo.nick
                requireView().findViewById<TextView>(R.id.tvEmbUserName).text = tbInfo.nick
            }
            if (!TextUtils.isEmpty(tbInfo.avatarUrl)) {
                // The last argument is the stored last-login time. It falls back to 0 when the
                // preference is missing or not a valid long.
                ImageLoader.getInstance().loadAvatar(
                    hostActivity,
                    tbInfo.avatarUrl,
                    requireView().findViewById<CircleImageView>(R.id.civAvatar),
                    PreferenceHelper.getInstance().getString(
                        "last_login_taobao_success_time"
                    )?.toLongOrNull() ?: 0L
                )
                ImageLoader.getInstance().loadAvatar(
                    hostActivity,
                    tbInfo.avatarUrl,
                    requireView().findViewById<CircleImageView>(R.id.embAvatar),
                    PreferenceHelper.getInstance().getString(
                        "last_login_taobao_success_time"
                    )?.toLongOrNull() ?: 0L
                )
            } else {
                // An empty avatarUrl resets both avatars to the default image.
                requireView().findViewById<CircleImageView>(R.id.civAvatar)
                    .setImageResource(R.mipmap.ic_avatar_default)
                requireView().findViewById<CircleImageView>(R.id.embAvatar)
                    ?.setImageResource(R.mipmap.ic_avatar_default)
            }
        }
    }

    /**
     * Guards updateView against rendering into a destroyed or finishing host. Below API 17,
     * isDestroyed is unavailable, so only isFinishing decides.
     */
    fun isActivityAlive(): Boolean {
        var destroyed = false
        destroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            hostActivity.isDestroyed
        } else {
            false
        }
        return hostActivity != null && !destroyed && !hostActivity.isFinishing
    }

    /**
     * Page-view analytics event. It is sent on first creation and each time the hidden tab is
     * shown again, but not on onResume.
     */
    fun trackKuserPage() {
        Analytics.logEvent("kuser", "kuser", "", 0, "", 0)
    }

    /**
     * Asks the ViewModel to reload. Results arrive later through the observers registered in
     * onActivityCreated, which re-render the page.
     */
    fun refreshUserInfo() {
        viewModel.refresh()
    }

    /**
     * Hands the host activity to each emb sub-widget so it can handle its own clicks. The balance
     * and tools widgets also get the ViewModel and viewLifecycleOwner, so they can observe data
     * for the current view only.
     */
    fun setupChildViews() {
        requireView().findViewById<MineBalanceView>(R.id.mineBalanceView).bindClickListeners(
            hostActivity,
            viewModel,
            viewLifecycleOwner
        )
        requireView().findViewById<MineIncomingView>(R.id.mineIncomingView)
            .setOnToolsClickListener(hostActivity)
        requireView().findViewById<MineFanView>(R.id.mineFanView)
            .setOnToolsClickListener(hostActivity)
        requireView().findViewById<MineOrderView>(R.id.mineOrderView)
            .setOnToolsClickListener(hostActivity)
        requireView().findViewById<MineToolsView>(R.id.mineToolsView).bindClickListeners(
            hostActivity,
            viewModel,
            viewLifecycleOwner
        )
        requireView().findViewById<MineAuthView>(R.id.mineAuthView)
            .setOnToolsClickListener(hostActivity)
    }

    /**
     * Logged-out rendering. Pull-to-refresh is disabled, the normal-user view set is applied, and
     * the apply entry, name and school are hidden. The login prompt and default avatar are shown
     * instead.
     */
    fun showLoggedOutState() {
        requireView().findViewById<ScrollView>(R.id.normalUser).isVisible =
            true
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).isVisible =
            false
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).setRefreshEnable(
            false
        )
        // This order matters: the full normal set is switched on first, then showNormalUser hides
        // the emb-only controls and the verification dialog.
        showNormalUserFull()
        showNormalUser()
        requireView().findViewById<TextView>(R.id.tvApply).isVisible = false
        requireView().findViewById<TextView>(R.id.tvUserName).isVisible = false
        requireView().findViewById<TextView>(R.id.tvSchoolName).isVisible = false
        requireView().findViewById<TextView>(R.id.tvLogin).isVisible = true
        requireView().findViewById<CircleImageView>(R.id.civAvatar)
            .setImageResource(R.mipmap.ic_avatar_default)
    }

    /**
     * Emb-user rendering. It enables pull-to-refresh, shows the emb view set and fills user info,
     * invite code and the super label.
     */
    fun showEmbUserInfo() {
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).setRefreshEnable(
            true
        )
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).setMaterialRefreshListener(
            object : MaterialRefreshListener {
                override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                    // The spinner is stopped after a fixed 500 ms, whatever the outcome of the
                    // reload.
                    refreshUserInfo()
                    requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout)
                        .postDelayed({
                            // the view may already be gone when the delayed stop runs
                            if (this@MineFragment.view?.findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout) != null) {
                                this@MineFragment.view?.findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout)
                                    ?.finishRefresh()
                            }
                        }, 500)

                }
            })
        // Full first, then Basic: the reverse order would leave the cart, orders and default list
        // visible.
        showEmbUserFull()
        showEmbUserBasic()
        updateUserInfoViews()
        requireView().findViewById<TextView>(R.id.tvLogin).isVisible = false
        // A null normalUser, or an empty code, leaves the invite code label with its previous
        // text.
        val inviteCode = if (AccountManager.instance().normalUser == null) "" else AccountManager.instance().normalUser.inviteCode
        if (!TextUtils.isEmpty(inviteCode)) {
            requireView().findViewById<TextView>(R.id.tvInviteCode).text = inviteCode
        }
        // The label is shown only when normalUser exists and isSuper is true; in every other case
        // it is hidden.
        requireView().findViewById<TextView>(R.id.tvSuperLabel).isVisible =
            AccountManager.instance().normalUser != null && AccountManager.instance()
                .normalUser.isSuper
    }

    /**
     * Passport-but-not-emb rendering. It has the same visibility as the logged-out state but with
     * refresh disabled, user info filled in and the login prompt hidden.
     */
    fun showPassportUserState() {
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).setRefreshEnable(
            false
        )
        showNormalUserFull()
        showNormalUser()
        updateUserInfoViews()
        requireView().findViewById<TextView>(R.id.tvLogin).isVisible = false
    }

    /**
     * Single entry point for re-rendering. It returns early when the host is not alive. Otherwise
     * it picks exactly one state: no passport login, passport login as an emb user, or passport
     * login as a non-emb user.
     */
    fun updateView() {
        if (!isActivityAlive()) {
            return
        }
        requireView().findViewById<MaterialRefreshLayout>(R.id.embRefreshLayout).setIsCustomStyle(true)
        if (!AccountManager.instance().isPassportLogin) {
            showLoggedOutState()
        } else if (AccountManager.instance().isEmbUser) {
            showEmbUserInfo()
        } else {
            showPassportUserState()
        }
    }

    /**
     * Wires the ViewModel, observers and long-press copy, then renders. Observers use
     * viewLifecycleOwner, so they detach when the view is destroyed and are added again with the
     * next view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it survives view
        // recreation and configuration changes.
        viewModel = ViewModelProviders.of(this).get(
            MineViewModel::class.java
        )
        viewModel.inviteCodeData()
            .observe(viewLifecycleOwner, object : Observer<GetInviteCodeResp> {
                override fun onChanged(resp: GetInviteCodeResp?) {
                    // The response body is not read; a new invite code only triggers a re-render
                    // from AccountManager.
                    updateView()
                }
            })
        viewModel.embUserInfoData()
            .observe(viewLifecycleOwner, object : Observer<EmbUserInfo> {
                override fun onChanged(embUserInfo: EmbUserInfo) {
                    requireView().findViewById<MineBalanceView>(R.id.mineBalanceView)
                        .bindBalance(embUserInfo.balance)
                    requireView().findViewById<MineIncomingView>(R.id.mineIncomingView)
                        .showSettle(embUserInfo.settle)
                    requireView().findViewById<MineBannerView>(R.id.mineBannerView).bindBanner(
                        hostActivity,
                        embUserInfo.banner
                    )
                    requireView().findViewById<MineFanView>(R.id.mineFanView)
                        .bindSubordinate(embUserInfo.subordinate)
                    // needVerify drives both the inline verification widget and the dialogAuth
                    // overlay. Both become visible together when it is true and hidden together
                    // when it is false.
                    if (embUserInfo.verification.needVerify) {
                        requireView().findViewById<MineAuthView>(R.id.mineAuthView)
                            .bindVerification(embUserInfo.verification)
                        requireView().findViewById<MineAuthView>(R.id.mineAuthView)
                            .isVisible = true
                    } else {
                        requireView().findViewById<MineAuthView>(R.id.mineAuthView)
                            .isVisible = false
                    }
                    requireView().findViewById<RelativeLayout>(R.id.dialogAuth).isVisible =
                        embUserInfo.verification.needVerify
                }
            })
        adjustTopMargin()

        // Long-pressing the user name copies it, trimmed of leading and trailing spaces and
        // control characters, and shows a toast. Returning true consumes the long press even when
        // nothing was copied.
        requireView().findViewById<TextView>(R.id.tvUserName).setOnLongClickListener(
            object :
                View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    try {
                        val nick =
                            requireView().findViewById<TextView>(R.id.tvUserName).text.toString().trim { it <= ' ' }
                        if (!TextUtils.isEmpty(nick)) {
                            val context =
                                AppContext.get()
                            val clipboardManager = context
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboardManager.text = nick
                            ToastUtils.show(context, context.getString(R.string.js_copy_text))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            })
        // Renders the current state before the child widgets receive their click listeners, and
        // before the page-view event is logged.
        updateView()
        setupChildViews()
        trackKuserPage()
    }

    /**
     * ButterKnife routes clicks on these ids here. The routing depends on ButterKnife.bind in
     * onCreateView.
     */
    @OnClick(
        R.id.emb_iv_setting,
        R.id.img_setting,
        R.id.tvShoppingcart,
        R.id.tvMyOrder,
        R.id.tvFavorite,
        R.id.tvCopy,
        R.id.tvAbout,
        R.id.civAvatar,
        R.id.tvApply,
        R.id.tvMarket, R.id.tvFeedback
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.emb_iv_setting, R.id.img_setting -> startActivityByClass(
                SettingActivity::class.java,
                false
            )
            R.id.tvShoppingcart -> {
                Analytics.logClick(
                    "kuser",
                    "kuser",
                    "kshoptb",
                    0,
                    "",
                    3
                )
                openShoppingCart()
            }
            R.id.tvMyOrder -> openOrders()
            R.id.tvFavorite -> openFavorites()
            R.id.tvFeedback -> startActivityByClass(HelpActivity::class.java, false)
            R.id.tvApply -> {
                // A non-empty recruit URL stored in preferences overrides the default partner page
                // built from UrlConstants.baseUrl.
                val jsEntrence = PreferenceHelper.getInstance().getString(
                    "url_recruit_entrance"
                )
                val url =
                    if (TextUtils.isEmpty(jsEntrence)) UrlConstants.baseUrl + "/jxh5/partner_publicize" else jsEntrence
                CommonWebActivity.start(hostActivity, url, "", 0)
            }
            // The avatar only acts as a login entry when there is no passport login; for logged-in
            // users the click does nothing.
            R.id.civAvatar -> if (!AccountManager.instance().isPassportLogin) {
                GuideLoginActivity.start(hostActivity, object : LoginListener2 {
                    override fun onLoginResult(loginState: LoginState) {
                        if (loginState.isSuccess) {
                            updateView()
                        }
                    }
                })
            }
            // A null normalUser throws inside the try and is caught, so nothing is copied and no
            // toast appears; only a non-null code is copied.
            R.id.tvCopy -> try {
                val inviteCode = AccountManager.instance()
                    .normalUser.inviteCode
                if (inviteCode != null) {
                    val context =
                        AppContext.get()
                    ClipboardUtils.copyToClipboard(inviteCode)
                    ToastUtils.show(context, "邀请码复制成功")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.tvAbout -> CommonWebActivity.start(
                hostActivity,
                UrlConstants.ABOUT_URL,
                "",
                0
            )
            // Opens the app's store page when AppNavigation reports that this is possible, and
            // otherwise falls back to MarketDialog.
            R.id.tvMarket -> if (AppNavigation.canOpenMarket(hostActivity)) {
                AppNavigation.openAppInMarket(hostActivity)
            } else {
                val dialog =
                    MarketDialog(hostActivity)
                dialog.show()
            }
        }
    }

    /**
     * Sets the status bar color mode and registers with EventBus. Registration is tied to the
     * fragment's lifetime, not the view's, so events can arrive while no view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityChecker.setStatusBarColorMode(hostActivity.window, 0, false)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated only once and reused. ButterKnife is bound again on every call so
        // click bindings target the returned view.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.frag_mine, container,
                false
            )
        }
        ButterKnife.bind(this, rootView!!)
        return rootView
    }

    /**
     * Unregisters here, pairing with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventUserIdentity: EventUserIdentity) {
        // The view check is needed because an event can arrive before onCreateView has run or
        // after onDestroyView, when the fragment has no view and requireView() would throw.
        if (view != null) {
            updateView()
        }
    }

    /**
     * When tabs are switched with hide/show, onResume is not called again. Becoming visible
     * therefore repeats the resume work: reload, re-render, analytics and the status bar color.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshUserInfo()
            updateView()
            trackKuserPage()
            ActivityChecker.setStatusBarColorMode(hostActivity.window, 0, false)
        }
    }

    /**
     * Ends the "Mine" page session that onResume starts, so each start has a matching end.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("Mine")
    }

    /**
     * Reloads data and re-renders on each resume, so changes made in other screens, such as login
     * or settings, show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        updateView()
        PushTipHelper.shouldShowPushTip(activity, 1, null)
        MobclickAgent.onPageStart("Mine")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
