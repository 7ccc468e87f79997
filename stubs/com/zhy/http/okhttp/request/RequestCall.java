// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request): runs the request on OkHttp's threads
// and hands the result to the Callback on the main thread: onBefore first, parseNetworkResponse (on the
// OkHttp thread, 2xx only) then onResponse; otherwise onError with the response body as the message, or,
// when the connection fails, with null response and an exception whose top frame is marked
// "OKHttpUtils network connection failed". A cancelled call gets no callback.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    public static final String NETWORK_FAILED = "OKHttpUtils network connection failed";
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final Callback callback) {
        final Callback cb = callback != null ? callback : Callback.CALLBACK_DEFAULT;
        final Handler main = OkHttpUtils.getInstance().getDelivery();
        cb.onBefore(request);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call stops here with no callback; okhttputils hands every failure, a
                // cancel included, to onError.
                if (c.isCanceled()) return;
                final Exception marked = new Exception(String.valueOf(e.getMessage()), e);
                marked.setStackTrace(new StackTraceElement[]{new StackTraceElement(NETWORK_FAILED, "execute", null, -1)});
                main.post(() -> cb.onError(request, null, marked));
            }

            @Override
            public void onResponse(Call c, final Response response) {
                if (c.isCanceled()) {
                    response.close();
                    return;
                }
                try {
                    if (!response.isSuccessful()) {
                        final Exception e = new Exception(response.body().string());
                        main.post(() -> cb.onError(request, response, e));
                        return;
                    }
                    final Object result = cb.parseNetworkResponse(response);
                    main.post(() -> cb.onResponse(result));
                } catch (final Exception e) {
                    main.post(() -> cb.onError(request, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
