/*
 * Lists the cities of one province and saves the tapped city to the user's profile. The province
 * arrives in the screen bundle under "key_province". getDatas sends a GET with that province and
 * the stored token. onItemClick sends a PUT with province and city to the user-info URL ending in
 * the bundle's "id". Replies tagged "get_city" fill the list. A successful "upd_user_info" shows a
 * toast and returns to UserInfoActivity through the activity manager.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CitySelectInteractor;
import com.velnevia.missouririver.interactor.imp.CitySelectInteractorImp;
import com.velnevia.missouririver.manager.MyActivityManager;
import com.velnevia.missouririver.presenter.CitySelectPresenter;
import com.velnevia.missouririver.ui.activity.UserInfoActivity;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.ICitySelectView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CitySelectPresenterImp extends BasePresenterImp implements CitySelectPresenter {
    private CitySelectInteractor mInteractor;
    private ICitySelectView IView;

    public CitySelectPresenterImp(Context context, ICitySelectView IView) {
        super(context, IView);
        this.IView = IView;
        mInteractor = new CitySelectInteractorImp(mContext, this);
    }

    @Override
    public void getDatas(Bundle bundle) {
        IView.showLoading();

        // Requests go straight to RequestUtil with this presenter as the callback; the interactor
        // is used only to parse the city reply.
        Map<String, String> params = new HashMap<>();
        params.put("province", bundle.getString("key_province"));

        Map<String, String> headers = new HashMap<>();
        // The token header is rebuilt from SPHelper for every request.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getProvinces(), "get_city", "", RequestUtil.mShowError, "", this);

    }

    @Override
    public void initialize(Bundle bundle) {
        super.initialize();
        IView.initialize();
        // A missing bundle shows an error toast and skips the title. getDatas and onItemClick read
        // the bundle without this check, so callers must pass a non-null one.
        if (bundle == null) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.data_anomaly));
            return;
        }
        IView.setTitleText(bundle.getString("key_province"));
    }

    @Override
    public void onItemClick(Bundle bundle, String item) {
        IView.showLoading();

        Map<String, String> json = new HashMap<>();
        json.put("province", bundle.getString("key_province"));
        json.put("city", item);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // For example, with an "id" of "12" the PUT goes to the update URL followed by "/12".
        RequestUtil.put(mContext, headers, json, MyApp.SApiconfig.getUrlUpdUserInfo() + "/" + bundle.getString("id"), "upd_user_info", "", RequestUtil.mShowError, "", this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request request, Exception exception, String tag) {
        IView.hideLoading();
    }

    @Override
    public void responseError(Request request, Response response, Exception exception, String tag, String operate) {
        // Both tags only hide the indicator; no error message is shown here.
        switch (tag) {
            case "get_city":
                IView.hideLoading();
                break;
            case "upd_user_info":
                IView.hideLoading();
                break;
        }
    }

    @Override
    public void responseSuccess(Object data, String tag, String operate) {
        switch (tag) {
            case "get_city":
                IView.hideLoading();
                IView.setDatas(mInteractor.analysisCity(data));
                break;
            case "upd_user_info":
                IView.hideLoading();
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.upd_success));
                MyActivityManager.getInstance().removeToActivity(UserInfoActivity.class);
                break;
        }
    }
}
