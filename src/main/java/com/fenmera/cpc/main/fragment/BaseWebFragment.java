/*
 * Shows a web page inside a fragment with a top bar, a status-bar spacer, pull-to-refresh, a
 * progress bar and an error view, and acts as the JsHost through which page script changes the
 * title, the bars, sharing and refresh. onCreateView binds the views, and onActivityCreated then
 * wires the WebView clients, the JS bridge and the refresh listener, so it must run after binding.
 * The url field, set only through loadUrl, is the single source that refresh, error retry and
 * refreshIfNeeded reload from. The inner clients share the hasError and refreshing flags with the
 * fragment. EventBus events mark user or pid changes, and refreshIfNeeded consumes them.
 */
package com.fenmera.cpc.main.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.share.model.ShareInfo;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent;
import com.fenmera.cpc.h5.JSHandler;
import com.fenmera.cpc.h5.JsHost;
import com.fenmera.cpc.h5.webview.BaseWebChromeClient;
import com.fenmera.cpc.h5.webview.BaseWebViewClient;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.model.RightButton;
import com.fenmera.cpc.model.event.BottomChangeEvent;
import com.fenmera.cpc.view.ErrorView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityChecker;
import unnamed.AppSetup;
import unnamed.BaseFragment;
import unnamed.PopupEventBuilder;
import unnamed.PreferenceHelper;
import unnamed.MaterialRefreshListener;
import unnamed.ShareDialog;
import unnamed.TaobaoTradeHelper;
import unnamed.LogUtil;
import unnamed.SchemeRouter;

public class BaseWebFragment extends BaseFragment implements JsHost {

