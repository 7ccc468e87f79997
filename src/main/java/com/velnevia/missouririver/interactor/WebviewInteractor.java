/*
 * Declares how a web-view screen reads title bar, bottom line and URL settings from a Bundle,
 * stores a URL, and triggers patchRead and downLoadUrl.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

public interface WebviewInteractor extends BaseInteractor {

    boolean getBottomLineVisiable(Bundle bundle);

    int getTitlebarVisible(Bundle bundle);

    String getTitlebarText(Bundle bundle);

    void saveUrl(Object object);

    String getUrl(Bundle bundle);

    String getUrl();

    void patchRead();

    void downLoadUrl();
}
