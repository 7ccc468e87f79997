// Stand-in for XUpdate's OnFileDownloadListener (com.xuexiang.xupdate.service).
package com.xuexiang.xupdate.service;

import java.io.File;

public abstract class OnFileDownloadListener {
    public abstract void onStart();

    public abstract void onProgress(float progress, long total);

    public abstract boolean onCompleted(File file);

    public abstract void onError(Throwable throwable);
}
