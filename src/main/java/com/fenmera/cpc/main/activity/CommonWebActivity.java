/*
 * Hosts an H5 page in a CommonWebView. The start methods pass the URL, title and an optional
 * hide-title flag as extras; onCreate reads them, wires a JSHandler exposed to page script as
 * WebViewJavascriptBridge, the page and chrome clients and pull-to-refresh, then loads the URL.
 * Page script calls back through the JsHost methods to change the top bar, its title and buttons,
 * sharing, the status-bar spacer and native refresh, or to start and finish activities. Identity
 * and pid events from EventBus and refresh requests from script reload the page, and an
 * action_exit broadcast finishes it. Main-frame load errors swap the content for an error view
 * that reloads when tapped.
 */
package com.fenmera.cpc.main.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.share.model.ShareInfo;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent;
import com.fenmera.cpc.h5.JSHandler;
import com.fenmera.cpc.h5.JsHost;
import com.fenmera.cpc.h5.webview.BaseWebChromeClient;
import com.fenmera.cpc.h5.webview.BaseWebViewClient;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.model.RightButton;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.TopBarWeb;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityChecker;
import unnamed.AppSetup;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;
import unnamed.LogUtil;
import unnamed.PopupEventBuilder;
import unnamed.PreferenceHelper;
import unnamed.MaterialRefreshListener;
import unnamed.ShareDialog;
import unnamed.StringUtil;
import unnamed.TaobaoTradeHelper;
import unnamed.SchemeRouter;

/**
 * h5页面
 */
public class CommonWebActivity extends BaseActivity implements JsHost {
    public static final String TAG = CommonWebActivity.class.getSimpleName();

    /**
     * Read from the start_intent_after_logined extra and null when that extra is absent.
     * jsStartForwardIntentIf launches it when page script asks.
     */
    public Intent forwardIntent = null;

    public CommonWebView webView;
    public MaterialRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    @BindView(R.id.content_view)
    public RelativeLayout contentLayout;//正常页面主体
    @BindView(R.id.error_view)
    public ErrorView errorView;//错误页面
    @BindView(R.id.ibLeft)
    public ImageButton ibLeft;
    @BindView(R.id.back_layout)
    public RelativeLayout backLayout;
    @BindView(R.id.tvBack)
    public TextView tvBack;
    @BindView(R.id.tip)
    public TextView tip;
    @BindView(R.id.statusBar)
    public View statusBar;
    @BindView(R.id.topBar)
    public TopBarWeb topBar;

    /**
     * WebView页面title
     */
    public String title;
    /**
     * When non-empty, this title set by script through jsSetTitle wins over both the extra title
     * and the page's own title in getDisplayTitle.
     */
    public String customTitle;//js自定义title

    public boolean hideTitle;//隐藏标题栏

    /**
     * WebView页面url
     */
    public String url;
    /**
     * Set by the EventBus handlers and cleared by reloadIfNeeded, which reloads when either flag
     * is set or a reload is forced.
     */
    public boolean userIdentityChanged;
    public boolean pidChanged;
    /**
     * WebView页面跳转出错标记
     */
    public boolean hasError;

    public JSHandler jsHandler;
    public PageWebViewClient webViewClient;
    public ProgressWebChromeClient chromeClient;
    public Context activityContext;

    /**
     * Read from PreferenceHelper in onCreate; while false, jsOpenShare adds no share button.
     */
    public boolean canShare;
    /**
     * While false, updateTitle sets the title regardless of history; when true, it only sets the
     * title once the WebView can go back.
     */
    public boolean titleAlwaysVisible;

    /**
     * 进入一个h5页面
     */
    public static void startForResult(Activity context, String url, String title, int code) {
        Intent commonWebIntent = new Intent();
        commonWebIntent.putExtra("extra_url", url);
        commonWebIntent.putExtra("extra_title", title);
        commonWebIntent.setClass(context, CommonWebActivity.class);
        // The two start overloads that take a request code route here or to the hide-title
        // variant, so the caller gets a result through its own onActivityResult.
        context.startActivityForResult(commonWebIntent, code);
    }

