/*
 * Serves the update library's HTTP needs through okhttputils. Version checks send the parameters
 * as string form fields by GET or POST and pass the raw body text to the update callback.
 * Downloads write to the given directory and file name. Each running call is kept under its url so
 * that cancelDownload can find and cancel it until it finishes.
 */
package com.velnevia.missouririver.service;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * XUpdate 的网络请求实现, through okhttputils: version checks as GET/POST forms, APK downloads by url.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * Entries are keyed by url, so a second download of the same url replaces the entry and only
     * the newer call can then be cancelled.
     */
    private final Map<String, RequestCall> downloads = new HashMap<>();

    private static Map<String, String> toStrings(Map<String, Object> params) {
        // LinkedHashMap keeps the caller's parameter order. Null params give an empty map, and a
        // null value becomes the text "null".
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    private static com.zhy.http.okhttp.callback.Callback<String> stringCallback(final IUpdateHttpService.Callback callBack) {
        return new com.zhy.http.okhttp.callback.Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // The whole body is read into one string and passed unchanged to onSuccess.
                return response.body().string();
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }
        };
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callBack) {
        OkHttpUtils.get().url(url).params(toStrings(params)).build().execute(stringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, IUpdateHttpService.Callback callBack) {
        OkHttpUtils.post().url(url).params(toStrings(params)).build().execute(stringCallback(callBack));
    }

    @Override
    public void download(final String url, String path, String fileName, final DownloadCallback callback) {
        RequestCall call = OkHttpUtils.get().url(url).tag(url).build();
        downloads.put(url, call);
        call.execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress) {
                // This callback receives only the progress value, so -1 is passed where the total
                // would go.
                callback.onProgress(progress, -1);
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                // A call leaves the map on error just as on success, so a later cancelDownload for
                // this url does nothing.
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(File response) {
                downloads.remove(url);
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        RequestCall call = downloads.remove(url);
        // An unknown or already finished url is ignored.
        if (call != null) call.cancel();
    }
}
