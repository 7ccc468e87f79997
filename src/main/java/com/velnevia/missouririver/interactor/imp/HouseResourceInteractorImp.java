/*
 * Requests the house resource list and packs a chosen or blank resource into a result Intent.
 * getHouse(Bundle) sends the request with any filter params from a ParamModel. getHouse(Object)
 * turns the reply's "data" array into HouseResource objects with Gson. Both getResultIntent
 * variants use the extra key "house_resource", and the no-argument variant uses a blank resource
 * whose room list is empty rather than null.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.HouseResourceInteractor;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.HouseResourcePresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源操作
 */
public class HouseResourceInteractorImp extends BaseInteractorImp implements HouseResourceInteractor {

    private Context mContext;

    private HouseResourcePresenter mPresenter;

    public HouseResourceInteractorImp(Context context, HouseResourcePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取房源信息
     */
    @Override
    public void getHouse(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        // area is always sent and is empty by default. An "area" key in the ParamModel replaces
        // it, because putAll runs afterwards.
        params.put("area", "");

        // With no bundle or no "param_bean" entry, the request goes out with only the empty area.
        if (bundle != null) {
            ParamModel model = (ParamModel) bundle.getSerializable("param_bean");
            if (model != null) {
                params.putAll(model.getParams());
            }
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetHouseResource(), "get_house", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Intent getResultIntent(HouseResource houseResource) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("house_resource", houseResource);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Intent getResultIntent() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        HouseResource resource = new HouseResource();
        HouseResource.AttributesBean attributes = new HouseResource.AttributesBean();
        attributes.setRooms(new ArrayList<>());
        resource.setAttributes(attributes);
        bundle.putSerializable("house_resource", resource);
        resultIntent.putExtras(bundle);
        return resultIntent;
    }

    @Override
    public List<HouseResource> getHouse(Object object) {
        String jsonData = JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "data");
        List<HouseResource> resources;
        try {
            resources = new Gson().fromJson(jsonData, new TypeToken<List<HouseResource>>() {
            }.getType());
        } catch (JsonSyntaxException jsonSyntaxException) {
            resources = new ArrayList<>();
        }
        return resources;
    }
}
