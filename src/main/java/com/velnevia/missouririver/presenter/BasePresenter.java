/*
 * Declares the init, loading and result callbacks that every presenter interface inherits. error
 * also gets the OkHttp Request and Response, a Context and the Exception.
 */
package com.velnevia.missouririver.presenter;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

public interface BasePresenter {

    void initialize();

    void showLoading();

    void hideLoading();

    void success(Object object, String url, String params);

    void error(Request call, Response response, Context context, Exception e, String url, String params);

    void inProgress(int progress);


}
