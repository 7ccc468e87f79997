// Stand-in for XUpdate's IUpdateHttpService (com.xuexiang.xupdate.proxy): the HTTP side of the update SDK.
// OkHttpDownload is the plain OkHttp 3 download used when no service is set.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }

    class OkHttpDownload implements IUpdateHttpService {
        final OkHttpClient client = new OkHttpClient();

        /**
         * This fallback only downloads. GET and POST fail at once through the callback's onError,
         * on the calling thread, instead of making a request.
         */
        @Override
        public void asyncGet(String url, Map<String, Object> params, Callback callback) {
            callback.onError(new UnsupportedOperationException("GET"));
        }

        @Override
        public void asyncPost(String url, Map<String, Object> params, Callback callback) {
            callback.onError(new UnsupportedOperationException("POST"));
        }

        @Override
        public void download(String url, String path, String fileName, DownloadCallback callback) {
            save(client.newCall(new Request.Builder().url(url).build()), path, fileName, callback);
        }

        /**
         * The body is empty here, so a download that has started is not stopped and still reports
         * to its callback.
         */
        @Override
        public void cancelDownload(String url) {
        }

        /** Writes the body of the call to path/fileName, reporting progress 0..1. */
        public static void save(Call call, String path, String fileName, DownloadCallback callback) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                        File dir = new File(path);
                        dir.mkdirs();
                        File file = new File(dir, fileName);
                        long total = r.body().contentLength(), done = 0;
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                                done += n;
                                if (total > 0) callback.onProgress(done / (float) total, total);
                            }
                        }
                        callback.onSuccess(file);
                    } catch (IOException e) {
                        callback.onError(e);
                    }
                }
            });
        }
    }
}
