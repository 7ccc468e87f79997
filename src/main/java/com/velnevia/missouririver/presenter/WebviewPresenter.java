/*
 * Web page screen contract: loading works from a Bundle or again without one. It also covers key
 * handling on the WebView, patchRead, and a URL download with its success callback.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.webkit.WebView;

public interface WebviewPresenter extends BasePresenter {

    void loading(Bundle bundle);

    void onKeyDown(WebView webView);

    void loading();

    void patchRead();

    void downLoadUrlSuccess(Object response);

    void downLoadUrl();
}
