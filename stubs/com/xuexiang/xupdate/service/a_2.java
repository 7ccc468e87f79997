// Stand-in for XUpdate's OnFileDownloadListener (com.xuexiang.xupdate.service, shrunk name a_2 as the app calls it).
package com.xuexiang.xupdate.service;

import java.io.File;

public abstract class a_2 {
    public abstract void onStart();

    public abstract void onProgress(float progress, long total);

    public abstract boolean onCompleted(File file);

    public abstract void onError(Throwable throwable);
}
