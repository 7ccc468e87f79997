/*
 * Presenter for choosing a province. getDatas requests the province list directly through
 * RequestUtil with the saved token, and the interactor parses the "get_province" result into the
 * view. The view's loading indicator is shown before the request. It is hidden on success, on an
 * error response tagged "get_province", or on any network error. This presenter's own showLoading
 * and hideLoading do nothing. A chosen item's bundle is turned into a city-selection bundle for
 * the next screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ProvinceSelectInteractor;
import com.velnevia.missouririver.interactor.imp.ProvinceSelectInteractorImp;
import com.velnevia.missouririver.presenter.ProvinceSelectPresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IProvinceSelectView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ProvinceSelectPresenterImp extends BasePresenterImp implements ProvinceSelectPresenter {

    private IProvinceSelectView IView;
    private ProvinceSelectInteractor mInteractor;
    public ProvinceSelectPresenterImp(Context context,IProvinceSelectView IView) {
        super(context , IView);
        this.IView = IView;
        this.mInteractor = new ProvinceSelectInteractorImp(mContext , this);
    }

    @Override
    public void initialize() {
        super.initialize();
        IView.initialize();
    }

    /**
     * Network errors and error responses hide the loading view shown by getDatas, as does a
     * successful get_province.
     */
    @Override
    public void networkError(Request request, Exception e, String error_tag) {
        IView.hideLoading();
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String error_tag, String operate) {
        // Only an error tagged "get_province" hides the loading view. Other tags are ignored.
        switch (error_tag){
            case "get_province":
                IView.hideLoading();
                break;
        }
    }

    @Override
    public void responseSuccess(Object object, String tag, String operate) {
        switch (tag){
            case "get_province":
                // 获取省份
                IView.hideLoading();
                IView.setDatas(mInteractor.analysisProvince(object));
                break;
        }
    }

    /**
     * Both are left empty, because this presenter drives the view's loading indicator directly
     * through IView.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getDatas() {
        IView.showLoading();
        // The request carries one query parameter and an Authorization header of the form "token "
        // followed by the token SPHelper returns for this context.
        Map<String, String> params = new HashMap<>();
        params.put("province_list","1");
        Map<String , String> headers = new HashMap<>();
        headers.put("Authorization","token "+ SPHelper.getToken(mContext));
        // The "get_province" tag passed here is the one matched by responseSuccess and
        // responseError. This presenter is passed as the callback.
        RequestUtil.get(
                mContext,
                headers,
                params,
                MyApp.SApiconfig.getProvinces(),
                "get_province",
                "",
                RequestUtil.mShowError,
                "",
                this);
    }

    @Override
    public void onItemClick(Bundle bundle , String province) {
        // A null bundle shows the data_anomaly toast and does not navigate.
        if(bundle == null){
            ToastUtils.showShort(mContext , mContext.getResources().getString(R.string.data_anomaly));
            return;
        }
        IView.skipCitySelect(mInteractor.getCitySelectBundle(bundle , province));
    }
}
