// Stand-in for the Youzan shop SDK's browser view (com.youzan.androidsdkx5.YouzanBrowser) on the platform WebView:
// it loads the page the app gives it, tells the state events when a page has loaded, passes the page's file
// requests to the chooser events and their answer back to the page, and goes back in the page history. The
// shop's own login bridge is not there, so the login event never fires.
package com.youzan.androidsdkx5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.h;
import com.youzan.androidsdk.j.c_2;
import com.youzan.androidsdk.j.e_2;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private static final int FILE_CHOOSER_REQUEST = 0x5a01;

    private final List<e_2> chooserEvents = new ArrayList<>();
    private final List<com.youzan.androidsdk.j.h> stateEvents = new ArrayList<>();
    private ValueCallback<Uri[]> pendingFiles;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                for (com.youzan.androidsdk.j.h event : new ArrayList<>(stateEvents)) event.call(getContext());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (chooserEvents.isEmpty()) return false;
                if (pendingFiles != null) pendingFiles.onReceiveValue(null);
                pendingFiles = callback;
                Intent intent = params.createIntent();
                for (e_2 event : chooserEvents) event.call(getContext(), intent, FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    /** The login event: the page has no login bridge here to fire it. */
    public void subscribe(c_2 event) {
    }

    public void subscribe(e_2 event) {
        chooserEvents.add(event);
    }

    public void subscribe(com.youzan.androidsdk.j.h event) {
        stateEvents.add(event);
    }

    /** The shop login the app's server gave: it would go to the login bridge, which is not there. */
    public void sync(h token) {
    }

    /** Hands the file the user chose (the app passes only RESULT_OK results) to the page that asked for it. */
    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) return;
        pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data));
        pendingFiles = null;
    }

    /** Goes one page back when there is one; says whether it did. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }
}
