/*
 * Validates and submits a new income or expense record tied to a room of an apartment. In the
 * selection chain, getApartment stores the apartment from the intent and getFloor lists its floor
 * labels. setFloor keeps the chosen floor, getRoomName requests that floor's details with the
 * stored token, analysisRoom parses the reply into room names, and setRoom keeps the chosen room.
 * The first addFinance relies on the ids stored by that chain; the second takes Apartment2
 * selections directly. Both check the inputs in a fixed order and toast on the first missing one.
 * Then they turn the labels into codes and POST the record.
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
import com.velnevia.missouririver.interactor.AddCentralFinanceInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddCentralFinancePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新增收支Imp
 */

public class AddCentralFinanceInteractorImp extends BaseInteractorImp implements AddCentralFinanceInteractor {
    /**
     * Used for every toast, the token lookup and the DataUtil label lists.
     */
    private Context mContext;
    private AddCentralFinancePresenter mPresenter;
    private Apartment mApartment;//物业的实体对象
    /**
     * Parsed floor detail written by analysisRoom; setRoom indexes its rooms_info list by the
     * position the user picked.
     */
    private Floor mFloorBean;
    /**
     * Written by setFloor from mApartment's floors; its id is appended to the floor URL in
     * getRoomName.
     */
    private Apartment.FloorsBean mFloor;
    /**
     * Written by setRoom; its id is what the first addFinance sends as room.
     */
    private Floor.AttributesBean.RoomsInfoBean mRoom;

    public AddCentralFinanceInteractorImp(Context context, AddCentralFinancePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public List<String> getFlowType() {
        // These labels must match the cases in addFinance, where 收入 maps to 0 and 支出 maps to 1.
        return DataUtil.getFlowType(mContext);
    }

    @Override
    public Apartment getApartment(Intent intent) {
        Apartment apartment = new Apartment();
        // A null intent returns a fresh Apartment but leaves mApartment untouched, so later checks
        // still see the previous selection or null.
        if (intent == null) return apartment;
        mApartment = (Apartment) intent.getExtras().getSerializable("apartment");
        return mApartment;
    }

    @Override
    public List<String> getFloor(String apartmentName) {
        // Returns null rather than an empty list after a toast, so callers must check for null.
        // The name is checked first, then mApartment must hold a nonzero id.
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓");
            return null;
        }
        if (mApartment == null || mApartment.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择公寓");
            return null;
        }
        List<String> floors = new ArrayList<>();
        // Labels keep the order of mApartment's floors, so a position in this list is the index
        // setFloor reads.
        for (Apartment.FloorsBean bean : mApartment.getFloors()) {
            floors.add(bean.getNumName());
        }
        return floors;
    }

    @Override
    public void setFloor(int position) {
        // position is an index into the list getFloor returned; no bounds check is made here.
        mFloor = mApartment.getFloors().get(position);
    }

    @Override
    public void getRoomName(String apartmentName, String floorName) {
        // Both failures only toast and return, so no request goes out and mFloorBean keeps any
        // earlier value.
        if (TextUtils.isEmpty(floorName)) {
            ToastUtils.showShort(mContext, "请先选择所在楼层");
            return;
        }
        if (mFloor == null || mFloor.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择所在楼层");
            return;
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The header value is the word token, a space, then the stored token.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The floor id becomes a path segment, so floor 12 requests the floor URL followed by /12.
        // The get_floor tag and mPresenter are passed so the reply can be routed back.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetFloor() + "/" + mFloor.getId()
                , "get_floor", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<String> analysisRoom(Object o) {
        List<String> rooms = new ArrayList<>();
        // The parsed floor is kept so setRoom can map a chosen position back to a room object; the
        // names are returned in rooms_info order.
        mFloorBean = JsonAnalysisUtil.analysisFloor(o);
        for (Floor.AttributesBean.RoomsInfoBean bean : mFloorBean.getAttributes().getRooms_info()) {
            rooms.add(bean.getName());
        }
        return rooms;
    }


    @Override
    public void setRoom(int position) {
        // Without a parsed floor this only toasts, and mRoom keeps whatever it held before.
        if (mFloorBean == null) {
            ToastUtils.showShort(mContext, "请重新选择楼层");
            return;
        }
        mRoom = mFloorBean.getAttributes().getRooms_info().get(position);
    }

    @Override
    public List<String> getFeeName() {
        List<String> feeName = DataUtil.getIncidentalAll(mContext);
        // Removes every entry equal to 优惠 from the list DataUtil returned. Removing through the
        // iterator avoids the ConcurrentModificationException that list.remove inside a for-each
        // loop would throw.
        Iterator<String> iterator = feeName.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals("优惠")) {
                iterator.remove();
            }
        }
        return feeName;
    }

