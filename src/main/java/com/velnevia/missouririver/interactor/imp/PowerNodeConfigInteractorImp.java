/*
 * Reads and updates the price configuration of one smart meter. getDatas sends a GET request for
 * the meter's configuration, and analysisPowerMeterConfig parses the reply through
 * JsonAnalysisUtil. updPowerMeterConfig sends a PUT request with the new price. Both requests
 * carry the meter id as smart_id, along with the saved login token.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.PowerNodeConfigInteractor;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.PowerNodeConfigPresenter;
import com.velnevia.missouririver.presenter.imp.PowerNodeConfigPresenterImp;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 电表节点配置
 */

public class PowerNodeConfigInteractorImp extends BaseInteractorImp implements PowerNodeConfigInteractor {

    private Context mContext;
    private PowerNodeConfigPresenter mPresenter;

    public PowerNodeConfigInteractorImp(Context context, PowerNodeConfigPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void updPowerMeterConfig(String meterId, String price) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("smart_id", meterId);
        // Every update sends style "0", so only the price varies between calls.
        params.put("style", "0");
        params.put("price", price);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The tag "upd_power_meter_config" and the error text 修改失败 are passed to RequestUtil
        // together with the presenter.
        RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlUpdPowerMeterConfig()
                , "upd_power_meter_config", "", RequestUtil.mShowError, "修改失败", mPresenter);
    }

    @Override
    public void getDatas(String meterId) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("smart_id", meterId);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // This request uses the tag "get_meter", the same tag as the meter list request in
        // MeterInteractorImp, with the error text 数据获取失败.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetPowerMeterConfig(), "get_meter",
                "", RequestUtil.mShowError, "数据获取失败", mPresenter);
    }

    @Override
    public PowerMeterConfig analysisPowerMeterConfig(Object response) {
        // Parsing is delegated entirely to JsonAnalysisUtil.
        return JsonAnalysisUtil.analysisPowerMeterConfig(response);
    }
}
