/*
 * Validates the add-house form and posts it with the user's token, fetches district and block
 * lists for a city, and fetches apartment types. Requests go through RequestUtil with the
 * presenter passed in. The set* methods later turn the raw response text into lists. getCity
 * builds the "province-city" string that addHouse splits on "-", so the city picker result must
 * pass through it before addHouse runs. sendPush reads the add-house response and reports
 * analytics events based on the stored "ab_user" group.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddHouseInteractor;
import com.velnevia.missouririver.model.AddHouseBean;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.presenter.AddHousePresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddHouseInteractorImp extends BaseInteractorImp implements AddHouseInteractor {

    private Context mContext;
    private AddHousePresenter mPresenter;
    /**
     * Created fresh in each sendPush call that passes the "ab_user" check; nothing else reads it.
     */
    private CountEvent countEvent;

    public AddHouseInteractorImp(Context context, AddHousePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void addHouse(String cityPath, String apart, String area, String plate,
                         String address, String buildingNo, String unitNo, String floor, String doorNo, String rentMode, String room_num, Map<String, String> data, String typeName) {
        // Checks run in form order and stop at the first blank field, so only one toast shows at a
        // time; unitNo, room_num and typeName are not checked here.
        if (TextUtils.isEmpty(cityPath.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_city));
            return;
        }
        if (TextUtils.isEmpty(apart.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_write_apart));
            return;
        }
        if (TextUtils.isEmpty(area.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_area));
            return;
        }
        if (TextUtils.isEmpty(plate.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_plate));
            return;
        }
        if (TextUtils.isEmpty(address.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_address));
            return;
        }
        if (TextUtils.isEmpty(buildingNo.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_floor_no));
            return;
        }
        if (TextUtils.isEmpty(floor.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_floor));
            return;
        }
        if (TextUtils.isEmpty(doorNo.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_house_no));
            return;
        }
        if (TextUtils.isEmpty(rentMode.trim())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_select_rent_way));
            return;
        }
        // The loading state starts only after validation passes, so a rejected form never shows
        // the spinner.
        mPresenter.showLoading();
        Map<String, String> dataAdd = new HashMap<>();
        dataAdd.put("is_whole", isWholeRent(rentMode));
        // cityPath must hold at least one "-", as getCity produces; "P-C" gives province "P" and
        // city "C".
        dataAdd.put("province", cityPath.split("-")[0]);
        dataAdd.put("city", cityPath.split("-")[1]);
        dataAdd.put("area", apart);
        dataAdd.put("address", address);
        dataAdd.put("district", area);
        dataAdd.put("block", plate);
        // Building, unit, floor and door numbers are each sent under two key spellings with
        // identical values.
        dataAdd.put("building_num", buildingNo);
        dataAdd.put("unit_num", unitNo);
        dataAdd.put("floor_num", floor);
        dataAdd.put("house_num", doorNo);
        dataAdd.put("building_no", buildingNo);
        dataAdd.put("unit_no", unitNo);
        dataAdd.put("floor_no", floor);
        dataAdd.put("house_no", doorNo);
        dataAdd.put("type_name", typeName);
        dataAdd.put("is_decorating", isDecorate(data));
        dataAdd.put("room_num", room_num);
        // putAll comes last, so any key in data with the same name replaces the value computed
        // above, including is_decorating and room_num.
        dataAdd.putAll(data);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.post(
                mContext,
                header,
                dataAdd,
                MyApp.SApiconfig.getUrlAddHouse(),
                "add_house",
                "",
                RequestUtil.mShowError,
                "添加失败",
                mPresenter);
    }

    @Override
    public int getRoomNumberVisible(String rentMode) {
        // Shows the room-count field only for the literal "合租" mode; every other value, including
        // a different case or extra spaces, hides it.
        return rentMode.equals("合租") ? View.VISIBLE : View.GONE;
    }

    @Override
    public void getRegion(String cityName) {
        mPresenter.showLoading();
        Map<String, String> data = new HashMap<>();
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
    public synchronized void getPlate(String cityName, String district) {
        mPresenter.showLoading();
        Map<String, String> data = new HashMap<>();
        // Level "3" asks for blocks within a district, while getRegion uses level "2" and no
        // district on the same URL; the tag string passed to RequestUtil differs between the two.
        data.put("level", "3");
        data.put("city", cityName);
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
        // Works on the text of "results" rather than a parsed array: ["A","B"] becomes A,B after
        // the brackets and quotes are removed, then splits into [A, B]; an empty array gives a
        // one-element list holding an empty string.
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
    public void getApatrmentTypes() {
        Map<String, String> data = new HashMap<>();
        data.put("system_type", "caspain");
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
    public List<CodeIdName> setHouseType(Object msg) {
        // The keys "data" and "apartment_config" tell the parser where the list of CodeIdName
        // entries sits in the response.
        return JsonUtils.parseList(CodeIdName.class,
                msg.toString(), "data", "apartment_config");
    }
    @Override
    public String getCity(Intent data) {
        // Needs an Intent that carries extras with both keys; a missing key becomes the text
        // "null" in the result.
        Bundle bundle = data.getExtras();
        return bundle.getString("key_province") + "-" + bundle.getString("key_city");
    }

    private String isWholeRent(String string) {

        // Whole rent is recognised only by an exact match with the first entry of rent_mode_array;
        // any other mode sends "false".
        String[] rentModes = mContext.getResources().getStringArray(R.array.rent_mode_array);

        return string.equals(rentModes[0]) ? "true" : "false";
    }

    private String isDecorate(Map<String, String> data) {

        // Decoration counts as on only when data holds a non-empty "decorating_start_at"; a
        // missing key and an empty value both give "false".
        boolean is_decorate = TextUtils.isEmpty(data.get("decorating_start_at"));

        return is_decorate ? "false" : "true";
    }

    @Override
    public void sendPush(String msg){
        Gson gson = new Gson();
        AddHouseBean addBean = gson.fromJson(msg, AddHouseBean.class);
        AddReturnData dataAdd = addBean.getData();

        // Only users in group "1" or "2" are tracked; any other or missing value returns before
        // the response body is used for analytics.
        if (PreferenceUtils.getValue(mContext, "ab_user", "").equals("1")) {
            countEvent = new CountEvent("hm_showedGuide");
        } else if (PreferenceUtils.getValue(mContext, "ab_user", "").equals("2")) {
            countEvent = new CountEvent("hm_NoshowedGuide");
        } else {
            return;
        }

        // On a first house the event is sent with "first", then the same object gets "all" under
        // the same key and is sent again, so first adds report twice.
        if (dataAdd.is_first()) {
            countEvent.addKeyValue("addHouse", "first");
            JAnalyticsInterface.onEvent(mContext, countEvent);
        }
        countEvent.addKeyValue("addHouse", "all");
        JAnalyticsInterface.onEvent(mContext, countEvent);
    }

}