    @BindView(R.id.common_webview)
    public CommonWebView mWebView;
    @BindView(R.id.refresh_layout)
    public MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar)
    public ProgressBar mPBar;
    @BindView(R.id.error_view)
    public ErrorView errorView;
    @BindView(R.id.topBar)
    public TopBar topBar;
    @BindView(R.id.statusBar)
    public View statusBar;

    /**
     * Created in onActivityCreated, so it is null before then; this is why the lifecycle forwards
     * below check it.
     */
    public JSHandler jsHandler;
    public PageViewClient pageClient;
    public ProgressChromeClient chromeClient;
    /**
     * Holds the last non-empty URL given to loadUrl. Until such a call, refresh and retry pass
     * null to loadUrl, which ignores it.
     */
    public String url;
    public String defaultTitle;
    /**
     * Title set by page script. It takes precedence over defaultTitle in resolveTitle.
     */
    public String jsTitle;
    public boolean shareEnabled;
    /**
     * Set by the old-style error callback and cleared only by the error-view retry. While it is
     * true, every finished load clears the WebView history.
     */
    public boolean hasError;
    public boolean userChanged;
    public boolean pidChanged;
    /**
     * True from a pull-to-refresh until progress reaches 100. During that time the chrome client
     * keeps the top progress bar hidden.
     */
    public boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.telvodor.tiaotiaoandroid.R.layout.frag_base_web, container, false);
        ButterKnife.bind(this, view);
        mRefreshLayout.setIsCustomStyle(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads statusBar, so it depends on the binding done in onCreateView.
        applyStatusBarHeight();
        shareEnabled = PreferenceHelper.getInstance().isShareEnabled();
        // Because defaultTitle is filled here, resolveTitle falls back to the WebView's own title
        // only after setDefaultTitle is given an empty value.
        defaultTitle = getString(R.string.app_name);
        topBar.hideRightIcon();
        pageClient = new PageViewClient(getActivity());
        chromeClient = new ProgressChromeClient();
        mWebView.setWebViewClient(pageClient);
        mWebView.setWebChromeClient(chromeClient);
        // JSHandler receives this fragment as its JsHost, so page calls come back to the js*
        // methods below. Registering it as a lifecycle observer lets it follow the fragment's
        // lifecycle.
        jsHandler = new JSHandler(getHostActivity(), mWebView, this);
        jsHandler.setmWebView(mWebView, getHostActivity());
        getLifecycle().addObserver(jsHandler);
        PopupEventBuilder.bind(mWebView);
        // Page script reaches the handler under the global name WebViewJavascriptBridge.
        mWebView.addJavascriptInterface(jsHandler, "WebViewJavascriptBridge");
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshing = true;
                // The JS handler gets the first chance to handle the refresh. The stored URL is
                // reloaded only if the handler declines and isRefreshBlocked is false. For
                // example, a handler result of false with the default isRefreshBlocked leads to
                // loadUrl(url).
                if (!jsHandler.handleRefreshH5() && !isRefreshBlocked()) {
                    String refreshUrl = getUrl();
                    loadUrl(refreshUrl);
                }
                // The spinner is closed after 500 ms whether or not the page has finished. The
                // null check covers the field having been cleared before the delayed task runs.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mRefreshLayout != null){
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 500);
            }

        });
    }

    /**
     * On Lollipop and above the spacer gets the status-bar height. On older versions it collapses
     * to 0.
     */
    public final void applyStatusBarHeight(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            lp.height = AppSetup.getStatusBarHeight(getHostActivity());
            statusBar.setLayoutParams(lp);
        }else {
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            lp.height = 0;
            statusBar.setLayoutParams(lp);
        }
    }

    /**
     * Returns true when the back press was used for WebView history. It returns false when the
     * caller should handle the press itself.
     */
    public boolean goBackIfPossible() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return false;
    }

    /**
     * A null or empty URL is ignored and leaves url unchanged. A valid URL is stored before
     * loading, so later refreshes reuse it.
     */
    public void loadUrl(String theUrl){
        if(mWebView != null && !TextUtils.isEmpty(theUrl)){
            this.url = theUrl;
            mWebView.loadWebUrl(theUrl);
        }
    }


    /**
     * Reloads when forced or when a user or pid change was seen. Both flags are cleared afterwards
     * in every case. For example, with userChanged true and force false the page reloads, and a
     * second identical call does nothing.
     */
    public final void refreshIfNeeded(boolean force) {
        if (force || userChanged || pidChanged) {
            loadUrl(getUrl());
        }
        userChanged = false;
        pidChanged = false;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
        updateTitleBar();
    }

    public void updateTitleBar() {
        String title = resolveTitle();
        if (topBar != null && !TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
    }

    /**
     * Returns "" for a null or empty title and for any title containing "http", so a URL shown as
     * the page title is not used.
     */
    public final String sanitizeTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.contains("http") ? "" : title;
    }

    public final String getUrl() {
        return url;
    }



    /**
     * Picks, in order, jsTitle, then defaultTitle, then the sanitized WebView title, then the app
     * name. For example, with jsTitle null, defaultTitle empty and a page title containing "http",
     * sanitizing gives "", so app_name is returned.
     */
    public String resolveTitle() {
        final boolean hasJsTitle = !TextUtils.isEmpty(jsTitle);
        final boolean hasDefaultTitle = !TextUtils.isEmpty(defaultTitle);
        String candidate;
        if (hasJsTitle) {
            candidate = jsTitle;
        } else if (hasDefaultTitle) {
            candidate = defaultTitle;
        } else {
            candidate = sanitizeTitle(mWebView.getTitle());
        }

        Activity activity = getActivity();
        // If the fragment has no activity, the candidate may stay empty, and updateTitleBar then
        // leaves the bar unchanged.
        if (TextUtils.isEmpty(candidate) && activity != null && activity.getResources() != null) {
            candidate = activity.getResources().getString(R.string.app_name);
        }

        return candidate;
    }

    public class PageViewClient extends BaseWebViewClient {

        public PageViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("zoz", "CWA shouldOverrideUrlLoading -- url=" + url);
            // Links starting with "http" (which also matches https) or "umeng" go to the base
            // client. Anything else, such as a custom scheme, goes to SchemeRouter, and returning
            // true keeps the WebView from loading it.
            if ((url.startsWith("http") || url.startsWith("umeng"))){
                return super.shouldOverrideUrlLoading(view, url);
            }else{
                // 非 http / umeng 链接交给路由处理
                SchemeRouter.open(getHostActivity(), url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView title, one of the fallbacks, is settled only once the page has finished,
            // so the bar is updated here.
            updateTitleBar();

            // 出错后清除历史记录
            if(hasError && mWebView != null){
                mWebView.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Below M, the error view is shown here for any failure; on M and above, showing it is
            // left to the request-based overload. hasError is set on every version.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                mRefreshLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.showError();
            }
            hasError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // sub url maybe load fail, ignore it
            if (request.isForMainFrame()) { // get is main request
                mRefreshLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.showError();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with an SSL certificate error is cancelled instead of proceeding.
            handler.cancel();
        }
    }

    public class ProgressChromeClient extends BaseWebChromeClient {

        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // During a pull-to-refresh the bar stays hidden at every progress value, and 100 ends
            // the refresh state. Otherwise, progress 40 shows the bar at 40 and progress 100 hides
            // it.
            if (refreshing) {
                mPBar.setVisibility(View.GONE);
                if (newProgress == 100) {
                    refreshing = false;
                }
            } else {
                // show and set progress
                mPBar.setVisibility(View.VISIBLE);
                mPBar.setProgress(newProgress);
                // hide progress
                if (newProgress == 100) {
                    mPBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Retry restores the refresh layout and hides the error view. It clears hasError before
     * reloading, so the next finished load no longer wipes history.
     */
    @OnClick(R.id.error_view)
    public void onClick() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        String refreshUrl = getUrl();
        hasError = false;
        loadUrl(refreshUrl);
    }

    @Override
    public void onStop() {
        super.onStop();
        TaobaoTradeHelper.dismissLoading();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (jsHandler != null) {
            jsHandler.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jsHandler != null) {
            // Results of activities started through jsStartActivityForResult arrive here and are
            // passed to the handler.
            jsHandler.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChecker.setStatusBarColorMode(getHostActivity().getWindow(),0,true);
        // setup EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventUserIdentity event) {
        // Only marks the change. The reload waits for the next refreshIfNeeded call, for example
        // from jsRefreshIfNeed.
        userChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PidChangeEvent event) {
        // Forces a reload at once. Because refreshIfNeeded clears both flags, a pending
        // userChanged is consumed as well.
        pidChanged = true;
        refreshIfNeeded(true);
    }

    @Override
    public void jsTopWithStatusBar(boolean isOn) {
        if (topBar != null) {
            topBar.setVisibility(isOn ? View.GONE : View.VISIBLE);
        }
        if (topBar != null && topBar.getParent() != null) {
            topBar.getParent().requestLayout();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(isOn){
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = 0;
                statusBar.setLayoutParams(layoutParams);
            }else{
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = AppSetup.adjustStatusBarHeight(getHostActivity(), AppSetup.getStatusBarHeight(getHostActivity()));
            }
        }
    }

    @Override
    public void jsHideNavBar(boolean isHide) {
        if (topBar != null) {
            topBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        if (topBar != null && topBar.getParent() != null) {
            topBar.getParent().requestLayout();
        }
    }

    @Override
    public void jsHideNavBottomLine(boolean isHide) {
        if (topBar != null) {
            topBar.setDivider(!isHide);
        }
    }

    @Override
    public void jsOpenShare(final ShareInfo shareInfo) {
        // The share icon appears only if sharing was enabled in preferences when onActivityCreated
        // ran.
        if (topBar != null && shareEnabled) {
            topBar.showRightIcon();
            topBar.setRightIconClick(view -> {
                // nullity is true when shareInfo is null or its image, share_new_url or content is
                // empty. In that case a tap on the icon does nothing.
                boolean nullity = shareInfo == null || TextUtils.isEmpty(shareInfo.getShareImg())
                        || TextUtils.isEmpty(shareInfo.share_new_url)
                        || TextUtils.isEmpty(shareInfo.getShareContent());
                if (!nullity) {
                    new ShareDialog(getHostActivity(), null, shareInfo, shareInfo.share_type, shareInfo.getShareMethod()).show();
                }
            });
        }
    }

    @Override
    public void jsStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void jsSetTitle(String title) {
        jsTitle = title;
        updateTitleBar();
    }

    @Override
    public void jsCloseNativeRefresh(boolean close) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnable(!close);
        }
    }

    @Override
    public void jsRefreshIfNeed(boolean refreshIfNeed) {
        refreshIfNeeded(refreshIfNeed);
    }

    /**
     * This method and the next three are empty here, so those script calls have no effect unless a
     * subclass overrides them.
     */
    @Override
    public void jsSetupRightButtons(List<RightButton> rightButtons) {
    }

    @Override
    public void jsStartForwardIntentIf() {
    }

    @Override
    public void jsFinishActivityIf() {
    }

    @Override
    public void jsShowSid(boolean sid) {
    }

     /**
      * Hook for subclasses: returning true keeps the stored URL from reloading on pull-to-refresh,
      * while the JS handler is still asked first.
      */
     public boolean isRefreshBlocked() {
        return false;
    }

    /**
     * Receives every BottomChangeEvent posted on the bus. It does nothing here.
     */
    public void onBottomChanged(BottomChangeEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BottomChangeEvent event) {
        onBottomChanged(event);
    }
}
