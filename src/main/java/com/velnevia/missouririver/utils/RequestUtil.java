/*
 * Sends HTTP requests through the shared OkHttpUtils client on behalf of presenters. Each verb
 * method first adds the app version to the caller's params. It then loads the certificate asset
 * into the client and builds a request with the caller's headers, a User-Agent taken from the
 * http.agent system property and the Context as tag, and runs it asynchronously. The response body
 * is read as a string and routed through responseSuccess, while failures go through responseError.
 * The upload and download methods bypass those two helpers and report to the presenter directly,
 * with fixed tags and an empty operateTag.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class RequestUtil {

    /**
     * Passed as showError by the upload and download callbacks, so those paths try to toast on
     * every failure instead of taking a caller flag.
     */
    public static boolean mShowError = true;

    public static boolean mHideError = false;

    /**
     * Sends a form POST. eventTag and operateTag are passed back unchanged to the presenter so it
     * can tell responses apart, and errorMsg is the toast text used when the error carries no
     * server detail. params must be non-null and mutable, because paramsFilter writes into it
     * before anything else runs.
     */
    public static void post(final Context mContext, final Map<String, String> header, Map<String, String> params, final String url, final String eventTag
            , final String operateTag, final boolean showError, final String errorMsg, final BasePresenter basePresenter) {
        try {
            // Runs before the log call, so the logged params already include mobile_version.
            paramsFilter(mContext, params);
            LogUtil.log("Post传参", params);
            // Installs the certificate on the singleton client on every call. If the asset cannot
            // be opened, the IOException jumps to the catch below, so no request is sent and the
            // presenter gets no callback.
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .post()
                    .headers(header)
                    .tag(mContext)
                    .url(url)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onBefore(Request request) {
                            // Runs before the request is sent, so the URL is logged even when the
                            // call later fails.
                            LogUtil.log(request.url(), "POST");
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            LogUtil.log(eventTag, response.request().url(), params, response.request().method());
                            // The body string becomes the object passed to onResponse. string()
                            // consumes the body, so it cannot be read again afterwards.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            LogUtil.log("POST  ERROR  ", request.url(), e.getMessage());
                            // Shows the toast (if allowed), notifies the presenter and logs, in
                            // that order.
                            responseError(request, response, e, showError, mContext, errorMsg, basePresenter, eventTag, operateTag, url);
                        }

                        @Override
                        public void onResponse(Object response) {
                            // The method name is passed only so that logResponse can print it.
                            responseSuccess(response, basePresenter, "post", eventTag, operateTag, header, params, url);
                        }
                    });
        } catch (IOException e) {
            // Only asset or IO setup failures land here, and they are printed rather than reported
            // to the presenter.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as post, but the get builder carries params in the query string instead of a form
     * body.
     */
    public static void get(final Context mContext, final Map<String, String> header, Map<String, String> params, final String url, final String eventTag
            , final String operateTag, final boolean showError, final String errorMsg, final BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils.get()
                    .headers(header)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .tag(mContext)
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onBefore(Request request) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Logs the request headers here, where post logs the params.
                            LogUtil.log(eventTag, response.request().url(), response.request().headers().toString(), response.request().method());
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            LogUtil.log(request.url().toString(), e.getMessage());
                            responseError(request, response, e, showError, mContext, errorMsg, basePresenter, eventTag, operateTag, url);
                        }

                        @Override
                        public void onResponse(Object response) {
                            responseSuccess(response, basePresenter, "get", eventTag, operateTag, header, params, url);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as post using PATCH, with no logging in the callbacks themselves. Results still
     * reach the presenter through the shared helpers.
     */
    public static void patch(final Context mContext, final Map<String, String> header, Map<String, String> params, final String url
            , final String eventTag, final String operateTag, final boolean showError, final String errorMsg, final BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .patch()
                    .headers(header)
                    .tag(mContext)
                    .url(url)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onBefore(Request request) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            responseError(request, response, e, showError, mContext, errorMsg, basePresenter, eventTag, operateTag, url);
                        }

                        @Override
                        public void onResponse(Object response) {
                            responseSuccess(response, basePresenter, "patch", eventTag, operateTag, header, params, url);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * DELETE variant of the same flow. It is identical to patch apart from the HTTP method.
     */
    public static void delete(final Context mContext, final Map<String, String> header, Map<String, String> params, final String url
            , final String eventTag, final String operateTag, final boolean showError, final String errorMsg, final BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .delete()
                    .headers(header)
                    .tag(mContext)
                    .url(url)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onBefore(Request request) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            responseError(request, response, e, showError, mContext, errorMsg, basePresenter, eventTag, operateTag, url);
                        }

                        @Override
                        public void onResponse(Object response) {
                            responseSuccess(response, basePresenter, "delete", eventTag, operateTag, header, params, url);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * PUT variant of the same flow. Only the request URL is logged when the response is parsed.
     */
    public static void put(final Context mContext, final Map<String, String> header, Map<String, String> params, final String url
            , final String eventTag, final String operateTag, final boolean showError, final String errorMsg, final BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .put()
                    .headers(header)
                    .tag(mContext)
                    .url(url)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onBefore(Request request) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Logs just the URL of the PUT request, with no params or headers.
                            LogUtil.log("PUT请求  ", response.request().url());
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            responseError(request, response, e, showError, mContext, errorMsg, basePresenter, eventTag, operateTag, url);
                        }

                        @Override
                        public void onResponse(Object response) {
                            responseSuccess(response, basePresenter, "put", eventTag, operateTag, header, params, url);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one file as a multipart POST together with params. No caller headers are added. The
     * presenter receives tag as the event tag and an empty operateTag on both success and error.
     */
    public static void uploadPicture(final Context mContext, final String tag, final Map<String, String> params, final String url
            , final PostFormBuilder.FileInput fileInput, BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .post()
                    .tag(mContext)
                    .url(url)
                    .addFile(fileInput)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String body = response.body().string();
                            // When ValidateUtil rejects the body, null is returned. The
                            // presenter's success is still called, but with null instead of a
                            // string.
                            if (!ValidateUtil.isResAvailable(body)) {
                                return null;
                            }
                            return body;
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            // Always attempts a toast, with the fixed upload-failed text as the
                            // fallback message.
                            showErrorMessage(response, mShowError, e, mContext,"上传失败");
                            basePresenter.error(request, response, mContext, e, tag, "");
                        }

                        @Override
                        public void onResponse(Object response) {
                            basePresenter.success(response, tag, "");
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other uploadPicture, but it tags the result with id so the presenter can match
     * responses to concurrent uploads.
     */
    public static void uploadPicture(final Context mContext, final String tag, final Map<String, String> params, final String url
            , final PostFormBuilder.FileInput fileInput, final int id, BasePresenter basePresenter) {
        try {
            paramsFilter(mContext, params);
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils
                    .post()
                    .tag(mContext)
                    .url(url)
                    .addFile(fileInput)
                    .addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")))
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String body = response.body().string();
                            // A rejected body returns null before the id is appended, so the
                            // presenter cannot tell which upload it belongs to.
                            if (!ValidateUtil.isResAvailable(body)) {
                                return null;
                            }
                            final StringBuffer sb = new StringBuffer();
                            // Joins body and id with a tilde. For example, body {"ok":1} and id 3
                            // give {"ok":1}~3, which the receiver must split on the last tilde.
                            sb.append(body).append("~").append(id);
                            return sb.toString();
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            showErrorMessage(response, mShowError, e, mContext,"上传失败");
                            basePresenter.error(request, response, mContext, e, tag, "");
                        }

                        @Override
                        public void onResponse(Object response) {
                            basePresenter.success(response, tag, "");
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a file with GET into a fixed folder under the public Downloads directory. The file
     * name comes from the app_english_name string resource. Unlike the other methods, it skips
     * paramsFilter and the User-Agent header.
     */
    public static void downloadApk(final Context mContext, Map<String, String> params, final Map<String, String> header, final String url, final BasePresenter basePresenter) {
        final String destFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "MY PHOTO" + "/";
        try {
            OkHttpUtils.getInstance().setCertificates(mContext.getAssets().open("MissouriRiverCer.cer"));
            OkHttpUtils.get()
                    .headers(header)
                    .tag(mContext)
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new FileCallBack(destFileDir, mContext.getResources().getString(R.string.app_english_name)) {

                        @Override
                        public void inProgress(float progress) {
                            // Converts the 0 to 1 fraction into a whole percent, truncating. For
                            // example, 0.456 becomes 45.
                            int progress1 = (int) (progress*100);
                            basePresenter.inProgress(progress1);
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            // Uses the fixed download-failed text as fallback, and the presenter
                            // sees the tag download_app.
                            showErrorMessage(response, mShowError, e, mContext,"下载失败");
                            basePresenter.error(request, response, mContext, e, "download_app", "");

                        }

                        @Override
                        public void onResponse(File response) {
                            // The response here is the saved File, not a string.
                            basePresenter.success(response, "download_app", "");
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one toast message, or none, for a failed request. A 401 wins over everything else.
     * Otherwise it uses the server's errors.detail found in the exception message, and then the
     * caller's msg. An empty msg with no detail shows nothing.
     */
    private static void showErrorMessage(Response response, boolean showError, Exception e, Context mContext,String msg) {
        if (!showError) {
            return;
        }
        // response is null when no HTTP reply arrived, so the status check is guarded.
        if (response!= null&&response.code() == 401) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_re_login));
            return;
        }
        if (ValidateUtil.isResAvailable(e.getMessage())) {
            // Reads the exception message as JSON, takes its errors field, then reads detail from
            // that.
            String error = JsonUtil.getString(JsonUtil.toJsonObject(e.getMessage()), "errors");
            String fail = JsonUtil.getString(JsonUtil.toJsonObject(error), "detail");
            if (!TextUtils.isEmpty(fail)) {
                // Strips brackets and quotes from a list-shaped detail. For example, ["Name
                // taken"] becomes Name taken.
                ToastUtils.showShort(mContext, fail.replace("[", "").replace("]", "").replace("\"", ""));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(mContext, msg);
                }
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(mContext, msg);
            }
        }
    }

    /**
     * Shared error path for the verb methods. The toast comes first, then the presenter callback,
     * then the log, so logging never delays the user-visible reaction.
     */
    private static void responseError(Request request, Response response, Exception e, boolean showError, Context mContext, String msg, BasePresenter basePresenter, String eventTag, String operateTag, String url) {
        showErrorMessage(response, showError, e, mContext,msg);

        basePresenter.error(request, response, mContext, e, eventTag, operateTag);

        logError(request, url, e);
    }

    /**
     * Shared success path. The presenter is notified before logging, and response.toString()
     * assumes the parsed body is non-null, which the verb callbacks' string() results provide.
     */
    private static void responseSuccess(Object response, BasePresenter basePresenter, String method, String eventTag, String operateTag, Map<String, String> header, Map<String, String> params, String url) {
        basePresenter.success(response, eventTag, operateTag);

        logResponse(method, header, params, url, response.toString());
    }

    private static void logError(Request request, String url, Exception e) {
        // Logs the request's method, URL, headers and body object. It uses request.url() rather
        // than the url argument.
        Logger.d("method:\n  %s\nurl:\n  %s\nheader:\n  %s\npareams:\n  %s", request.method(),
                request.url(), request.headers(), request.body());
        // Prints the exception message when ValidateUtil accepts it, and otherwise a generic line
        // naming the caller's URL.
        if (ValidateUtil.isResAvailable(e.getMessage()))
            Logger.e(e.getMessage());
        else
            Logger.d(url + " interface response error");
    }

    private static void logResponse(String method, Map<String, String> header, Map<String, String> params, String url, String response) {
        // Logs the caller's header and params maps rather than the sent request, so it includes
        // the added mobile_version.
        Logger.d("method:\n  %s\nurl:\n  %s\nheader:\n  %s\npareams:\n  %s", method, url, header, params);
        Logger.e(response.toString());
    }

    /**
     * 过滤
     */
    private static void paramsFilter(Context mContext, Map<String, String> params) {
        //添加版本号
        params.put("mobile_version", AppUtils.getVersionName(mContext));
    }
}
