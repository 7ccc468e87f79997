/*
 * Holds one mode string that native code sets and web pages read; only getModeResult carries
 * @JavascriptInterface, so it is the single member that script can call.
 */
package com.velnevia.missouririver.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The object the app's web pages reach as window.appObj: it hands them the mode the screen was
 * opened with (the "Mode" extra of WebviewActivity).
 */
public class AndroidJs {

    private Context mContext;
    /**
     * Starts as an empty string, so the getter returns non-null unless setModeResult is given
     * null.
     */
    private String modeResult = "";

    public AndroidJs(Context context) {
        this.mContext = context;
    }

    public void setModeResult(String modeResult) {
        this.modeResult = modeResult;
    }

    @JavascriptInterface
    public String getModeResult() {
        return modeResult;
    }
}
