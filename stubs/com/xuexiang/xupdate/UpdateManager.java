// Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate): downloads a file through the IUpdateHttpService
// set on XUpdate (OkHttp 3 when none is set), reporting to the listener on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
    final Context context;
    final String apkCacheDir;

    UpdateManager(Builder builder) {
        context = builder.context;
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir : builder.context.getCacheDir().getAbsolutePath();
    }

    public void download(String url, final OnFileDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        IUpdateHttpService service = XUpdate.httpService();
        if (service == null) service = new IUpdateHttpService.OkHttpDownload();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.contains("?")) name = "update.apk";
        main.post(listener::onStart);
        service.download(url, apkCacheDir, name, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> listener.onProgress(progress, total));
            }

            @Override
            public void onSuccess(File file) {
                main.post(() -> listener.onCompleted(file));
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> listener.onError(throwable));
            }
        });
    }

    public static class Builder {
        final Context context;
        String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
