/*
 * Shows a web page inside a fragment, with a top bar, a progress bar and pull-to-refresh.
 * onCreateView inflates and binds the views. onActivityCreated then installs the page client, the
 * progress client and the refresh listener, so the views must already be bound when it runs.
 * loadUrl records each URL it loads so that a pull-to-refresh can reload it, and every finished
 * page load recomputes the top bar title through resolveTitle. Subclasses can block the reload on
 * refresh and change the fallback title with setPageTitle.
 */
package com.fenmera.cpc.main.embassador.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmera.cpc.R;
import com.fenmera.cpc.h5.webview.BaseWebChromeClient;
import com.fenmera.cpc.h5.webview.BaseWebViewClient;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.view.TopBar;
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout;

import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.MaterialRefreshListener;

public class EmbBaseWebFragment extends BaseFragment
{
    @BindView(R.id.common_webview)
    protected CommonWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mPBar;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.topBar)
    public TopBar topBar;
    private FragmentWebViewClient webViewClient;
    private ProgressChromeClient chromeClient;
    /**
     * Holds the last non-empty URL given to loadUrl; while it is still null, a refresh loads
     * nothing because loadUrl ignores empty input.
     */
    private String currentUrl;
    /**
     * Fallback title, used only while the web view has no back history; it starts as the app name.
     */
    private String pageTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_base_web, container, false);
        ButterKnife.bind(this, view);
        mRefreshLayout.setIsCustomStyle(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // This is set before any page can finish loading, so resolveTitle has a fallback from the
        // very first load.
        pageTitle = getString(R.string.app_name);
        topBar.hideBackButton();

        webViewClient = new FragmentWebViewClient(getActivity());
        chromeClient = new ProgressChromeClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
            {
                // A subclass that returns true from isRefreshBlocked skips the reload, but the
                // spinner below is still dismissed in both cases.
                if (!isRefreshBlocked())
                {
                    loadUrl(currentUrl);
                }
                // 延迟500毫秒完成刷新
                mRefreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The field is checked again because the binding may have cleared it
                        // during the 500 ms wait.
                        if (mRefreshLayout != null)
                        {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 500);
            }
        });
    }

    class ProgressChromeClient extends BaseWebChromeClient
    {
        private ProgressChromeClient()
        {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            // Every callback shows the bar again, so it comes back when a new page starts loading;
            // it is hidden only at exactly 100, e.g. 40 shows the bar at 40% and 100 hides it.
            mPBar.setVisibility(View.VISIBLE);
            mPBar.setProgress(newProgress);
            if (newProgress == 100)
            {
                mPBar.setVisibility(View.GONE);
            }

        }
    }

    private void updateTitle()
    {
        topBar.setTitle(resolveTitle());
    }

    protected boolean isRefreshBlocked()
    {
        return false;
    }

    class FragmentWebViewClient extends BaseWebViewClient
    {
        public FragmentWebViewClient(Context context)
        {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Logger.debug("webtag", "CWA shouldOverrideUrlLoading -- url=" + url);
            // Only URLs starting with "http" or "umeng" go on to the base client; returning true
            // for any other scheme tells the WebView the navigation was handled, and since nothing
            // else happens here it is dropped.
            if (url.startsWith("http") || url.startsWith("umeng"))
            {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The title is recomputed after every finished page, so it follows navigation inside
            // the web view.
            updateTitle();
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, unnamed.a error)
        {
            // Cancelling makes the WebView abandon the page instead of loading it despite the
            // certificate error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Stores the new fallback and applies it at once; it is only visible while the web view cannot
     * go back.
     */
    protected void setPageTitle(String title)
    {
        pageTitle = title;
        updateTitle();
    }

    /**
     * Writes the bar directly without touching pageTitle, so the next finished page load
     * overwrites it.
     */
    public void setTopBarTitle(String title)
    {
        topBar.setTitle(title);
    }

    protected void loadUrl(String url)
    {
        // Null or empty URLs, and calls made before the views are bound, are ignored and leave
        // currentUrl unchanged.
        if (mWebView != null && !TextUtils.isEmpty(url))
        {
            this.currentUrl = url;
            mWebView.loadWebUrl(url);
        }
    }

    public String resolveTitle()
    {
        String title;
        // With back history the page's own title is used, and on the first page the fragment's
        // pageTitle is used; either way an empty result falls back to the app name, e.g. a first
        // page with pageTitle "" shows the app name.
        if (mWebView.canGoBack())
        {
            title = mWebView.getTitle();
        } else
        {
            title = pageTitle;
        }
        if (TextUtils.isEmpty(title))
        {
            return getString(R.string.app_name);
        }
        return title;
    }
}
