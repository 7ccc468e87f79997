/*
 * Presenter for editing the electricity unit price of one meter, identified by the "meter_id" key
 * of the screen's Bundle. getDatas loads the current setting and confirmClick saves a new price;
 * both show loading before calling PowerNodeConfigInteractorImp. Replies arrive in responseSuccess
 * keyed by request type. A "get_meter" reply fills the price field, and an
 * "upd_power_meter_config" reply confirms and closes the screen. Both reply paths hide the loading
 * indicator.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.PowerNodeConfigInteractor;
import com.velnevia.missouririver.interactor.imp.PowerNodeConfigInteractorImp;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.PowerNodeConfigPresenter;
import com.velnevia.missouririver.view.IPowerNodeConfigView;

import okhttp3.Request;

public class PowerNodeConfigPresenterImp extends BasePresenterImp implements PowerNodeConfigPresenter{

    private IPowerNodeConfigView IView;
    private PowerNodeConfigInteractor mInteractor;

    public PowerNodeConfigPresenterImp(Context context, IPowerNodeConfigView view) {
        super(context, view);
        IView = view;
        mInteractor = new PowerNodeConfigInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void responseSuccess(Object response, String type, String operateTag) {
        // Dispatches on the type string carried by the reply; unknown types are ignored.
        switch (type){
            case "get_meter":
                setDatas(response);
                break;
            case "upd_power_meter_config":
                hideLoading();
                ToastUtils.showShort(mContext, "修改成功");
                IView.close();
                break;
        }
    }

    private void setDatas(Object response) {
        // Hides loading before parsing, so the indicator is cleared even if setting the price
        // fails.
        hideLoading();
        PowerMeterConfig config = mInteractor.analysisPowerMeterConfig(response);
        // The reply is parsed by the interactor; only the price is shown.
        IView.setPrice(config.getPrice());
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String type, String operateTag) {

    }

    @Override
    public void networkError(Request call, Exception e, String type) {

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
    public void confirmClick(Bundle bundle, String price) {
        // A missing Bundle or meter id returns silently, with no prompt and no loading shown.
        if (null == bundle || TextUtils.isEmpty(bundle.getString("meter_id"))){
            return;
        }
        // The price is checked only for emptiness, not for being a number.
        if (StringUtils.isEmpty(price)){
            ToastUtils.showShort(mContext, "请输入电费单价");
            return;
        }
        showLoading();
        mInteractor.updPowerMeterConfig(bundle.getString("meter_id"), price);
    }

    @Override
    public void getDatas(Bundle bundle) {
        if (null == bundle || TextUtils.isEmpty(bundle.getString("meter_id"))){
            return;
        }
        showLoading();
        mInteractor.getDatas(bundle.getString("meter_id"));
    }
}
