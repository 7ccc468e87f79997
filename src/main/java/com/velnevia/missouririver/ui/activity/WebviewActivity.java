/*
 * Hosts a WebView that loads a URL chosen by a WebviewPresenter and exposes an AndroidJs object to
 * pages as appObj. getBundleExtras keeps the launch extras, and initView creates the presenter.
 * initialize then configures the WebView and installs clients that show a wait dialog while pages
 * load, swap in an error layout on failure, cancel on SSL errors and answer any request outside
 * safeUrl with an empty response. Finally it hands the extras to the presenter to pick the page.
 * The presenter drives the title bar, bottom line, closing and back navigation through the
 * IWebviewView methods.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.config.imp.ApiHosts;
import com.velnevia.missouririver.js.AndroidJs;
import com.velnevia.missouririver.presenter.WebviewPresenter;
import com.velnevia.missouririver.presenter.imp.WebviewPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IWebviewView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;

public class WebviewActivity extends BaseAppCompatActivity implements IWebviewView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.wvCommon)
    WebView wvCommon;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.bottom_line)
    TextView bottomLine;

    private WebviewPresenter mPresenter;
    private Bundle mBundle;

    private AndroidJs androidJs;
    private LinearLayout llParent;
    /**
     * Position the web view had in its parent when the error layout replaced it; -1 until then, or
     * when the view was not found.
     */
    private int mIndex = -1;
    // Fragments of scheme, host and port whose requests may be loaded; all other requests get an empty response
    public static ArrayList<String> safeUrl = new ArrayList<>();

    static {
        safeUrl.add("portal-one.example");
        safeUrl.add("portal-two.example");
        safeUrl.add("s22.cnzz.com");
        safeUrl.add("powerbi");
        safeUrl.add("dc.services.visualstudio.com");
        safeUrl.add("wabi-mc-sha-redirect.analysis.chinacloudapi.cn");
        safeUrl.add("http://203.0.113.10");
        safeUrl.add("open.dding.net");
        safeUrl.add("cdn.bootcss");
        safeUrl.add("10.0.0.191:8989");
        safeUrl.add("https://hm.baidu.com");
        // pages that the app.server setting (config/imp/ApiHosts) serves
        String server = System.getProperty(ApiHosts.PROPERTY);
        if (server != null && !server.isEmpty()) safeUrl.add(Uri.parse(server).getAuthority());
    }

    private static boolean isAllowedUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || uri.getScheme() == null) return false;
        String origin = uri.getScheme() + "://" + host + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        for (String s : safeUrl) {
            if (origin.contains(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // May be null; initialize checks for that before reading the Mode extra.
        mBundle = extras;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        // Unlike the other screens here, which return null, this one gives the web view as the
        // loading target.
        return wvCommon;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mPresenter = new WebviewPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        wvCommon.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings wss = wvCommon.getSettings();
        // JavaScript must be on for pages to reach appObj; DOM storage lets pages keep local
        // storage.
        wss.setDomStorageEnabled(true);
        wss.setJavaScriptEnabled(true);

        // Both overrides only call through to the default behaviour.
        wvCommon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        wvCommon.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the wait dialog that onPageStarted showed, giving one show and one hide
                // per page load.
                super.onPageFinished(view, url);
                hideWaitDialog();
                LogUtil.log();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log();
                showWaitDialog();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.log("!!!!!!!!!!!!!!!!!!!");
                if (wvCommon == null) return;
                llParent = (LinearLayout) wvCommon.getParent();
                // After a first error the web view has already been removed, so getParent is null
                // and no second error layout is added.
                if (llParent == null) return;
                // Swap the failed web view for the network error layout at the same position
                View netErrorView = getLayoutInflater().inflate(R.layout.network_error, llParent, false);
                mIndex = llParent.indexOfChild(view);
                if (mIndex != -1) {
                    llParent.removeView(view);

                    // The error layout gets weight 1 so it takes the space the web view had in the
                    // LinearLayout.
                    ViewGroup.LayoutParams layoutParams = netErrorView.getLayoutParams();
                    ((LinearLayout.LayoutParams) layoutParams).weight = 1;
                    llParent.addView(netErrorView, mIndex, layoutParams);
                }
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding; the error is only
                // logged.
                handler.cancel();
                LogUtil.log(error.toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Used where the platform calls the String overload. An allowed URL loads
                // normally; anything else receives an empty response with no MIME type, encoding
                // or data.
                if (isAllowedUrl(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                LogUtil.log("已劫持");
                return new WebResourceResponse(null, null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //打开内部链接
                LogUtil.log("打开内部链接",url);
                // Every navigation stays in this same WebView instead of leaving the app;
                // returning true tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebResourceRequest overloads are only used from LOLLIPOP on, where the same
                // check as the String version applies; below that, default handling is used
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    LogUtil.log(url);
                    if (isAllowedUrl(url)) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    LogUtil.log("已劫持");
                    return new WebResourceResponse(null, null, null);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
        androidJs = new AndroidJs(this);
        // The Mode extra, when present, is set on the bridge object before it is registered.
        if (mBundle != null && mBundle.getString("Mode") != null)
            androidJs.setModeResult(mBundle.getString("Mode"));
        // Registered before mPresenter.loading starts the first page, since an interface added
        // with addJavascriptInterface becomes visible to JavaScript only from the next page load.
        wvCommon.addJavascriptInterface(androidJs, "appObj");
        LogUtil.log(androidJs.getModeResult());
        mPresenter.loading(mBundle);
        mPresenter.patchRead();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void loading(String url) {
        if (TextUtils.isEmpty(url)) return;
        LogUtil.log(String.format("%s", url));
        // Formatting with %s yields the same string; null or empty URLs were already dropped by
        // the check above.
        wvCommon.loadUrl(String.format("%s", url));
    }

    @Override
    protected void onDestroy() {
        // Cache, form data, history, find matches and SSL choices are cleared, and the web view
        // destroyed, before the base class tears down.
        if (wvCommon != null) {
            wvCommon.clearCache(true);
            wvCommon.clearFormData();
            wvCommon.clearHistory();
            wvCommon.clearMatches();
            wvCommon.clearSslPreferences();
            wvCommon.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed and passed to the presenter with the web view, so this
        // activity never closes on back by itself; whether it closes is up to the presenter, for
        // example through close(). Other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onKeyDown(wvCommon);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitlebarVisible(int visibility) {
        myTitleBar.setVisibility(visibility);
    }

    @Override
    public void setTitlebarText(String text) {
        myTitleBar.setTvTitleText(text);
    }

    @Override
    public void setBottonLineVisiable(boolean isVisiable) {
        // true shows the line; false uses GONE, so the line also gives up its space in the layout.
        if(isVisiable){
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            bottomLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }
}
