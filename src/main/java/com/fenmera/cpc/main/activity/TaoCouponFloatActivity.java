/*
 * Picks what to show from extra_type. Type 4 forwards the url, seller id and title to
 * ShopTaoWebActivity and finishes before any layout is set. Every other type binds the layout and
 * gives each of the two web views a PageClient that reveals that view's own error view when its
 * page fails. The main url is then loaded. For types other than 3, that url is rebuilt from the
 * deal id, item id and view type, and type 2 also opens the coupon page in a layer over it.
 * onViewClicked routes taps by view id: the bottom bar opens the coupon or the detail depending on
 * the type, and each error view reloads its own page.
 */
package com.fenmera.cpc.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.h5.webview.BaseWebChromeClient;
import com.fenmera.cpc.h5.webview.CommonWebView;
import com.fenmera.cpc.h5.webview.TaoBaseWebViewClient;
import com.fenmera.cpc.main.shop.ShopTaoWebActivity;
import com.fenmera.cpc.view.ErrorView;

import butterknife.ButterKnife;
import unnamed.BaseWebActivity;
import unnamed.TaobaoTradeHelper;
import unnamed.UrlBuilder;

/**
 * The target of ACTION_TAOBAO_TEMP, by extra_type: 1 a deal's detail page with a bar that opens its
 * Taobao detail, 2 the same with the deal's coupon page floating over it and a bar that opens the
 * coupon, 3 a JD page, 4 a brand shop's page (handed to ShopTaoWebActivity).
 */
public class TaoCouponFloatActivity extends BaseWebActivity {
    /**
     * These are the extra_type values the screen branches on. Any other value, including the
     * default 0, takes the deal-page path with the detail label.
     */
    private static final int TYPE_DETAIL = 1;
    private static final int TYPE_COUPON = 2;
    private static final int TYPE_JD = 3;
    private static final int TYPE_SHOP = 4;

    /**
     * These views are used only after the bind in onCreate. On the type-4 path the screen finishes
     * before that bind.
     */
    public CommonWebView mWebView;
    public ProgressBar mPBar;
    public ImageView mTitleBackImg;
    public ImageView mTitleQuitImg;
    public TextView mTitleTv;
    public TextView mRightTv;
    public LinearLayout mBottomBar;
    public TextView mSubTitleTv;
    public TextView mToCouponTv;
    public TextView mToDetailTv;
    public View mMaskView;
    public CommonWebView mCouponWebView;
    public LinearLayout mCouponLayout;
    public ErrorView errorView;
    public ErrorView couponErrorView;

    /**
     * Read once from the intent in onCreate. Later taps branch on mType and reuse the coupon url,
     * item id, deal id and view type stored here.
     */
    private int mType;
    private String mUrl;
    private String mTaobaoId;
    private String mCouponUrl;
    private String mDealId;
    private int mViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mType = intent.getIntExtra("extra_type", 0);
        mUrl = intent.getStringExtra("extra_url");
        // Null seller id and title become empty strings before forwarding. The return skips the
        // layout, so this screen never draws.
        if (mType == TYPE_SHOP) {
            String sellerId = intent.getStringExtra("extra_seller_id");
            String title = intent.getStringExtra("extra_title");
            ShopTaoWebActivity.start(this, mUrl, sellerId == null ? "" : sellerId, title == null ? "" : title);
            finish();
            return;
        }
        setContentView(R.layout.activity_tao_coupon_float);
        ButterKnife.bind(this);

        // Each web view has its own client tied to its own error view, so a failing coupon page
        // reveals only the coupon error view.
        mWebView.setWebViewClient(new PageClient(errorView));
        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mPBar.setProgress(newProgress);
                mPBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The bar always takes the main page's title. The coupon web view gets no chrome
                // client, so its title never reaches the bar.
                mTitleTv.setText(title);
            }
        });
        mCouponWebView.setWebViewClient(new PageClient(couponErrorView));

        if (mType == TYPE_JD) {
            // A JD page loads extra_url exactly as given. The deal fields stay unset here, so
            // mDealId remains null.
            mBottomBar.setVisibility(View.GONE);
        } else {
            mTaobaoId = intent.getStringExtra("extra_taobao_id");
            mCouponUrl = intent.getStringExtra("extra_coupon_url");
            // A missing deal id reads as 0, so the detail url is then built from the string "0".
            mDealId = String.valueOf(intent.getIntExtra("extra_deal_id", 0));
            mViewType = intent.getIntExtra("extra_view_type", 0);
            // This replaces the extra_url read earlier, so for the deal types that extra is never
            // loaded.
            mUrl = UrlBuilder.INSTANCE.buildDetailUrl(mDealId, mTaobaoId, mViewType, 0, "");
            // A deal's page offers the wrong-deal report (the binding's right-hand title text).
            mRightTv.setText(R.string.correct_deal);
            mRightTv.setVisibility(View.VISIBLE);
            // Exactly one of the two bar labels shows: the coupon label for type 2, the detail
            // label for every other deal type.
            mToCouponTv.setVisibility(mType == TYPE_COUPON ? View.VISIBLE : View.GONE);
            mToDetailTv.setVisibility(mType == TYPE_COUPON ? View.GONE : View.VISIBLE);
            if (mType == TYPE_COUPON) {
                // The coupon layer is shown and starts loading first. The main page still loads
                // beneath it at the end of onCreate.
                showCoupon(true);
                mCouponWebView.loadWebUrl(mCouponUrl);
            }
        }
        mWebView.loadWebUrl(mUrl);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                onBackPressed();
                break;
            case R.id.img_title_quit:
                finish();
                break;
            case R.id.bottom_layout:
                // On a JD page the bar is hidden. Type 2 opens the stored coupon url, and any
                // other type opens the Taobao detail for mTaobaoId.
                if (mType == TYPE_COUPON) {
                    TaobaoTradeHelper.openTaobaoUrl(this, mCouponUrl);
                } else {
                    TaobaoTradeHelper.openDetailPage(this, mTaobaoId);
                }
                break;
            case R.id.tv_correct:
                CorrectDealDetailActivity.start(this, mDealId, mViewType, mTaobaoId);
                break;
            case R.id.view_mask:
            case R.id.btn_close:
                // The mask and the close button only hide the layer. The coupon page stays loaded,
                // and nothing here shows the layer again.
                showCoupon(false);
                break;
            case R.id.error_view:
                // The error view is hidden before the reload, and PageClient shows it again if the
                // reload also fails.
                errorView.setVisibility(View.GONE);
                mWebView.reload();
                break;
            case R.id.coupon_error_view:
                couponErrorView.setVisibility(View.GONE);
                mCouponWebView.reload();
                break;
        }
    }

    private void showCoupon(boolean show) {
        mMaskView.setVisibility(show ? View.VISIBLE : View.GONE);
        mCouponLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back walks only the main page's history. The coupon web view's history is never
        // consulted.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading indicator left up by TaobaoTradeHelper is dismissed whenever the screen
        // stops.
        TaobaoTradeHelper.dismissLoading();
    }

    /** The Taobao page client that shows the page's error view when its page fails to load. */
    public class PageClient extends TaoBaseWebViewClient {
        private final ErrorView pageErrorView;

        public PageClient(ErrorView pageErrorView) {
            // As an inner class, PageClient can pass the activity's getHostContext to the base
            // client's constructor.
            super(getHostContext());
            this.pageErrorView = pageErrorView;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The base client handles the error first, then the error view given at construction
            // is shown.
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageErrorView.setVisibility(View.VISIBLE);
        }
    }
}
