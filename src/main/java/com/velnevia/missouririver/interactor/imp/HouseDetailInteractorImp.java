/*
 * Loads, edits and deletes one house through authenticated HTTP calls, and reads display values
 * out of an already parsed HouseDetail. Each request method builds a header map with
 * "Authorization: token " plus the token kept by SPHelper, appends the house id to a URL from
 * MyApp.SApiconfig, and hands RequestUtil a tag string and mPresenter. analysisHouseDetail turns a
 * raw response into the HouseDetail that the getters and bundle builders then read, and those do
 * no network work themselves. updHouse checks its decorating dates before anything is sent.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.HouseDetailInteractor;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.presenter.HouseDetailPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源详情相关操作
 */

public class HouseDetailInteractorImp extends BaseInteractorImp implements HouseDetailInteractor {

    /**
     * Context used for the stored token, toasts, menu data and every RequestUtil call.
     */
    private Context mContext;

    /**
     * Presenter handed to every request made by this class.
     */
    private HouseDetailPresenter mPresenter;

    public HouseDetailInteractorImp(Context context, HouseDetailPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取房源信息
     */
    @Override
    public void getHouseDetail(Bundle bundle) {
        // The bundle must hold a House under "house", the key HouseInteractorImp.getHouseBundle
        // writes; without it the next line fails with a NullPointerException.
        House house = (House) bundle.getSerializable("house");

        // With no house id there is nothing to address, so no request is sent and nothing is
        // reported.
        if (TextUtils.isEmpty(house.getHouseId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The id becomes the last path segment; for example, id "17" gives the detail URL plus
        // "/17".
        RequestUtil.get(mContext, headers, params,
                MyApp.SApiconfig.getUrlGetHouseDetail() + "/" + house.getHouseId(),
                "get_house_detal", "", RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * 删除房源
     */
    @Override
    public void delHouse(HouseDetail detail) {

        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The id comes from the parsed detail rather than from a House, and "删除失败" is passed along
        // as the extra message argument.
        RequestUtil.delete(mContext, headers, params,
                MyApp.SApiconfig.getUrlDelHouse() + "/" + detail.getAttributes().getHouse().getId(),
                "del_house",
                "",
                RequestUtil.mShowError,
                "删除失败",
                mPresenter);
    }

    /**
     * 获取地址
     */
    @Override
    public String getAddr(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getHouse().getAddress();
    }


    @Override
    public String getAreaName(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getArea();

    }

    @Override
    public Bundle getBoundBundle(HouseDetail houseDetail) {
        Bundle bundle = new Bundle();
        // The name bound here is the detail's location, not the street address that getAddr
        // returns.
        bundle.putString("house_name", houseDetail.getAttributes().getLocation());
        bundle.putInt("house_id", houseDetail.getAttributes().getHouse().getId());
        return bundle;
    }

    @Override
    public Bundle getBoundMeterDetailBundle(int meterId) {
        Bundle bundle = new Bundle();
        // Sent as text, so meter 42 becomes "42".
        bundle.putString("meter_id", meterId + "");
        return bundle;
    }

    /**
     * 获取业主合同信息
     */
    @Override
    public Bundle getContractBundle(HouseDetail houseDetail) {
        Bundle bundle = new Bundle();
        // A minimal Contract holding only an id, a type and a "from" marker is packed, and the id
        // and type are set on both the contract and its attributes.
        Contract contract = new Contract();
        contract.setId(houseDetail.getAttributes().getContract().getId());
        contract.setType("housecontracts");
        contract.setFrom("from_house_list");
        Contract.AttributesBean attribute = new Contract.AttributesBean();
        attribute.setId(houseDetail.getAttributes().getContract().getId());
        attribute.setType("housecontracts");
        contract.setAttributes(attribute);
        bundle.putSerializable("contract", contract);

        return bundle;
    }

    /**
     * 获取门牌号
     */
    @Override
    public String getHouseNumber(HouseDetail houseDetail) {


        //获取门牌号
        return houseDetail.getAttributes().getHouse().getDoorplate();

    }

    /**
     * 获取区域板块
     */
    @Override
    public String getPlate(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getHouse().getDisctrict_block();
    }

    /**
     * 获取装修标志
     */
    @Override
    public boolean getDecorate(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getHouse().isIs_decorating();
    }

    /**
     * 获取装修开始日期
     */
    @Override
    public String getStartDate(HouseDetail houseDetail) {
        // Concatenation with "" turns the value into text, so a null date comes back as the string
        // "null" rather than as null; getEndDate does the same.
        return houseDetail.getAttributes().getHouse().getDecorating_start_at() + "";
    }

    /**
     * 获取装修结束日期
     */
    @Override
    public String getEndDate(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getHouse().getDecorating_end_at() + "";
    }

    /**
     * 是否整租
     */
    @Override
    public String getRentMode(HouseDetail houseDetail) {
        // A true is_whole picks "整租" and false picks "合租".
        return houseDetail.getAttributes().getHouse().isIs_whole() ? "整租" : "合租";
    }

    @Override
    public List<String> getMenu() {
        return DataUtil.getHouseDetailMenu(mContext);
    }

    @Override
    public Bundle getHouseBundle(HouseDetail houseDetail) {
        Bundle bundle = new Bundle();
        // The whole detail goes under "house_detail".
        bundle.putSerializable("house_detail", houseDetail);
        return bundle;
    }

    @Override
    public String getDelPromptMessage() {
        return "确定要删除该房源信息？";
    }

    @Override
    public void updHouse(HouseDetail houseDetail,
                         boolean isDecorating,
                         Map<String, String> fields,
                         String remark) {

        // Dates are required only while decorating. Each missing one shows a toast and returns
        // before any request, and the start date is checked first.
        if (isDecorating && TextUtils.isEmpty(fields.get("decorating_start_at"))) {
            ToastUtils.showShort(mContext, "请选择开始日期");
            return;
        }

        if (isDecorating && TextUtils.isEmpty(fields.get("decorating_end_at"))) {
            ToastUtils.showShort(mContext, "请选择结束日期");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Sent as the text "true" or "false".
        params.put("is_decorating", isDecorating + "");
        params.put("remark", remark);
        // Added last, so a key in fields such as "remark" overrides the value put above.
        params.putAll(fields);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, headers, params,
                MyApp.SApiconfig.getUrlUpdHouse() + "/" + houseDetail.getAttributes().getHouse().getId(),
                "upd_house", "", RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * 设备信息
     */
    @Override
    public List<HouseDetail.AttributesBean.SmartDevice> getDevices(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getSmart_device();
    }

    /**
     * 智能门锁信息
     */
    @Override
    public List<HouseDetail.AttributesBean.SmartLock> getLocks(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getSmart_lock();
    }

    @Override
    public String getFunction(HouseDetail houseDetail) {
        // Only the exact rent_status "rented" picks "查看业主合同". Any other value picks "录入业主合同", and
        // a null status throws NullPointerException.
        return houseDetail.getAttributes().getHouse().getRent_status().equals("rented") ? "查看业主合同" : "录入业主合同";
    }

    @Override
    public String getSuspendTitle(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getLocation();
    }

    @Override
    public HouseDetail analysisHouseDetail(Object object) {
        // The raw response is read as JSON text, and only its "data" member is passed to
        // JsonAnalysisUtil.
        return JsonAnalysisUtil.analysisHouseDetail(JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "data"));
    }

    @Override
    public List<HouseDetail.AttributesBean.HouseBean.RoomsBean> getRoomInfo(HouseDetail houseDetail) {
        return houseDetail.getAttributes().getHouse().getRooms();
    }

    @Override
    public void addRoom(int houseId) {
        Map<String, String> params = new HashMap<>();
        params.put("house_id", houseId + "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // A POST with house_id as its only parameter. Unlike the other calls here, the house id
        // travels in the body, not in the URL.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddRoom(), "add_room", "",
                RequestUtil.mShowError, "", mPresenter);
    }
}