    @Override
    public void addFinance(String flowType, String apartmentName, String floor, String roomName, String traderName, String feeName, String feeMoney, String payTool, String tradeTime, String remark) {
        // Only the first empty field is reported. The name arguments are checked only for text;
        // the ids actually sent come from mApartment and mRoom, not from apartmentName or
        // roomName.
        if (StringUtils.isEmpty(flowType)) {
            ToastUtils.showShort(mContext, "请选择收支类别");
            return;
        }
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(mContext, "请选择公寓名称");
            return;
        }
        if (StringUtils.isEmpty(floor)) {
            ToastUtils.showShort(mContext, "请选择所在楼层");
            return;
        }
        if (StringUtils.isEmpty(roomName)) {
            ToastUtils.showShort(mContext, "请选择房间名称");
            return;
        }
        if (StringUtils.isEmpty(traderName)) {
            ToastUtils.showShort(mContext, "请填写交易对象");
            return;
        }

        if (StringUtils.isEmpty(feeName)) {
            ToastUtils.showShort(mContext, "请选择费用名称");
            return;
        }
        if (StringUtils.isEmpty(feeMoney)) {
            ToastUtils.showShort(mContext, "请填写费用金额");
            return;
        }
        if (StringUtils.isEmpty(payTool)) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }

        if (StringUtils.isEmpty(tradeTime)) {
            ToastUtils.showShort(mContext, "请设置交易时间");
            return;
        }

        // The text fields can be filled while the stored selections are missing or stale, so the
        // ids that will be sent must be nonzero.
        if (mApartment == null || mApartment.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择公寓名称");
            return;
        }

        if (mRoom == null || mRoom.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择房间");
            return;
        }
        // Loading is shown only after every check has passed, so a failed check never starts it.
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("trader_name", traderName);
        params.put("apartment", mApartment.getId() + "");
        params.put("room", mRoom.getId() + "");
        params.put("trade_at", tradeTime);
        // remark is not validated and is sent exactly as given, even when empty.
        params.put("remark", remark);
        // A label outside these two cases adds no flow_type key; for example, 支出 sends
        // flow_type=1.
        switch (flowType) {
            case "收入":
                params.put("flow_type", "0");
                break;
            case "支出":
                params.put("flow_type", "1");
                break;
        }
        // The five pay labels map to the codes 0 through 4 in the order listed; an unknown label
        // sends no pay_method key.
        switch (payTool) {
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
        // Exactly one amount key is set, chosen by the fee label, and it carries feeMoney as
        // typed; for example, 水费 with 120 sends water_fees=120. A label with no case sends no
        // amount key at all.
        switch (feeName) {
            case "租金":
                params.put("rent_amount", feeMoney);
                break;
            case "押金":
                params.put("rent_deposit", feeMoney);
                break;
            case "水费":
                params.put("water_fees", feeMoney);
                break;
            case "电费":
                params.put("power_fees", feeMoney);
                break;
            case "燃气费":
                params.put("gas_fees", feeMoney);
                break;

            case "物业费":
                params.put("property_fees", feeMoney);
                break;
            case "服务费":
                params.put("service_fees", feeMoney);
                break;
            case "维修费":
                params.put("upkeep_fees", feeMoney);
                break;
            case "保洁费":
                params.put("cleaning_fees", feeMoney);
                break;
            case "材料费":
                params.put("material_fees", feeMoney);
                break;
            case "有线电视":
                params.put("catv_fees", feeMoney);
                break;
            case "宽带":
                params.put("internet_fees", feeMoney);
                break;
            case "卫生":
                params.put("sanitation_fees", feeMoney);
                break;
            case "其他":
                params.put("other_fees", feeMoney);
                break;
            case "优惠":
                params.put("free_fees", feeMoney);
                break;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Posted with the tag add_finance and the failure text 新增失败, with mPresenter receiving the
        // result.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddFinance(), "add_finance", "", RequestUtil.mShowError, "新增失败", mPresenter);

    }

    /**
     * Builds the same request as the overload above, but takes the apartment and room ids from the
     * passed Apartment2 objects, so the stored fields and the floor request are not used.
     */
    @Override
    public void addFinance(String flowType, Apartment2 selectSource2, Apartment2 selectFloor2, Apartment2 selectRoom2, String traderName, String billName, String feeMoney, String payTool, String tradeTime, String remark) {
        // selectSource2 is checked first because its name is read next. selectFloor2 and
        // selectRoom2 must be non-null, since their names are read directly.
        if (selectSource2 == null) {
            ToastUtils.showShort(mContext, "请选择房源");
            return;
        }
        if (StringUtils.isEmpty(flowType)) {
            ToastUtils.showShort(mContext, "请选择收支类别");
            return;
        }
        if (StringUtils.isEmpty(selectSource2.getName())) {
            ToastUtils.showShort(mContext, "请选择公寓名称");
            return;
        }
        // Only the floor's name is required; no floor id is sent, because the room id identifies
        // the place.
        if (StringUtils.isEmpty(selectFloor2.getName())) {
            ToastUtils.showShort(mContext, "请选择所在楼层");
            return;
        }
        if (StringUtils.isEmpty(selectRoom2.getName())) {
            ToastUtils.showShort(mContext, "请选择房间名称");
            return;
        }
        if (StringUtils.isEmpty(traderName)) {
            ToastUtils.showShort(mContext, "请填写交易对象");
            return;
        }

        if (StringUtils.isEmpty(billName)) {
            ToastUtils.showShort(mContext, "请选择费用名称");
            return;
        }
        if (StringUtils.isEmpty(feeMoney)) {
            ToastUtils.showShort(mContext, "请填写费用金额");
            return;
        }
        if (StringUtils.isEmpty(payTool)) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }

        if (StringUtils.isEmpty(tradeTime)) {
            ToastUtils.showShort(mContext, "请设置交易时间");
            return;
        }

        if (selectSource2 == null || selectSource2.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择公寓名称");
            return;
        }

        if (selectRoom2 == null || selectRoom2.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择房间");
            return;
        }
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("trader_name", traderName);
        params.put("apartment", selectSource2.getId() + "");
        params.put("room", selectRoom2.getId() + "");
        params.put("trade_at", tradeTime);
        params.put("remark", remark);
        switch (flowType) {
            case "收入":
                params.put("flow_type", "0");
                break;
            case "支出":
                params.put("flow_type", "1");
                break;
        }
        switch (payTool) {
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
        // This mapping matches the first overload's, so a new fee label has to be added to both
        // switches to be sent.
        switch (billName) {
            case "租金":
                params.put("rent_amount", feeMoney);
                break;
            case "押金":
                params.put("rent_deposit", feeMoney);
                break;
            case "水费":
                params.put("water_fees", feeMoney);
                break;
            case "电费":
                params.put("power_fees", feeMoney);
                break;
            case "燃气费":
                params.put("gas_fees", feeMoney);
                break;

            case "物业费":
                params.put("property_fees", feeMoney);
                break;
            case "服务费":
                params.put("service_fees", feeMoney);
                break;
            case "维修费":
                params.put("upkeep_fees", feeMoney);
                break;
            case "保洁费":
                params.put("cleaning_fees", feeMoney);
                break;
            case "材料费":
                params.put("material_fees", feeMoney);
                break;
            case "有线电视":
                params.put("catv_fees", feeMoney);
                break;
            case "宽带":
                params.put("internet_fees", feeMoney);
                break;
            case "卫生":
                params.put("sanitation_fees", feeMoney);
                break;
            case "其他":
                params.put("other_fees", feeMoney);
                break;
            case "优惠":
                params.put("free_fees", feeMoney);
                break;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddFinance(), "add_finance", "", RequestUtil.mShowError, "新增失败", mPresenter);

    }

    @Override
    public List<String> getPayMode() {

        // These labels must match the pay_method cases in addFinance to produce a code.
        return DataUtil.getPayMode(mContext);
    }

    /**
     * @return 获得房源筛选重点需要的参数的bundle对象
     */
    @Override
    public Bundle getApartmentResourceBundle() {
        // Wraps the filter rent_status=empty in a ParamModel under the key param_bean, so whatever
        // reads this bundle filters the listing on that status.
        Bundle bundle = new Bundle();
        ParamModel model = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", "empty");
        model.setParams(map);//去除租客
        bundle.putSerializable("param_bean", model);
        return bundle;
    }


}
