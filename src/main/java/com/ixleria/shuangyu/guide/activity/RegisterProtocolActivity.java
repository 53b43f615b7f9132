/*
 * Shows a web page in a WebView under a title, both taken from the launching Intent's "title" and
 * "url" extras. onCreate wires the data-bound views, registers a JavaScript bridge and the page
 * client, sets the no-network placeholder, and then setListener configures the WebView and starts
 * the load. After each page finishes, connectivity is checked again and the loading progress shown
 * by the refresh button is hidden.
 */
package com.ixleria.shuangyu.guide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.RegisterProtocolActivityBinding;
import com.ixleria.shuangyu.find.activity.LexileEvalActivity;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.Logger;

import net.ixleria.lib.net.NetworkUtil;

public class RegisterProtocolActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterProtocolActivity";
    public static final String TITLE = "title";
    public static final String URL = "url";
    private RegisterProtocolActivityBinding binding;
    private WebView webView;
    private TextView titleTv;
    private LinearLayout defaultNoNet;
    private Button refreshBtn;
    private String title;
    private String url;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view field below is read from this binding, so it must be created first.
        binding = DataBindingUtil.setContentView(this, R.layout.register_protocol_activity);
        binding.setActivity(this);
        webView = binding.webview;
        titleTv = binding.titleTv;
        defaultNoNet = binding.defaultNoNet;
        // The refresh button sits inside the placeholder layout, so it is looked up there and not
        // on the binding.
        refreshBtn = (Button) defaultNoNet.findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(this);
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        Logger.i("当前Url=" + url);
        titleTv.setText(title);
        // Page scripts reach WebAppInterface as the global object AndroidInterface; on API 17 and
        // later only its @JavascriptInterface methods are visible to them.
        webView.addJavascriptInterface(new WebAppInterface(), "AndroidInterface");
        // webClient is set by a field initializer, so it already exists when onCreate runs.
        webView.setWebViewClient(webClient);
        // Runs before the load so that an offline start shows the placeholder at once.
        setDefaultNoNet();
        setListener();
    }

    /**
     * Configures the WebView and starts loading, so url must already be read from the Intent.
     */
    private void setListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Also registers the chrome client with the GrowingIO VdsAgent hook, and the load below is
        // passed to it the same way.
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        //添加下面这行代码使 https 和 http 能够同时显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The load starts even when the WebView is hidden for lack of network; refresh then
        // reloads this same address.
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }


    public void goBack() {
        finish();
    }

    private class WebAppInterface {
        @JavascriptInterface
        public void goToLexileEvalPage() {
            // A page script calling AndroidInterface.goToLexileEvalPage() opens LexileEvalActivity
            // on top of this screen.
            startActivity(new Intent(RegisterProtocolActivity.this, LexileEvalActivity.class));
        }
    }

    private WebViewClient webClient = new WebViewClient() {
        @SuppressLint("LongLogTag")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Checks connectivity again so the WebView replaces the placeholder once a reload
            // succeeds, then ends the progress that onClick showed.
            setDefaultNoNet();
            disLoadingProgress();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    /**
     * Shows exactly one of the placeholder and the WebView, depending on whether the application
     * context reports a network.
     */
    public void setDefaultNoNet() {
        if (NetworkUtil.isNetworkAvailable(Global.getContext())) {
            defaultNoNet.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            defaultNoNet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.refresh_btn:
                // The progress stays visible until onPageFinished hides it.
                showLoadingProgress();
                webView.reload();
                break;
        }
    }
}
