/*
 * Loads, edits and deletes one centralised apartment for the detail screen. It also fetches
 * apartment types and district/block lists, and builds the Bundles that later screens open with.
 * Network methods send the stored token and hand results to the presenter. Parsing of the detail
 * and type responses is delegated to JsonAnalysisUtil and JsonUtils, and the location lists are
 * split from the raw "results" text. updApartmentDetail relies on getCity having produced a
 * "province-city" string and on the incoming Bundle carrying "apartment_id".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ApartmentDetailInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.presenter.ApartmentDetailPresenter;
import com.velnevia.missouririver.presenter.imp.ApartmentDetailPresenterImp;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ApartmentDetail 公寓详情的控制器
 */

public class ApartmentDetailInteractorImp extends BaseInteractorImp implements ApartmentDetailInteractor {

    private Context mContext;
    private ApartmentDetailPresenter mPresenter;

    /**
     * Takes the concrete presenter class but keeps it only through the ApartmentDetailPresenter
     * interface.
     */
    public ApartmentDetailInteractorImp(Context context, ApartmentDetailPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void getApartmentDetail(String apartId) {
        Map<String, String> data = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The apartment id is sent as a path segment with an empty query map; no loading state is
        // started here.
        RequestUtil.get(mContext, headers, data, MyApp.SApiconfig.getUrlGetApartmentDetail() + "/" + apartId,
                "get_apartment", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public ApartmentDetail analysisApartment(Object msg) {
        return JsonAnalysisUtil.analysisApartmentDetail(msg);
    }

    @Override
    public Bundle getCentralOwnerContractbundle(Bundle bundle, String apartmentName) {
        Bundle value = new Bundle();
        value.putString("contract", "housecontracts");
        // Copies "apartment_id" from the caller's bundle as is, so a missing id is passed on as
        // null.
        value.putString("apartment_id", bundle.getString("apartment_id"));
        value.putString("apartment", apartmentName);
        return value;
    }

    @Override
    public void getApatrmentTypes(boolean is_constant) {
        Map<String, String> data = new HashMap<>();
        // true selects type set "caspain" and false selects "volga"; AddHouseInteractorImp always
        // asks for "caspain".
        data.put("system_type", is_constant ? "caspain" : "volga");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext,
                header,
                data,
                MyApp.SApiconfig.getGetHouseType(),
                "get_house_type",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    @Override
    public Bundle getBoundMeterDetailBundle(int meterId) {
        Bundle value = new Bundle();
        // Converted by string concatenation, so meter 12 is stored as "12".
        value.putString("meter_id", "" + meterId);
        return value;
    }


    @Override
    public void getRegion(String cityName) {
        Map<String, String> data = new HashMap<>();
        // Level "2" lists districts for a city; getPlate uses level "3" with a district on the
        // same URL.
        data.put("level", "2");
        data.put("city", cityName);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext,
                header,
                data,
                MyApp.SApiconfig.getUrlGetHouseLocation(),
                "get_district",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    @Override
    public void getPlate(String cityPath, String district) {
        Map<String, String> data = new HashMap<>();
        data.put("level", "3");
        // The value from the cityPath parameter is sent under the "city" key.
        data.put("city", cityPath);
        data.put("district", district);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext,
                header,
                data,
                MyApp.SApiconfig.getUrlGetHouseLocation(),
                "get_block",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    @Override
    public List<String> setPlate(Object msg) {
        // Takes the text between the brackets of "results" and strips the quotes: ["X","Y"]
        // becomes [X, Y], and an empty array gives one empty-string entry.
        JSONObject jsonObject = JsonUtil.toJsonObject(msg.toString());
        String aa = JsonUtil.getString(jsonObject, "results");
        String[] strArr;
        aa = aa.replace("[", "");
        aa = aa.replace("]", "");
        strArr = aa.replace("\"", "").split(",");
        List<String> newData = new ArrayList<>();
        Collections.addAll(newData, strArr);
        return newData;
    }

    @Override
    public List<String> setRegion(Object msg) {
        JSONObject jsonObject = JsonUtil.toJsonObject(msg.toString());
        String aa = JsonUtil.getString(jsonObject, "results");
        String[] strArr;
        aa = aa.replace("[", "");
        aa = aa.replace("]", "");
        strArr = aa.replace("\"", "").split(",");
        List<String> newData = new ArrayList<>();
        Collections.addAll(newData, strArr);
        return newData;
    }

    @Override
    public List<CodeIdName> setHouseType(Object msg) {
        return JsonUtils.parseList(CodeIdName.class,
                msg.toString(), "data", "apartment_config");
    }

    @Override
    public String getCity(Intent data) {
        // Joins province and city with "-", which updApartmentDetail later splits back apart.
        Bundle bundle = data.getExtras();
        return bundle.getString("key_province") + "-" + bundle.getString("key_city");
    }

    @Override
    public Bundle getBoundBundle(ApartmentDetail msg) {

        Bundle bundle = new Bundle();

        // Builds a new Apartment holding just name, id and floors; its id comes from the nested
        // getApartment() object, not from the detail itself.
        Apartment apartment = new Apartment();
        apartment.setName(msg.getName());
        apartment.setId(msg.getApartment().getId());
        apartment.setFloors(msg.getFloors());
        bundle.putSerializable("apartment", apartment);

        return bundle;
    }

    @Override
    public void updApartmentDetail(Bundle bundle, String apart_name, String cityPath, String district, String plate,
                                   String address, String story, String room_num, String remark,
                                   String buildingNo, String unitNo, String typeName) {
        // StringUtils.isEmpty is used without trimming, so space-only names and addresses pass;
        // checks stop at the first failure and show a matching toast.
        if (StringUtils.isEmpty(apart_name)) {
            ToastUtils.showShort(mContext,"请输入公寓名称");
            return;
        }

        if (StringUtils.isEmpty(cityPath)) {
            ToastUtils.showShort(mContext,"请选择公寓所在城市");
            return;
        }

        if (StringUtils.isEmpty(district)) {
            ToastUtils.showShort(mContext,"请选择公寓所在区域");
            return;
        }

        if (StringUtils.isEmpty(plate)) {
            ToastUtils.showShort(mContext,"请选择公寓所在板块");
            return;
        }

        if (StringUtils.isEmpty(address)) {
            ToastUtils.showShort(mContext,"请输入公寓地址");
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("name", apart_name);
        // cityPath must contain "-", as getCity produces, so both province and city can be taken
        // from it.
        data.put("province", cityPath.split("-")[0]);
        data.put("city", cityPath.split("-")[1]);
        data.put("district", district);
        data.put("block", plate);
        data.put("address", address);
        data.put("remark", remark);
        data.put("building_no", buildingNo);
        data.put("type_name", typeName);
        data.put("unit_no", unitNo);

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));

        // A PATCH sends only the fields in this map; the target id comes from the bundle's
        // "apartment_id".
        RequestUtil.patch(mContext,
                header,
                data,
                MyApp.SApiconfig.getUrlUpdApartment() + "/" + bundle.getString("apartment_id"),
                "upd_apartment",
                "",
                RequestUtil.mShowError,
                "",
                mPresenter);
    }

    @Override
    public void delApartment(String apart_id) {
        Map<String, String> data = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // DELETE with an empty body; the id is appended to the URL path.
        RequestUtil.delete(mContext, headers, data, MyApp.SApiconfig.getUrlDelApartment() + "/" + apart_id
                , "del_apartment", "", RequestUtil.mShowError, "", mPresenter);
    }
}
