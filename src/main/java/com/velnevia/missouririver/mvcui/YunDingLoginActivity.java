/*
 * Hosts a login page in a WebView, loading the URL passed in the launching intent under the "url"
 * extra. Every resource request is checked against WebviewActivity.safeUrl, and any URL that
 * matches no entry gets an empty response. When a shown page's URL starts with getBaseUrl(), the
 * activity posts the status query URL_QUERY. response_success reads the rtc code nested in
 * headerResponseDataVO. It closes at once on "0", or shows a failure notice and closes three
 * seconds later through a delayed message 1 handled in message(). onDestroy detaches and clears
 * the WebView before the base class cleanup.
 */
package com.velnevia.missouririver.mvcui;

import com.velnevia.missouririver.config.imp.ApiHosts;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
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
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.utils.LogUtil;

public class YunDingLoginActivity extends MyBaseActivity {

    WebView webView;

    /**
     * Request path posted with what 0 once the page reaches the base URL; its reply arrives in
     * response_success or response_error.
     */
    String URL_QUERY = "constInfo/constInfo/getYunDingLoginStatus";

    @Override
    public ViewGroup getOverLayView() {
        return webView;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode scale the page to fit the screen width on load, while
        // zoom stays available to the user.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                LogUtil.log(url);
                // Matches only when url is exactly equal to the value ApiHosts.of returns, so any
                // added query string fails the check; a match only logs and changes no navigation.
                if (url.equals(ApiHosts.of("http://dev-gate.dding.net:7080/open/v1/login_grant"))) {
                    LogUtil.log("web点击授权并且登录");
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                LogUtil.log(url);
                // onPageCommitVisible and onPageFinished both run this check, so one load of a
                // base URL page can post the query twice; clearAllRequest is called before each
                // post.
                if (url.startsWith(getBaseUrl())) {
                    LogUtil.log("点击响应成功,加载水滴的页面",getBaseUrl());
                    clearAllRequest();
                    post(0,URL_QUERY,new UserId(),true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                LogUtil.log(url);
                if (url.startsWith(getBaseUrl())) {
                    LogUtil.log("点击响应成功,加载水滴的页面",getBaseUrl());
                    clearAllRequest();
                    post(0,URL_QUERY,new UserId(),true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log(url);
            }


            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                LogUtil.log();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                LogUtil.log();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtil.log();
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                LogUtil.log();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String uri) {

                // Substring whitelist: a URL passes if it contains any safeUrl entry anywhere,
                // including inside its query string; with an empty safeUrl every request is
                // blocked.
                for (String s : WebviewActivity.safeUrl) {
                    if (uri.contains(s)) {
                        return super.shouldInterceptRequest(view, uri);
                    }
                }
                LogUtil.log("已劫持");
                // A response with null MIME type, encoding and data gives the page an empty body
                // in place of the network resource.
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.log();
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This overload has the WebResourceRequest type, which exists from API 21, so the
                // else branch only forwards to the default handling.
                if (Build.VERSION.SDK_INT >= 21) {
                    String uri = request.getUrl().toString();
                    LogUtil.log(uri);

                    for (String s : WebviewActivity.safeUrl) {
                        if (uri.contains(s)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                    }
                    LogUtil.log("已劫持");
                    return new WebResourceResponse(null, null, null);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding_login;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void message(Message msg) {
        // Only what 1 closes the screen; response_success sends it after a delay on failure, and
        // other messages are ignored.
        if (msg.what==1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy(), since a WebView still attached
        // to a window should not be destroyed.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Loading a blank page first stops the current page's work. The history, cache (true also
        // removes disk files) and form data are then wiped, so nothing from the login session is
        // kept.
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.removeAllViews();
        webView.clearSslPreferences();
        webView.clearCache(true);
        webView.clearFormData();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void response_error(int what, String string) {
        LogUtil.log(string);
    }

    @Override
    public void response_success(int what, byte[] response) {
      // new String(response) decodes the bytes with the platform default charset.
      String  string=new String(response);
        // Example: a body whose headerResponseDataVO holds rtc "0" counts as success; any other
        // rtc string, such as "1", takes the failure path.
        String header_response = getGsonValue(string, "headerResponseDataVO");
        String rt = getGsonValue(header_response, "rtc");
        LogUtil.log(string);
        if (!rt.equals("0")){
            show("授权失败,页面将在3秒后关闭");
            // Message 1 reaches message() after 3000 ms, which calls finish(), so the failure
            // notice stays on screen for three seconds.
            handler.sendEmptyMessageDelayed(1,3000);
        }else {
            show("授权成功");
            finish();
        }
    }

    @Override
    public void dofirstRequest() {

    }
}
