/*
 * Shows the web page named by the intent's url extra and lets that page close the activity through
 * a JavaScript bridge. onCreate and onNewIntent both set up the layout's WebView again, so a new
 * intent reloads the view with its own url. Back presses do nothing, so here the screen closes
 * when the page calls goback, or callHandler with the type goback.
 */
package com.garlavik.cd.framework.security;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;


public class DialogSizeActivity extends Activity {

    public class JsBridge {
        public Activity activity;
        public JsBridge(Activity activity){
            this.activity = activity;
        }

        @JavascriptInterface
        public void callHandler(String type, String param1,String param2){
            // A null type from the page throws NullPointerException here; any type other than
            // goback is ignored.
            if(type.equals("goback")){
                goback("","");
            }
        }

        @JavascriptInterface
        public void goback(String param1,String param2){
            activity.finish();
        }
    }

    public final void setupWebView(){
        String loadurl = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.anti_attack_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(DialogSizeActivity.this), "WebViewJavascriptBridge");
        webView.loadUrl(loadurl);

        // The client is set after loadUrl has started. shouldOverrideUrlLoading loads each new url
        // in this same WebView itself and returns true to mark it handled.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.framework_dialog_size_activity);
          setupWebView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that setupWebView reads the new url extra and not the old
        // one.
        setIntent(intent);
        setupWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //不响应返回事件
    @Override
    public void onBackPressed() {}
}
