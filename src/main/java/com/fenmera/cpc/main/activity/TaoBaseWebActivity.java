package com.fenmera.cpc.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmera.cpc.R;
import com.fenmera.cpc.h5.webview.BaseWebChromeClient;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.h5.webview.TaoBaseWebViewClient;

import unnamed.BaseWebActivity;

/**
 * A Taobao page in the app's own web view (the Taobao page script is injected by
 * TaoBaseWebViewClient): a title bar with back, title and a right-hand text, a progress bar, the
 * page and a tip below it. The title is the one set by setCustomTitle, else the page's.
 */
public class TaoBaseWebActivity extends BaseWebActivity {
    public CommonWebView mWebView;
    public TextView mTitleTv;
    public TextView mRightTv;
    public TextView mTip;
    public ProgressBar mProgressBar;
    public String mCustomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_base_web);
        mWebView = findViewById(R.id.webview);
        mTitleTv = findViewById(R.id.tv_title);
        mRightTv = findViewById(R.id.tv_right);
        mTip = findViewById(R.id.tip);
        mProgressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
        mWebView.setWebViewClient(new TaoBaseWebViewClient(this));
        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar hides once the page reports 100, and shows again when a later load
                // reports less.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title set through setCustomTitle wins over every page title. Setting an empty
                // one lets page titles through again.
                if (TextUtils.isEmpty(mCustomTitle)) {
                    mTitleTv.setText(title);
                }
            }
        });
    }

    public void setCustomTitle(String title) {
        mCustomTitle = title;
        mTitleTv.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when there is none. The
        // title bar's back button takes this path too.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
