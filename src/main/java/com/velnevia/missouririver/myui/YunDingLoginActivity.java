/*
 * Shows a login web page in a landscape WebView, loading the address passed in the "url" extra.
 * The WebViewClient watches page loads, and once a page whose URL begins with getBaseUrl()
 * finishes or becomes visible, it posts the status query URL_QUERY with request code 0.
 * response_success reads rtc from headerResponseDataVO. A value of "0" opens
 * YunDingLinkHouseActivity and closes this screen; any other value shows a notice and closes the
 * screen three seconds later through message 1. onDestroy detaches and tears down the WebView
 * before the base class runs.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

//云丁的WebView(登录界面)
public class YunDingLoginActivity extends MyBaseActivity {

    /**
     * Set in initView and used until onDestroy; getOverLayView hands it to the base class.
     */
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding_login;
    }

    @Override
    public void initView() {
        // Called before the WebView is found and configured.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The loaded page relies on JavaScript, so it is switched on before loadUrl runs at the
        // end of initView.
        settings.setJavaScriptEnabled(true);//支持js

        String url = getIntent().getStringExtra("url");
        // Most overrides only log and defer to WebViewClient; the two page callbacks below drive
        // the flow.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtil.log();
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //打开一个新的网页就会走一次
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.log(url);
                    // Reaching an address under getBaseUrl() is taken as the sign that the web
                    // login is done, so the status query goes out with request code 0.
                    if (url.startsWith(getBaseUrl())) {
                        LogUtil.log("点击响应成功,加载蓝鲸的页面", getBaseUrl());
                        // clearAllRequest() runs before each post, so a query started from
                        // onPageCommitVisible for the same page comes before this one.
                        clearAllRequest();
                        post(0, URL_QUERY, new UserId(), true);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //接口请求、css 样式、JavaScript 文件及图片等资源都会回调该方法
                super.onLoadResource(view, url);
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.log(url);
                    // A match here is only logged; it does not start the status query.
                    if (url.equals("http://dev-gate.dding.net:7080/open/v1/login_grant")) {
                        LogUtil.log("web点击授权并且登录");
                    }
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // This can fire for the same page as onPageFinished, so the query may be posted
                // from either callback, each time after clearAllRequest().
                super.onPageCommitVisible(view, url);
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.log(url);
                    if (url.startsWith(getBaseUrl())) {
                        LogUtil.log("点击响应成功,加载蓝鲸的页面", getBaseUrl());
                        clearAllRequest();
                        post(0, URL_QUERY, new UserId(), true);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The superclass call keeps WebViewClient's default handling of the SSL error, and
                // the override only adds a log line.
                super.onReceivedSslError(view, handler, error);
                LogUtil.log();
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                LogUtil.log();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                LogUtil.log();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.log();
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                LogUtil.log();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    /**
     * A relative path, passed to post() as the query for login status.
     */
    String URL_QUERY = "constInfo/constInfo/getYunDingLoginStatus";

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestcode, String body) {
        LogUtil.log(body);
    }

    @Override
    public void response_success(int requestcode, byte[] body) {
        // Decoded with the platform default charset.
        String B = new String(body);
        String rtc = getGsonValue(getGsonValue(B, "headerResponseDataVO"), "rtc");
        LogUtil.log(B);
        // Only an rtc of exactly "0" counts as success. Any other value takes the failure branch.
        if (!rtc.equals("0")) {
            show("授权失败,页面将在三秒后关闭");
            // message() handles what == 1 by calling finish(), so the screen closes 3000 ms after
            // the notice.
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            show("授权成功");
            startActivity(new Intent(this, YunDingLinkHouseActivity.class)
                    .putExtra("title", "关联房源"));
            // The success branch closes this screen at once, with no delay.
            finish();
        }
    }

    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case 1:
                finish();
                break;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent first, then blanked and cleared, and destroyed
        // last. super.onDestroy() runs only after the WebView is torn down.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.removeAllViews();

        webView.clearSslPreferences();
        webView.clearCache(true);
        webView.clearFormData();
        webView.destroy();
        super.onDestroy();
    }
}
