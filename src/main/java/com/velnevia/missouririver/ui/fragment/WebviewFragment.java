/*
 * Shows a web page inside a lazily shown fragment. On its first visibility it creates the
 * presenter, initializes it and starts loading, and each later visibility asks for loading again.
 * initialize configures the WebView: same-host links stay inside it, other links go to the system,
 * and a failed load swaps in a network-error layout at the WebView's place until the next page
 * starts. loading(url) loads a non-empty URL.
 */
package com.velnevia.missouririver.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.js.AndroidJs;
import com.velnevia.missouririver.presenter.WebviewPresenter;
import com.velnevia.missouririver.presenter.imp.WebviewPresenterImp;
import com.velnevia.missouririver.view.IWebviewView;

public class WebviewFragment extends LazyFragment implements IWebviewView
{
    @BindView(R.id.wvCommon)
    WebView wvCommon;
    private WebviewPresenter mPresenter;
    /**
     * Child index the WebView had in its parent before the error layout replaced it; -1 means no
     * swap has happened.
     */
    private int mIndex = -1;
    /**
     * Parent found in onReceivedError; onPageStarted uses it with mIndex to put the WebView back.
     */
    private FrameLayout flParent;

    @Override
    protected int getLayoutID()
    {
        return R.layout.fragment_webview;
    }

    @Override
    protected void onFirstUserVisible()
    {
        // Created on first visibility rather than in initView, so mPresenter is null until the
        // fragment is first shown; onUserVisible depends on this having run.
        mPresenter = new WebviewPresenterImp(mContext.getApplicationContext(), this);
        mPresenter.initialize();
        mPresenter.loading();
    }

    @Override
    protected void onUserVisible()
    {
        // Asks again on every later visibility, so the page is refreshed each time the fragment is
        // shown.
        mPresenter.loading();
    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showNetworkError()
    {

    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initListener()
    {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initialize()
    {
        wvCommon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvCommon.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
            }
        });
        wvCommon.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                //判断当前页，是否已经插入页面了
                if (wvCommon == null) return;
                // After an error the error layout sits at mIndex; it is removed and the WebView is
                // put back at the same position, so a new load shows the page instead of the error
                // layout.
                if (flParent != null && mIndex != -1)
                {
                    flParent.removeViewAt(mIndex);
                    flParent.addView(wvCommon, mIndex);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // 出现错误就会回调这里，此时WebView显示的是一个系统的错误页面，需要移除这个页面，在进行插入自定义的错误页面。
                // 通过当前WebView所在的Parent来进行移除WebView
                //判断是否被销毁了
                if (wvCommon == null) return;
                // The WebView is detached below, so its parent is saved here for onPageStarted to
                // restore it.
                flParent = (FrameLayout) wvCommon.getParent();
                if (flParent == null) return;
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View myErrorView = mInflater.inflate(R.layout.network_error, null);
                // Only the first WebView child is swapped out, and its index is kept in mIndex.
                for (int i = 0; i < flParent.getChildCount(); i++)
                {
                    if (flParent.getChildAt(i) instanceof WebView)
                    {
                        mIndex = i;
                        flParent.removeViewAt(i);
                        break;
                    }
                }
                // If the parent held no WebView and no earlier swap set mIndex, no error layout is
                // added.
                if (mIndex != -1)
                {
                    RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    flParent.addView(myErrorView, mIndex, flp);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling refuses the load whenever the certificate check fails, and the
                // WebView shows no content from that response.
                handler.cancel(); // 证书无效时拒绝加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A link whose host equals the current page's host is loaded here. A link with
                // another host, or with no host, is handed to the system as ACTION_VIEW. Before
                // any page has loaded the current URL is null, so every link goes to the system.
                String current = view.getUrl();
                Uri target = Uri.parse(url);
                if (current != null && target.getHost() != null && TextUtils.equals(target.getHost(), Uri.parse(current).getHost()))
                {
                    view.loadUrl(url);
                    return true;
                }
                // With no app to handle the link the exception is swallowed and nothing opens.
                try
                {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
                }
                catch (ActivityNotFoundException e)
                {
                }
                // Always true, so the WebView never follows a link by itself; every navigation
                // goes through the branches above.
                return true;
            }
        });
        WebSettings settings = wvCommon.getSettings();
        //禁止加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // From API 21 on, an https page may not load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //启用支持javascript
        settings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Page scripts are enabled, and the next line exposes AndroidJs to them as "appObj".
        settings.setJavaScriptEnabled(true);
        //设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //注入JS调用Android方法
        wvCommon.addJavascriptInterface(new AndroidJs(mContext), "appObj");
    }

    @Override
    public void loading(String url)
    {
        // A null or empty URL is ignored, so nothing is loaded.
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        // Formatting with "%s" yields the same string as url.
        wvCommon.loadUrl(String.format("%s", url));
    }

    @Override
    public void setTitlebarText(String s)
    {

    }

    @Override
    public void setBottonLineVisiable(boolean b)
    {

    }

    @Override
    public void setTitlebarVisible(int visible)
    {

    }

    @Override
    public void close()
    {

    }
}
