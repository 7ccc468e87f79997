/*
 * Declares the upgrade presenter: initialize, onKeyDown and downloadApk each take a Bundle, and
 * downloadSuccess receives untyped data.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.view.KeyEvent;

public interface UpgradePresenter extends BasePresenter
{
    boolean onKeyDown(int keyCode, KeyEvent event, Bundle bundle);

    void downloadApk(Bundle bundle);

    void toAPPStore();

    void cancle();

    void close();

    void agreeClickEvent();

    void initialize(Bundle bundle);

    void downloadSuccess(Object data);
}