    /**
     * 进入一个h5页面
     */
    public static void startForResultHideTitle(Activity context, String url, String title, boolean hide, int code) {
        Intent commonWebIntent = new Intent();
        commonWebIntent.putExtra("extra_url", url);
        commonWebIntent.putExtra("extra_title", title);
        commonWebIntent.putExtra("extra_hide_title", hide);
        commonWebIntent.setClass(context, CommonWebActivity.class);
        context.startActivityForResult(commonWebIntent, code);
    }

    public static void start(Activity context, String url, String title, int code) {
        startForResult(context, url, title, code);
    }

    public static void start(Activity context, String url, String title, boolean hide, int code) {
        startForResultHideTitle(context, url, title, hide, code);
    }

    /**
     * 进入一个h5页面
     */
    public static void start(Context context, String title, String url) {
        // Unlike the other entry points, this one takes the title before the url, accepts any
        // Context and requests no result.
        Intent commonWebIntent = new Intent(context, CommonWebActivity.class);
        commonWebIntent.putExtra("extra_url", url);
        commonWebIntent.putExtra("extra_title", title);
        context.startActivity(commonWebIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChecker.setStatusBarColorMode(getActivity().getWindow(), 0, true);
        // Registered here and unregistered in onDestroy; both @Subscribe handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
        activityContext = this;
        setContentView(com.telvodor.tiaotiaoandroid.R.layout.activity_common_web);
        ButterKnife.bind(this);

        // Must run before the views are configured, because hideTitle and url read here are used
        // just below by the top bar and reloadPage.
        readIntentExtras();

        webView = (CommonWebView) findViewById(com.telvodor.tiaotiaoandroid.R.id.common_webview);
        refreshLayout = findViewById(com.telvodor.tiaotiaoandroid.R.id.material_layout);

        refreshLayout.setIsCustomStyle(true);
        progressBar = (ProgressBar) findViewById(com.telvodor.tiaotiaoandroid.R.id.progress_bar);

        setStatusBarHeight();

        topBar.setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        // The handler observes the activity lifecycle and gets this activity as its JsHost, which
        // is how page script reaches the js* methods.
        jsHandler = new JSHandler(getActivity(), webView, this);
        getLifecycle().addObserver(jsHandler);

        jsHandler.setmWebView(webView, this);
        PopupEventBuilder.bind(webView);

        // Page script calls jsHandler's exposed methods under the name WebViewJavascriptBridge.
        webView.addJavascriptInterface(jsHandler, "WebViewJavascriptBridge");

        webViewClient = new PageWebViewClient(this);
        chromeClient = new ProgressWebChromeClient();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        //下拉刷新
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Page script gets the first chance to handle a pull, and the URL is reloaded only
                // when JSHandler reports it did not handle it; with no jsHandler, nothing reloads.
                if (jsHandler != null && !jsHandler.handleRefreshH5()) {
                    reloadPage();
                }

                // The refresh indicator closes after a fixed 500 ms, whether or not the load has
                // finished.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }, 500);
            }
        });

        canShare = PreferenceHelper.getInstance().isShareEnabled();

        // Loads the extra URL. Before any page title arrives, updateTitle shows the extra title or
        // falls back to the app name.
        reloadPage();
        updateTitle();

        topBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        registerExitReceiver();
    }

    /**
     * Created with the activity, so registerExitReceiver and unregisterExitReceiver pair on this
     * same instance.
     */
    public ExitReceiver exitReceiver = new ExitReceiver();

    /**
     * 退出本界面广播接收器
     */
    public class ExitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterExitReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventUserIdentity event) {
        userIdentityChanged = true;
        // Both events force a reload at once, so reloadIfNeeded clears the flag just set within
        // the same call.
        reloadIfNeeded(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PidChangeEvent event) {
        pidChanged = true;
        reloadIfNeeded(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorReporter.report("log_tag_h5_call", "CommonWebActivity onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        TaobaoTradeHelper.dismissLoading();
    }

    /**
     * Sizes the statusBar spacer to the system status bar height from Lollipop on, and collapses
     * it to 0 on older versions.
     */
    public final void setStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = AppSetup.getStatusBarHeight(getActivity());
            statusBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = 0;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 重写onBackPressed方法：
     * 当触发其back事件时判断webview是否可以goback显示上一个加载的链接内容,
     * 否则调用super.onBackPressed();
     */
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and only leaves the screen when there is
        // none. An exception is printed and swallowed, so back then does nothing.
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载当前页面
     */
    public final void reloadPage() {
        if (webView != null) {
            // Always reloads the URL from the extras, not whatever page the WebView has navigated
            // to since.
            webView.reLoad(getCurrentUrl(), false);
        }
    }

    public final String getCurrentUrl() {
        return url;
    }

    /**
     * 加载完新页面之后更新页面title
     */
    public final void updateTitle() {
        String mTitle = getDisplayTitle();
        if (!StringUtil.isEmpty(mTitle)) {
            // An empty title never overwrites the bar. With titleAlwaysVisible set, the title only
            // changes once the WebView has back history.
            if (!titleAlwaysVisible || webView.canGoBack()) {
                topBar.setTitle(mTitle);
            }
        }
    }

    /**
     * 获取显示的页面title
     */
    public final String getDisplayTitle() {
        // Order of choice: script title, then extra title, then the filtered page title, then the
        // app name. Example: customTitle null, title empty and a page title containing http gives
        // an empty filtered title, so the app name is shown.
        String displayTitle;
        boolean customEmpty = TextUtils.isEmpty(customTitle);// 自定义标题
        boolean webEmpty = TextUtils.isEmpty(title);// 加载的webView标题

        if (!customEmpty) {//非空，自定义
            displayTitle = customTitle;
        } else if (!webEmpty) {
            displayTitle = title;
        } else {
            displayTitle = filterTitle(webView.getTitle());
        }

        if (TextUtils.isEmpty(displayTitle)) {
            displayTitle = getString(R.string.app_name);
        }
        return displayTitle;
    }

    /**
     * 剔除标题中包含httpurl的脏字符串
     */
    public final String filterTitle(String webTitle) {
        if (TextUtils.isEmpty(webTitle)) {
            return "";
        } else {
            // Any title containing the substring http is dropped; for example "Shop http list"
            // also becomes empty, which sends getDisplayTitle on to the app name.
            return webTitle.contains("http") ? "" : webTitle;
        }
    }

    /**
     * 收到h5页面返回的标题后更新页面title
     */
    public final void onTitleReceived(WebView view, String receivedTitle) {
        // The received title is not stored; updateTitle reads it back through webView.getTitle()
        // when neither a script title nor an extra title is set.
        updateTitle();
    }

    public final void readIntentExtras() {
        //传过来的是要加载的页面和页面标题
        Intent passData = getIntent();
        // Title, URL and hide flag come from the keys the start methods write; a missing hide flag
        // means the bar is shown.
        title = passData.getStringExtra("extra_title");
        hideTitle = passData.getBooleanExtra("extra_hide_title", false);
        url = passData.getStringExtra("extra_url");
        LogUtil.debug("zoz", "mCurrentUrl = " + url);

        //登录成功后，传递Intent跳转
        forwardIntent = passData.getParcelableExtra("start_intent_after_logined");
    }

    public final void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_exit");
        // Any broadcast with action action_exit received while this receiver is registered
        // finishes the screen.
        registerReceiver(exitReceiver, filter);
    }

    public final void unregisterExitReceiver() {
        unregisterReceiver(exitReceiver);
    }

    @OnClick(R.id.error_view)
    public void onClick() {
        // Tapping the error view restores the content, clears the error flag and retries the URL
        // from the extras.
        contentLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        hasError = false;
        reloadPage();
    }

    @Override
    public void jsHideNavBottomLine(boolean hide) {
        if (topBar != null) {
            topBar.setDivider(!hide);
        }
    }

    @Override
    public void jsHideNavBar(boolean hide) {
        if (topBar != null) {
            topBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }

        // The top bar's parent is asked to lay out again, so views placed against the bar follow
        // its visibility change.
        if (topBar != null && topBar.getParent() != null) {
            topBar.getParent().requestLayout();
        }
    }

    @Override
    public void jsOpenShare(final ShareInfo shareInfo) {
        // Does nothing without a top bar or with sharing disabled; otherwise a single share icon
        // is handed to the bar as its button list.
        if (topBar == null || !canShare) {
            return;
        }

        TopBarWeb.ButtonItem shareItem = new TopBarWeb.ButtonItem();
        shareItem.iconRes = com.telvodor.tiaotiaoandroid.R.mipmap.ic_share;
        shareItem.clickListener = view -> {
            // Checked at tap time: a missing share info, image, link or content makes the tap do
            // nothing.
            if (shareInfo == null
                    || TextUtils.isEmpty(shareInfo.getShareImg())
                    || TextUtils.isEmpty(shareInfo.share_new_url)
                    || TextUtils.isEmpty(shareInfo.getShareContent())) {
                return;
            }
            new ShareDialog(activityContext, null,
                    shareInfo, shareInfo.share_type, shareInfo.getShareMethod()).show();
        };

        List<TopBarWeb.ButtonItem> items = new ArrayList<>();
        items.add(shareItem);
        topBar.setupButtons(items);
    }

    @Override
    public void jsSetTitle(String title) {
        this.customTitle = title;
        updateTitle();
    }

    @Override
    public void jsTopWithStatusBar(boolean withStatusBar) {
        if (topBar != null) {
            // Note the inverted sense: withStatusBar true hides the top bar and zeroes the
            // status-bar spacer, while false shows the bar and restores the spacer.
            topBar.setVisibility(withStatusBar ? View.GONE : View.VISIBLE);
        }

        if (topBar != null && topBar.getParent() != null) {
            topBar.getParent().requestLayout();
        }

        // Below Lollipop, setStatusBarHeight has already zeroed the spacer, so only the bar's
        // visibility changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (withStatusBar) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = 0;
            statusBar.setLayoutParams(layoutParams);
        } else {
            // The spacer height comes from AppSetup.adjustStatusBarHeight applied to the raw
            // status bar height.
            statusBar.getLayoutParams().height = AppSetup.adjustStatusBarHeight(getActivity(),
                    AppSetup.getStatusBarHeight(this));
        }
    }

    @Override
    public void jsSetupRightButtons(List<RightButton> rightButtons) {
        // A null or empty list returns early, leaving the bar's current buttons untouched rather
        // than clearing them.
        if (getActivity() == null
                || topBar == null
                || rightButtons == null
                || rightButtons.isEmpty()) {
            return;
        }

        final List<TopBarWeb.ButtonItem> buttons = new ArrayList<>();
        for (final RightButton button : rightButtons) {
            TopBarWeb.ButtonItem buttonItem = new TopBarWeb.ButtonItem();
            buttonItem.text = button.getTitle();
            buttonItem.iconUrl = button.getIcon();

            // Only the new-page and share types get a click listener; a button of any other type
            // shows its text and icon but does nothing when tapped.
            int actionType = button.getActionType();
            if (actionType == RightButton.Companion.getTYPE_NEW_PAGE()) {
                // Opens the button's URL through SchemeRouter at tap time, and does nothing when
                // the button has no parameters or no URL.
                buttonItem.clickListener = view -> {
                    if (button.getParameters() == null
                            || TextUtils.isEmpty(button.getParameters().getUrl())) {
                        return;
                    }
                    SchemeRouter.open(getActivity(), button.getParameters().getUrl());
                };
            } else if (actionType == RightButton.Companion.getTYPE_SHARE()) {
                try {
                    final RightButton.Params params = button.getParameters();
                    if (params != null) {
                        // Builds the ShareInfo from an empty JSON object and then fills its fields
                        // from the button parameters; with no parameters, the button gets no
                        // listener.
                        final ShareInfo shareInfo = new ShareInfo("{}");
                        shareInfo.share_title = params.getTitle();
                        shareInfo.share_method = params.getShare_platform();
                        shareInfo.share_small_pic = params.getPic_url();
                        shareInfo.share_new_url = params.getOut_url();
                        shareInfo.content = params.getContent();
                        try {
                            // source is parsed as the share type. A missing or non-numeric value
                            // throws, is caught, and leaves share_type as the constructor set it.
                            shareInfo.share_type = Integer.parseInt(params.getSource());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        buttonItem.clickListener = view -> {
                            if (TextUtils.isEmpty(shareInfo.getShareImg())
                                    || TextUtils.isEmpty(shareInfo.share_new_url)
                                    || TextUtils.isEmpty(shareInfo.getShareContent())) {
                                return;
                            }
                            new ShareDialog(activityContext, null,
                                    shareInfo, shareInfo.share_type, shareInfo.getShareMethod()).show();
                        };
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            buttons.add(buttonItem);
        }
        // Hands every built button to the bar, in the order the list gave them.
        topBar.setupButtons(buttons);
    }

    @Override
    public void jsStartForwardIntentIf() {
        if (forwardIntent != null) {
            startActivity(forwardIntent);
        }
    }

    @Override
    public void jsRefreshIfNeed(boolean isClick) {
        this.reloadIfNeeded(isClick);
    }

    @Override
    public void jsStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void jsFinishActivityIf() {
        finish();
    }

    /**
     * force true always reloads, while false reloads only if an identity or pid change is pending.
     * Both flags are cleared afterwards, so a pending change causes at most one reload.
     */
    public final void reloadIfNeeded(boolean force) {
        if (force || userIdentityChanged || pidChanged) {
            reloadPage();
        }

        userIdentityChanged = false;
        pidChanged = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for activities that page script started through jsStartActivityForResult are
        // passed back to JSHandler.
        if (jsHandler != null) {
            jsHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void jsShowSid(boolean needShow) {
        // true shows the tip and back bar and disables pull-to-refresh; false hides them, clears
        // history and re-enables refresh. The back controls are rewired in both cases.
        if (needShow) {
            updateSidTip(true);
        } else {
            updateSidTip(false);
        }

        // Both back controls rewind the WebView to its first history entry and then hide the tip,
        // which also clears the history.
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackAll();
                updateSidTip(false);
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackAll();
                updateSidTip(false);
            }
        });
    }

    public final void updateSidTip(boolean needShow) {
        if (needShow) {
            jsCloseNativeRefresh(true);
            tip.setVisibility(View.VISIBLE);
            // The wording of the tip depends on whether AccountManager reports an emb user.
            if (AccountManager.instance().isEmbUser()) {
                tip.setText("请一定要授权当前在酷价登录的淘宝账号，否则会导致您的订单无法跟踪，授权后无法换绑哦~");
            } else {
                tip.setText("请一定要授权当前在酷价登录的淘宝账号，授权后无法换绑哦~");
            }
            backLayout.setVisibility(View.VISIBLE);
        } else {
            // Clearing history when the tip is hidden means a later back press leaves the screen
            // instead of returning to pages shown under the tip.
            webView.clearHistory();
            jsCloseNativeRefresh(false);
            tip.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
        }
    }

    public final void goBackAll() {
        if (webView != null) {
            // Steps back one entry at a time until canGoBack reports no more history.
            while (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public void jsCloseNativeRefresh(boolean close) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnable(!close);
        }
    }

    /**
     * 显示页面加载进度，收到标题后更新页面title
     */
    public class ProgressWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is shown on every progress update and hidden once progress reaches 100.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);

            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.debug(TAG, "CommonWebActivity 收到的title: " + title);
            onTitleReceived(view, title);
        }
    }

    /**
     * 处理页面加载完成、加载出错和链接跳转
     */
    public class PageWebViewClient extends BaseWebViewClient {

        public PageWebViewClient(Context c) {
            super(c);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateTitle();

            // Until the error view is tapped, every finished page clears the history, so back
            // cannot step into the failed load.
            if (hasError && webView != null) {
                webView.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        //6.0一下的报错
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This variant shows the error view only below API 23, but it sets hasError on every
            // version.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                contentLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.showError();
            }
            hasError = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
            super.onReceivedError(view, request, err);

            // Only main-frame failures swap in the error view, so a failed subresource such as an
            // image leaves the page shown; hasError is not set here.
            if (request.isForMainFrame()) {
                contentLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.showError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("zoz", "CWA shouldOverrideUrlLoading -- url=" + url);
            // A URL that starts with neither http (which also covers https) nor the other allowed
            // prefix goes to SchemeRouter and is not loaded by the WebView; for example, a custom
            // app scheme opens natively.
            if (!url.startsWith("http") && !url.startsWith("umeng")) {
                SchemeRouter.open(CommonWebActivity.this, url);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
