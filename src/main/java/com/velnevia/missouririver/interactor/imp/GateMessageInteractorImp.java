/*
 * Shows one gateway's details and unbinds it. getMessageDetail stores the gateway id and sends a
 * GET whose response goes to the presenter. getMessageBean parses that JSON text with Gson and
 * returns its data part. unBind sends a POST built from the stored id, so it must follow
 * getMessageDetail on the same instance.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.GateMessageInteractor;
import com.velnevia.missouririver.model.GateMessageBean;
import com.velnevia.missouririver.model.GateMessageReturnBean;
import com.velnevia.missouririver.presenter.GateMessagePresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关信息的参数实现
 */
public class GateMessageInteractorImp extends BaseInteractorImp implements GateMessageInteractor {
    private Context mContext;
    private GateMessagePresenter mPresenter;
    private Gson gson;
    private GateMessageReturnBean bean;
    /**
     * Set only by getMessageDetail; unBind sends whatever value this last held.
     */
    private String gateWayId;

    public GateMessageInteractorImp(Context context, GateMessagePresenter presenterImp) {
        mContext = context;
        mPresenter = presenterImp;
        gson = new Gson();
    }

    @Override
    public GateMessageBean getMessageBean(String object) {
        // Each call replaces the cached response bean with the newly parsed one.
        bean = gson.fromJson(object, GateMessageReturnBean.class);
        return bean.getData();
    }

    @Override
    public void getMessageDetail(String gateId) {
        gateWayId = gateId;
        Map<String, String> map = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        map.put("terminal", "Android");
        // The detail request names the parameter "gateway", while unBind sends the same id as
        // "gateway_id".
        map.put("gateway", gateWayId);
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, map, MyApp.SApiconfig.getGateWayMessage(), "gate_message", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void unBind() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        map.put("terminal", "Android");
        map.put("gateway_id", gateWayId);
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The outcome reaches the presenter under the "unbind_device" tag.
        RequestUtil.post(mContext, headers, map, MyApp.SApiconfig.unBindGate(), "unbind_device", "", RequestUtil.mShowError, "", mPresenter);
    }

}
