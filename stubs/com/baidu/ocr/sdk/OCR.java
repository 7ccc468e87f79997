// Stand-in for Baidu OCR's OCR entry class (com.baidu.ocr.sdk). The OCR is a cloud service no one may reach
// from here, so this is a plain stand-in: signing in gives an empty token, and reading an ID card checks that
// the photo is there and answers a result whose fields are read as empty (nothing is recognised). Answers come
// on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final OCR instance = new OCR();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AccessToken token;

    public static OCR getInstance() {
        return instance;
    }

    /**
     * Context, apiKey and secretKey are ignored here; Baidu's SDK sends the key pair to its cloud
     * to get the token.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String apiKey, String secretKey) {
        token = new AccessToken("");
        final AccessToken result = token;
        main.post(() -> listener.onResult(result));
    }

    /** The token the sign-in gave, null before it. */
    public String getLicense() {
        return token == null ? null : token.getAccessToken();
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (token == null) {
            main.post(() -> listener.onError(new OCRError(110, "not signed in")));
        } else if (params.getImageFile() == null || !params.getImageFile().isFile()) {
            main.post(() -> listener.onError(new OCRError(216201, "image file not found")));
        } else {
            main.post(() -> listener.onResult(new IDCardResult("", "")));
        }
    }

    public void release() {
        token = null;
    }
}
