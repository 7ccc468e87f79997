/*
 * Drives the city picker. getCityDatas shows the view's loading and asks the interactor for city
 * data, and the interactor answers through responseSuccess with tag "get_city". setCity then fills
 * both the city list and the letter index from that one result. A pick writes the chosen name into
 * the caller's bundle under "get_city" before the view sets its result and closes.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.SelectCityInteractor;
import com.velnevia.missouririver.interactor.imp.SelectCityInteractorImp;
import com.velnevia.missouririver.model.City;
import com.velnevia.missouririver.presenter.SelectCityPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISelectCityView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SelectCityPresenterImp extends BasePresenterImp implements SelectCityPresenter {

    private ISelectCityView IView;

    private SelectCityInteractor mInteractor;

    public SelectCityPresenterImp(Context context, ISelectCityView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new SelectCityInteractorImp(mContext, this);
    }

    @Override
    public void getCityDatas() {
        IView.showLoading();
        mInteractor.getCityDatas();
    }

    @Override
    public String getCity(City city) {
        return city.getCity();
    }

    @Override
    public String getLetter(City city) {
        return city.getLetter();
    }

    @Override
    public void cityClick(String string, Bundle bundle) {
        // The bundle is filled before setResultData and close, so the value is in place when the
        // result is set; the bundle must not be null.
        bundle.putString("get_city", string);
        IView.setResultData();
        IView.close();
    }

    @Override
    public void popCityTagClick(List<String> list, int position, Bundle bundle) {
        // position must be a valid index into list, otherwise get throws and the view is neither
        // given a result nor closed.
        bundle.putString("get_city", list.get(position));
        IView.setResultData();
        IView.close();
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void setCity(Object result) {
        // 解析city
        IView.setCityData(mInteractor.analysisCity(result));
        // 解析Letters
        IView.setLetters(mInteractor.analysisLetters(result));
    }

    /**
     * Loading is driven through IView directly in the methods below, so this presenter's own show
     * and hide hooks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseSuccess(Object result, String tag, String netTag) {
        LogUtil.log(result, tag, netTag);
        switch (tag) {
            case "get_city":
                IView.hideLoading();
                setCity(result);
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String tag, String netTag) {
        // Both failure paths log and hide loading; only networkError also shows the network error
        // view.
        LogUtil.log(request.url(), e.getMessage(), tag);
        IView.hideLoading();
    }

    @Override
    public void networkError(Request request, Exception e, String tag) {
        LogUtil.log(request.url(), e.getMessage(), tag);
        IView.hideLoading();
        IView.showNetworkError();
    }
}
