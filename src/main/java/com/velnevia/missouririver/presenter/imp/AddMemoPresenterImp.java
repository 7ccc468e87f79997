/*
 * Presenter for the add-memo screen: date picking and today's date pass between the view and
 * AddMemoInteractor, and saveMemo hands the date and content to the interactor, which reports back
 * to this presenter. Any successful response closes the screen if it is still showing loading,
 * then shows a fixed success toast. Network and response errors are ignored.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.AddMemoInteractor;
import com.velnevia.missouririver.interactor.imp.AddMemoInteractorImp;
import com.velnevia.missouririver.presenter.AddMemoPresenter;
import com.velnevia.missouririver.view.IAddMemoView;

import okhttp3.Request;
import okhttp3.Response;

public class AddMemoPresenterImp extends BasePresenterImp implements AddMemoPresenter {

    private IAddMemoView IView;

    private AddMemoInteractor mInteractor;

    public AddMemoPresenterImp(Context context, IAddMemoView view) {
        super(context, view);
        IView = view;
        mInteractor = new AddMemoInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void datePicker() {
        IView.selectDate();
    }

    @Override
    public void saveMemo(String date, String content) {
        mInteractor.saveMemo(date, content);
    }

    @Override
    public void setDate(String date) {
        IView.setDate(date);
    }

    @Override
    public void setTodayDate() {
        IView.setDate(mInteractor.getTodayDate());
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {

    }

    @Override
    public void responseSuccess(Object object, String url, String tag) {
        // The url is not checked, so every success is treated as the memo save; the toast is shown
        // even when the screen was not closed.
        if (IView.isShowingLoading()) {
            hideLoading();
            IView.close();
        }
        ToastUtils.showShort(mContext, "新增成功");
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String url, String tag) {

    }
}
