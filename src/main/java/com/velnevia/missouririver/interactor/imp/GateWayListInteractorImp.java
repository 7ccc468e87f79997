/*
 * Requests the user's gateway list and turns the JSON reply into GateBean objects. getGateWayList
 * sends a GET with the terminal name and token header, and the response reaches the presenter. The
 * presenter can then pass the raw text to getList, which parses it with Gson.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.GateWayListInteracor;
import com.velnevia.missouririver.model.GateBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.GateWayListPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关页面的逻辑实现
 */
public class GateWayListInteractorImp extends BaseInteractorImp implements GateWayListInteracor {
    private Context mContext;
    private GateWayListPresenter mPresenter;
    private Gson gson;
    private RetrunBean bean;

    public GateWayListInteractorImp(Context context, GateWayListPresenter presenterImp) {
        mContext = context;
        mPresenter = presenterImp;
        gson = new Gson();
    }

    @Override
    public void getGateWayList() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        map.put("terminal", "Android");
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, map, MyApp.SApiconfig.getGateList(), "gate_list", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<GateBean> getList(String object) {
        Log.d("AAA", object + "");
        bean = gson.fromJson(object, RetrunBean.class);
        // Returns null, not an empty list, when the reply has no data section, so callers must
        // check for null.
        return bean.getData() == null ? null : bean.getData().getGateways_list();
    }
}
