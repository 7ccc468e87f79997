/*
 * Presenter for the test screen that keeps the Context and TestView passed to its constructor.
 * Every callback and action method, from progress and network results to loading and login, has an
 * empty body, so calling any of them changes nothing.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.presenter.TestPresenter;
import com.velnevia.missouririver.view.TestView;

import okhttp3.Request;
import okhttp3.Response;

public class TestPresenterImp implements TestPresenter {

    private Context context;
    private TestView IView;

    /**
     * Both fields are only assigned here; no method in this class reads them.
     */
    public TestPresenterImp(Context context, TestView testView){
        this.context=context;
        this.IView=testView;

    }
    @Override
    public void inProgress(int progress) {

    }

    @Override
    public void error(Request request, Response response, Context cxt, Exception e, String requestType, String data) {

    }

    @Override
    public void success(Object response, String requestType, String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void login(String username, String pwd) {

    }
}
