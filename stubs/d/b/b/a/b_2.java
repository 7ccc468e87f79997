// Stand-in for Baidu OCR's OCR entry class (com.baidu.ocr.sdk.OCR, shrunk here to package d.b.b.a and name b_2,
// as the app's code calls it). The OCR is a cloud service no one may reach from here, so this is a plain
// stand-in: signing in gives an empty token, and reading an ID card checks that the photo is there and
// answers a result whose fields are read as empty (nothing is recognised). Answers come on the main thread.
package d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AccessToken token;

    /** getInstance() */
    public static b_2 d() {
        return instance;
    }

    /** initAccessTokenWithAkSk(listener, context, apiKey, secretKey) */
    public void a(final OnResultListener<AccessToken> listener, Context context, String apiKey, String secretKey) {
        token = new AccessToken("");
        final AccessToken result = token;
        main.post(() -> listener.onResult(result));
    }

    /** getLicense(): the token the sign-in gave, null before it */
    public String b() {
        return token == null ? null : token.getAccessToken();
    }

    /** recognizeIDCard(params, listener) */
    public void a(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        if (token == null) {
            main.post(() -> listener.onError(new OCRError(110, "not signed in")));
        } else if (params.getImageFile() == null || !params.getImageFile().isFile()) {
            main.post(() -> listener.onError(new OCRError(216201, "image file not found")));
        } else {
            main.post(() -> listener.onResult(new IDCardResult("", "")));
        }
    }

    /** release() */
    public void c() {
        token = null;
    }
}
