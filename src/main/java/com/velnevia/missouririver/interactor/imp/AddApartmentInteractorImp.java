/*
 * Backs the add-apartment form. It validates the entered fields and posts them, requests apartment
 * types, districts and blocks, turns those responses into lists, and reports an analytics event
 * after an add. Each request carries a token Authorization header and hands mPresenter to
 * RequestUtil with its own tag: add_apartment, get_house_type, get_district or get_block. getCity
 * builds the "province-city" text that addApartment splits again. getPlate needs the district
 * chosen from the getRegion list, so getRegion comes first.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddApartmentInteractor;
import com.velnevia.missouririver.model.AddHouseBean;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.presenter.AddApartmentPresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddApartmentInteractorImp extends BaseInteractorImp implements AddApartmentInteractor {
    private Context mContext;
    private AddApartmentPresenter mPresenter;
    /**
     * Built in sendPush from the user's ab_user group and reused for both onEvent calls there.
     */
    private CountEvent countEvent;

    public AddApartmentInteractorImp(Context mContext, AddApartmentPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    /**
     * Checks the required fields in form order and stops at the first empty one with a toast, so
     * only one message shows at a time. unit is not checked and may be sent empty.
     */
    @Override
    public void addApartment(String city,String buildingName,String area,String plate,String location,String storyCount,
                             String roomOnLayerCount,String block, String unit, String typeName,Map<String,String> params) {
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showShort(mContext, "请选择城市");
            return;
        }
        if (StringUtils.isEmpty(buildingName)) {
            ToastUtils.showShort(mContext, "请填写公寓名称");
            return;
        }

        if (StringUtils.isEmpty(area)) {
            ToastUtils.showShort(mContext, "请选择区域");
            return;
        }

        if (StringUtils.isEmpty(plate)) {
            ToastUtils.showShort(mContext, "请选择板块");
            return;
        }

        if (StringUtils.isEmpty(location)) {
            ToastUtils.showShort(mContext, "请填写详细地址");
            return;
        }
        if (StringUtils.isEmpty(storyCount)) {
            ToastUtils.showShort(mContext, "请输入楼层总数");
            return;
        }
        if (StringUtils.isEmpty(roomOnLayerCount)) {
            ToastUtils.showShort(mContext, "请输入每层房间数");
            return;
        }

        if (StringUtils.isEmpty(block)) {
            ToastUtils.showShort(mContext, "请输入栋号");
            return;
        }
        if (StringUtils.isEmpty(typeName)) {
            ToastUtils.showShort(mContext, "请选择房源类型");
            return;
        }

        Map<String,String> mParams = new HashMap<String, String>();
        // Expects the "province-city" form from getCity. For example, "P-C" gives province "P" and
        // city "C".
        mParams.put("province",city.split("-")[0]);
        mParams.put("city",city.split("-")[1]);
        mPresenter.showLoading();
        mParams.put("district",area);
        mParams.put("block",plate);
        mParams.put("address", location);
        mParams.put("name", buildingName);
        mParams.put("floor_num", storyCount);
        mParams.put("floor_room_num", roomOnLayerCount);
        mParams.put("building_no", block);
        mParams.put("unit_no", unit);
        mParams.put("type_name", typeName);
        // putAll comes last, so any caller key, including is_decorating, overrides the values set
        // above.
        mParams.put("is_decorating", isDecorate(params));
        mParams.putAll(params);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization","token "+ SPHelper.getToken(mContext));

        RequestUtil.post(mContext, headers, mParams, MyApp.SApiconfig.getUrlAddApartment(), "add_apartment","",true, "",  mPresenter);
    }

    /**
     * Returns "true" only when decorating_start_at is present and non-empty. A missing or "" value
     * gives "false".
     */
    private String isDecorate(Map<String, String> params) {
        return !TextUtils.isEmpty(params.get("decorating_start_at")) ? "true" : "false";
    }

    @Override
    public void getApatrmentTypes() {
        Map<String, String> mapParams = new HashMap<>();
        // system_type is fixed at "volga" for every type request.
        mapParams.put("system_type","volga");
        Map<String, String> map = new HashMap<>();
        map.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext, map, mapParams, MyApp.SApiconfig.getGetHouseType(), "get_house_type", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<CodeIdName> setHouseType(Object json) {
        // Reads the list found under data, then apartment_config, in the response.
        return JsonUtils.parseList(CodeIdName.class,json.toString(),"data","apartment_config");
    }

    @Override
    public String getCity(Intent data) {
        Bundle mBundle = data.getExtras();
        return mBundle.getString("key_province")+"-"+mBundle.getString("key_city");
    }

    @Override
    public void getRegion(String cityName) {
        Map<String,String> par = new HashMap<>();
        // Level 2 asks the location endpoint for the districts of a city. getPlate uses level 3 on
        // the same endpoint with the district added.
        par.put("level","2");
        par.put("city",cityName);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization","token "+SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, par, MyApp.SApiconfig.getUrlGetHouseLocation(), "get_district", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List setRegion(Object object) {
        // Takes the "results" array as text, strips brackets and quotes, and splits on commas. For
        // example, ["A","B"] becomes A,B and then the list [A, B]. An empty array leaves "" and
        // yields a list holding one empty string.
        String json = JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "results");
        json = json.replace("[","").replace("]","").replace("\"","");
        String[] strs = json.split(",");
        List<String> list = new ArrayList();
        Collections.addAll(list,strs);
        return list;
    }

    @Override
    public void getPlate(String cityName,String district) {
        Map<String,String> par = new HashMap<>();
        par.put("level","3");
        par.put("city",cityName);
        par.put("district",district);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization","token "+SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, par, MyApp.SApiconfig.getUrlGetHouseLocation(), "get_block", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List setPlate(Object object) {
        // Parses the same way as setRegion, for the block list.
        String json = JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "results");
        json = json.replace("[","").replace("]","").replace("\"","");
        String[] strs = json.split(",");
        List<String> list = new ArrayList();
        Collections.addAll(list,strs);
        return list;
    }

    /**
     * 上报添加公寓的统计事件
     * @param data 添加公寓接口返回的json
     */
    @Override
    public void sendPush(String data) {
        Gson gson = new Gson();
        AddHouseBean addHouseBean = gson.fromJson(data,AddHouseBean.class);
        AddReturnData addReturnData = addHouseBean.getData();
        // Group "1" sends jz_showedGuide and group "2" sends jz_NoshowedGuide. Any other value,
        // including the "" default, reports nothing.
        String s = PreferenceUtils.getValue(mContext,"ab_user","");
        if (s.equals("1")){
            countEvent = new CountEvent("jz_showedGuide");
        } else if (s.equals("2")){
            countEvent = new CountEvent("jz_NoshowedGuide");
        } else {
            return;
        }
        // On a user's first add, the event is sent once with addApartment=first. The same event
        // object is then sent again below, so first adds produce two onEvent calls and later adds
        // one.
        if (addReturnData.is_first()){
            countEvent.addKeyValue("addApartment","first");
            JAnalyticsInterface.onEvent(mContext,countEvent);
        }
        countEvent.addKeyValue("addApartment","all");
        JAnalyticsInterface.onEvent(mContext,countEvent);
    }
}
