/*
 * Declares holding and checking an APK file, content from a Bundle, download by URL, app-store
 * handoff and cancel.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import java.io.File;

public interface UpgradeInteractor extends BaseInteractor {
    void setFile(Object file);

    boolean isAPKExistsAndCoudleUse();

    String getContent(Bundle bundle);

    File getFile();

    void downloadApk(String newVersionUrl);

    void toAPPStore();

    void cancle();

}
