/*
 * Only onNext does work, passing each value to onSuccess; subscription and completion are ignored.
 */
package com.velnevia.missouririver.http;

import android.content.Context;
import android.widget.Toast;

import com.velnevia.missouririver.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the Retrofit calls (MyRetrofitHelper): the answer goes to onSuccess on the main thread; a
 * refusal (ServerException, the envelope's msg) or a failed request is shown as a toast when a context was given.
 */
public abstract class MyObserver<T> implements Observer<T> {
    private final Context context;

    public MyObserver() {
        this(null);
    }

    public MyObserver(Context context) {
        this.context = context;
    }

    /**
     * Called once for every value the observed call emits.
     */
    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log(e);
        // Without a context the error is only logged and no toast is shown.
        if (context == null) return;
        // Any error that is not a ServerException, and a ServerException with a null message, both
        // fall back to the generic failure text.
        String msg = e instanceof ServerException ? ((ServerException) e).message : "请求失败,请稍后再试";
        Toast.makeText(context, msg == null ? "请求失败,请稍后再试" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
