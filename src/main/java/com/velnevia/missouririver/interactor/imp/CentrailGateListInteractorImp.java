/*
 * Requests the gateways of one apartment floor and parses the reply. getGateWayList sends an
 * authorized GET through RequestUtil, handing over mPresenter and the tag "centrail_gate_list".
 * initData turns the reply JSON into a CentrailGateListReturn with the shared Gson instance, keeps
 * it in bean, and returns its data part.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentrailGateListInteractor;
import com.velnevia.missouririver.model.CentrailApartmentLock;
import com.velnevia.missouririver.model.CentrailGateListReturn;
import com.velnevia.missouririver.presenter.CentrailGateListPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class CentrailGateListInteractorImp extends BaseInteractorImp implements CentrailGateListInteractor {
    private Context mContext;

    private CentrailGateListPresenter mPresenter;

    private Gson gson;

    /**
     * Holds the envelope from the last initData call and is replaced on each call.
     */
    private CentrailGateListReturn bean;

    public CentrailGateListInteractorImp(Context context, CentrailGateListPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        gson = new Gson();
    }

    @Override
    public void getGateWayList(String aparmentId, String floor) {
        Map<String, String> body = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        body.put("terminal", "Android");
        // Concatenating with "" turns a null id into the text "null" instead of leaving the key
        // out.
        body.put("apartment_id", aparmentId + "");
        body.put("floor_id", floor);
        // Every request reads the stored token at call time, so a token that changes later is
        // picked up.
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, header, body, MyApp.SApiconfig.getCentrailGateList()
                , "centrail_gate_list", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public CentrailApartmentLock initData(String response) {
        bean = gson.fromJson(response, CentrailGateListReturn.class);
        return bean.getData();
    }
}
