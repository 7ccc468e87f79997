/*
 * Validates a new income or expense entry, turns the chosen display labels into the codes and
 * field names the server expects, and posts the entry with the stored login token, showing a short
 * toast and returning at the first failed check. The first addFinance overload depends on state
 * from earlier calls: getHouseName stores the picked house from an Intent, getRoomName lists that
 * house's rooms, and setRoom stores the id of the room at the picked index. So these must run in
 * that order before submitting. The second overload takes the house and room as objects and uses
 * none of that stored state.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddFinanceInteractor;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.AddFinancePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddFinanceInteractorImp extends BaseInteractorImp implements AddFinanceInteractor {

    private Context mContext;
    private AddFinancePresenter mPresenter;
    /**
     * Id of the room picked through setRoom; 0 means no room has been picked yet, and the first
     * addFinance rejects it.
     */
    private int mRoomId;
    /**
     * House picked through getHouseName; getRoomName, setRoom and the first addFinance all read
     * its rooms or id.
     */
    private HouseResource mHouseResource;

    public AddFinanceInteractorImp(Context context, AddFinancePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Only flowType and apartmentName
     * are trimmed, so those two must be non-null and whitespace-only input fails for them alone.
     */
    @Override
    public void addFinance(String flowType, String apartmentName, String roomName, String transactionObject, String chargesName, String amount, String payMode, String transactionDate, String remark) {

        if (StringUtils.isEmpty(flowType.trim())) {
            ToastUtils.showShort(mContext, "请选择收支类别");
            return;
        }
        if (StringUtils.isEmpty(apartmentName.trim())) {
            ToastUtils.showShort(mContext, "请选择房源名称");
            return;
        }
        if (StringUtils.isEmpty(roomName)) {
            ToastUtils.showShort(mContext, "请选择房间名称");
            return;
        }
        if (StringUtils.isEmpty(transactionObject)) {
            ToastUtils.showShort(mContext, "请填写交易对象");
            return;
        }
        if (StringUtils.isEmpty(chargesName)) {
            ToastUtils.showShort(mContext, "请选择费用名称");
            return;
        }
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShort(mContext, "请填写费用金额");
            return;
        }
        if (StringUtils.isEmpty(payMode)) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }
        if (StringUtils.isEmpty(transactionDate)) {
            ToastUtils.showShort(mContext, "请设置交易时间");
            return;
        }
        // The text fields can be filled while the stored selection is missing, for example a house
        // picked but setRoom never called, which leaves mRoomId at 0.
        if (mHouseResource == null || mHouseResource.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择房源名称");
            return;
        }
        if (mRoomId == 0) {
            ToastUtils.showShort(mContext, "请重新选择房间名称");
            return;
        }

        // Loading is shown only after every check passes, so a rejected form returns without
        // starting it.
        mPresenter.showLoading();

        // All values are sent as strings, so ids are concatenated with "", for example house id 12
        // becomes "12".
        Map<String, String> params = new HashMap<>();
        params.put("trader_name", transactionObject);
        params.put("house_id", mHouseResource.getId() + "");
        params.put("room_id", mRoomId + "");
        params.put("trade_at", transactionDate);
        // The remark is not validated and is sent as given, even when empty.
        params.put("remark", remark);
        // Income maps to "0" and expense to "1". Any other label leaves flow_type out of the
        // request.
        switch (flowType) {
            case "收入":
                params.put("flow_type", "0");
                break;
            case "支出":
                params.put("flow_type", "1");
                break;
        }
        // Each of the five payment labels maps to a code from "0" to "4", for example the cash
        // label gives "3". An unknown label sends no pay_method.
        switch (payMode) {
            case "支付宝":
                params.put("pay_method", "0");
                break;
            case "嘀嗒付":
                params.put("pay_method", "1");
                break;
            case "微信":
                params.put("pay_method", "2");
                break;
            case "现金":
                params.put("pay_method", "3");
                break;
            case "银行转账":
                params.put("pay_method", "4");
                break;
        }



        // The fee name decides which key carries the amount, so each request holds exactly one fee
        // field. For example, the rent label with amount "1500" sends rent_amount=1500. An unknown
        // fee name sends no amount at all.
        switch (chargesName) {
            case "租金":
                params.put("rent_amount", amount);
                break;
            case "押金":
                params.put("rent_deposit", amount);
                break;
            case "水费":
                params.put("water_fees", amount);
                break;
            case "电费":
                params.put("power_fees", amount);
                break;
            case "燃气费":
                params.put("gas_fees", amount);
                break;
            case "物业费":
                params.put("property_fees", amount);
                break;
            case "服务费":
                params.put("service_fees", amount);
                break;
            case "维修费":
                params.put("upkeep_fees", amount);
                break;
            case "保洁费":
                params.put("cleaning_fees", amount);
                break;
            case "材料费":
                params.put("material_fees", amount);
                break;
            case "有线电视":
                params.put("catv_fees", amount);
                break;
            case "宽带":
                params.put("internet_fees", amount);
                break;
            case "卫生":
                params.put("sanitation_fees", amount);
                break;
            case "其他":
                params.put("other_fees", amount);
                break;
            case "优惠":
                params.put("free_fees", amount);
                break;
        }
        Map<String, String> headers = new HashMap<String, String>();
        // The token is read from stored preferences on every submit, so a token saved later is
        // picked up.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Along with the presenter, the request gets the tag "add_finance", the shared
        // error-display flag and the failure text used for this form.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddFinance(), "add_finance", "", RequestUtil.mShowError, "新增失败", mPresenter);
    }

    /**
     * 得到对应的房间名称
     */
    @Override
    public List<String> getRoomName(String houseName) {
        // An empty house name shows a toast and returns null, so callers must handle a null list.
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showShort(mContext, "请先选择房源名称");
            return null;
        }
        List<String> list = new ArrayList<>();
        // Each label is the room name plus a rented or vacant marker, for example "101 已租" for
        // status "rented". Every other status counts as vacant. The list keeps the order of
        // getRooms, so a picked index can go straight to setRoom.
        for (HouseResource.AttributesBean.RoomsBean bean : mHouseResource.getAttributes().getRooms()) {
            list.add(bean.getName() + " " + (bean.getRent_status().equals("rented")
                            ? "已租" : "未租"));
        }
        return list;
    }

    /**
     * 设置当前选中房间
     */
    @Override
    public void setRoom(int position) {
        List<HouseResource.AttributesBean.RoomsBean> list = mHouseResource.getAttributes().getRooms();
        // position is an index into the list built by getRoomName; only the room id is kept.
        mRoomId = list.get(position).getId();
    }

    @Override
    public List<String> getFlowType() {
        return DataUtil.getFlowType(mContext);
    }

    @Override
    public List<String> getPayMode() {
        return DataUtil.getPayMode(mContext);
    }

    /**
     * 得到房源名
     */
    @Override
    public String getHouseName(Intent data) {
        // A null Intent returns "" and leaves the stored house unchanged.
        if (data == null) return "";
        Bundle bundle = data.getExtras();
        // The picked house replaces any earlier one and becomes the source for later room lookups.
        mHouseResource = (HouseResource) bundle.getSerializable("house_resource");
        // The house's address is what the form shows as its name; a missing extra gives "".
        return mHouseResource != null ? mHouseResource.getAttributes().getAddress() : "";
    }

    @Override
    public List<String> getFeeName() {
        // The discount entry "优惠" is removed, so it is never offered as a fee, although addFinance
        // still maps it.
        List<String> allList = DataUtil.getIncidentalAll(mContext);
        Iterator<String> iterator = allList.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException, and every matching entry is removed.
            if (iterator.next().equals("优惠")) {
                iterator.remove();
            }
        }
        return allList;
    }

    /**
     * Here the selected objects come in directly. apartment is checked first because the later
     * checks read its name.
     */
    @Override
    public void addFinance(String flowType, Apartment2 apartment, Apartment2 room, String transactionObject, String chargesName, String amount, String payMode, String transactionDate, String remark) {
        if (apartment == null) {
            ToastUtils.showShort(mContext, "请选择房间信息");
            return;
        }
        if (StringUtils.isEmpty(flowType.trim())) {
            ToastUtils.showShort(mContext, "请选择收支类别");
            return;
        }
        if (StringUtils.isEmpty(apartment.getName())) {
            ToastUtils.showShort(mContext, "请选择房源名称");
            return;
        }
        // A room object with an empty name counts as no selection, the same as null.
        if (room == null || StringUtils.isEmpty(room.getName())) {
            ToastUtils.showShort(mContext, "请选择房间名称");
            return;
        }
        if (StringUtils.isEmpty(transactionObject)) {
            ToastUtils.showShort(mContext, "请填写交易对象");
            return;
        }
        if (StringUtils.isEmpty(chargesName)) {
            ToastUtils.showShort(mContext, "请选择费用名称");
            return;
        }
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShort(mContext, "请填写费用金额");
            return;
        }
        if (StringUtils.isEmpty(payMode)) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }
        if (StringUtils.isEmpty(transactionDate)) {
            ToastUtils.showShort(mContext, "请设置交易时间");
            return;
        }

        mPresenter.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("trader_name", transactionObject);
        // Ids come straight from the passed objects; unlike the first overload, a zero id is not
        // rejected.
        params.put("house_id", apartment.getId() + "");
        params.put("room_id", room.getId() + "");
        params.put("trade_at", transactionDate);
        params.put("remark", remark);
        switch (flowType) {
            case "收入":
                params.put("flow_type", "0");
                break;
            case "支出":
                params.put("flow_type", "1");
                break;
        }
        // Same label-to-code table as the first overload.
        switch (payMode) {
            case "支付宝":
                params.put("pay_method", "0");
                break;
            case "嘀嗒付":
                params.put("pay_method", "1");
                break;
            case "微信":
                params.put("pay_method", "2");
                break;
            case "现金":
                params.put("pay_method", "3");
                break;
            case "银行转账":
                params.put("pay_method", "4");
                break;
        }

        // Same fee-name-to-key table as the first overload, so the two must be changed together.
        switch (chargesName) {
            case "租金":
                params.put("rent_amount", amount);
                break;
            case "押金":
                params.put("rent_deposit", amount);
                break;
            case "水费":
                params.put("water_fees", amount);
                break;
            case "电费":
                params.put("power_fees", amount);
                break;
            case "燃气费":
                params.put("gas_fees", amount);
                break;
            case "物业费":
                params.put("property_fees", amount);
                break;
            case "服务费":
                params.put("service_fees", amount);
                break;
            case "维修费":
                params.put("upkeep_fees", amount);
                break;
            case "保洁费":
                params.put("cleaning_fees", amount);
                break;
            case "材料费":
                params.put("material_fees", amount);
                break;
            case "有线电视":
                params.put("catv_fees", amount);
                break;
            case "宽带":
                params.put("internet_fees", amount);
                break;
            case "卫生":
                params.put("sanitation_fees", amount);
                break;
            case "其他":
                params.put("other_fees", amount);
                break;
            case "优惠":
                params.put("free_fees", amount);
                break;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Posts to the same endpoint with the same tag, so the presenter handles both overloads
        // the same way.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddFinance(), "add_finance", "", RequestUtil.mShowError, "新增失败", mPresenter);
    }


}
