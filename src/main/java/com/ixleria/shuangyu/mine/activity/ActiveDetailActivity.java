/*
 * Loads an item's HTML description by the "id" extra and shows it in a WebView. onCreate binds the
 * layout, configures the WebView, shows progress and asks ActiveDetailVModel for the content. The
 * view model answers through IActiveDetailView: loadContent with the HTML, or showError and
 * showToast with messages.
 */
package com.ixleria.shuangyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.base.activity.BaseActivity;
import com.ixleria.shuangyu.databinding.ActiveDetailActivityBinding;
import com.ixleria.shuangyu.mine.activity.iview.IActiveDetailView;
import com.ixleria.shuangyu.mine.viewmodel.ActiveDetailVModel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ActiveDetailActivity extends BaseActivity implements IActiveDetailView {

    private ActiveDetailActivityBinding binding;
    private ActiveDetailVModel activeDetailVModel;

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.active_detail_activity);
        binding.setActivity(this);
        webView = binding.webview;

        activeDetailVModel = new ActiveDetailVModel(this);

        // WebView settings are applied before the request, so they are in place when loadContent
        // runs.
        setListener();
        showLoadingProgress();
        activeDetailVModel.getActiveDetail(getIntent().getStringExtra("id"));
    }

    private void setListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置编码
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; on older versions this setting is left
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    /**
     * Calls b with width 100% and height auto only on img elements whose S() is non-empty. There
     * is no catch, so any exception from these calls reaches loadContent.
     */
    private String getNewContent(String htmltext){

        Document doc= Jsoup.parse(htmltext);
        for(Element element:doc.getElementsByTag("img")){
            if (element.className() != null && element.className().length() > 0)
                element.attr("width","100%").attr("height", "auto");
        }

        return doc.toString();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void showError(String errMsg, boolean isError) {
        // Progress is dismissed only when isError is true; otherwise a spinner that is still
        // showing stays up while the toast appears.
        if (isError)
            disLoadingProgress();
        showToast(errMsg);
    }

    @Override
    public void loadContent(String content) {
        disLoadingProgress();
        // The appended CSS rule sets img width to 100% before the Jsoup pass rewrites the markup.
        content += "<style>img{width: 100%;}</style>";
        String newContent = getNewContent(content);
        webView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
        VdsAgent.loadDataWithBaseURL(webView, null, newContent, "text/html", "UTF-8", null);
    }
}
